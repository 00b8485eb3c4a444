/*
 * Subclasses inherit the Robolectric runner, a temporary folder for fetched JSON and a restart
 * helper. The After hook and the helper share the remoteconfig.url property: the helper sets it
 * and the hook clears it, so a later test fetches nothing unless it sets the property again.
 */
package songs.rajkumar.com.rajkumarsongs;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import songs.rajkumar.com.rajkumarsongs.utils.EngagementUtils;
import songs.rajkumar.com.rajkumarsongs.utils.U;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new process as far as the app can tell: Robolectric starts MyApplication
 * again, and the static caches a real process would lose are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetProcessState() throws Exception {
        U.songs = new ArrayList<>();
        U.movies = new ArrayList<>();
        U.dialogs = new ArrayList<>();
        U.categories = new ArrayList<>();
        U.categoryVideosData = new HashMap<>();
        clearStatic(EngagementUtils.class, "moreAppsData");
        // With the private instance nulled, the next getInstance builds a config with no defaults
        // and no fetched values, as a new process would.
        clearStatic(FirebaseRemoteConfig.class, "instance");
        System.clearProperty("remoteconfig.url");
    }

    /**
     * Sets a private static field to null by reflection. getDeclaredField throws if the owner
     * class no longer has a field of that name.
     */
    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Points the remote config at a file holding json (at a missing file for null) and starts the
     * app again, so it fetches from there and activates what it got.
     */
    protected void restartAppFetching(String json) throws IOException {
        File file = new File(folder.getRoot(), "remoteconfig.json");
        if (json != null) {
            // For null, no file is written, so opening the URL fails and the fetch keeps the
            // defaults.
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("remoteconfig.url", file.toURI().toString());
        // Calls onCreate again on the existing application object. The launch count stored in
        // preferences therefore carries over, as AppStartTest's count of 2 shows.
        RuntimeEnvironment.getApplication().onCreate();
        // Runs posted work, such as the fetch completion that activates the values, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
