/*
 * launch resolves the launcher activity that the package manager reports and drives it through
 * setup. shownTitles then reads the title text of each row that the RecyclerView has laid out.
 * Both idle the main looper first, so posted work is done before anything is read.
 */
package songs.rajkumar.com.rajkumarsongs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity with its
 * Application class. Prints the song titles the screen shows. Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        for (String title : shownTitles(launch(RuntimeEnvironment.getApplication()))) {
            System.out.println(title);
        }
    }

    static Activity launch(Context context) throws ClassNotFoundException {
        // The process finishes what its start posted, such as the remote config fetch, first.
        shadowOf(Looper.getMainLooper()).idle();
        // Goes through the manifest instead of naming MainActivity, so this follows whichever
        // activity is marked as the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the views exist when this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    static List<String> shownTitles(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        // Only rows attached as children are counted. Rows scrolled off screen would be missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }
}
