/*
 * Drives the launcher screen built by LaunchApp and checks three things: the song rows, how the
 * search box filters them, and the intent a row tap sends. That intent is then used to start
 * YoutubeActivity and see which song it plays.
 */
package songs.rajkumar.com.rajkumarsongs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import songs.rajkumar.com.rajkumarsongs.activities.YoutubeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    private Activity activity;
    private EditText search;

    @Before
    public void launch() throws Exception {
        // Runs before each test, after the fresh application start, so every test begins with the
        // four default songs.
        activity = LaunchApp.launch(RuntimeEnvironment.getApplication());
        search = (EditText) activity.findViewById(R.id.search);
    }

    @Test
    public void showsARowPerSong() {
        assertEquals(Arrays.asList("Morning Song", "Evening Song", "Rain Dance", "River Dance"),
                LaunchApp.shownTitles(activity));
    }

    @Test
    public void searchFiltersFromTwoCharactersInAnyCase() {
        search.setText("DANCE");
        assertEquals(Arrays.asList("Rain Dance", "River Dance"), LaunchApp.shownTitles(activity));
        // A single letter leaves the list unfiltered, so all four rows stay.
        search.setText("e");
        assertEquals(4, LaunchApp.shownTitles(activity).size());
    }

    @Test
    public void aRowTapOpensThePlayerAtThatRowOfTheSearch() {
        search.setText("dance");
        // Called for its looper idle, so the filtered rows are laid out before the click.
        LaunchApp.shownTitles(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        list.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        // POSITION is the row's index in the filtered list, not in the full one. With
        // CURRENT_QUERY the player resolves it back to River Dance.
        assertEquals(1, intent.getIntExtra("POSITION", -1));
        assertEquals("dance", intent.getStringExtra("CURRENT_QUERY"));
        Activity player = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        assertEquals("River Dance", ((TextView) player.findViewById(R.id.titlePlayer)).getText().toString());
    }
}
