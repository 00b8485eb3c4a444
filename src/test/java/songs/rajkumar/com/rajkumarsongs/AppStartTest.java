/*
 * Checks what a fresh app start leaves behind: the remote config defaults, the lists parsed from
 * them, the launch counter and the per-process caches. The second test uses AppTest's restart
 * helper to see how a later fetch, whether it fails or succeeds, changes the served values and
 * counts another launch.
 */
package songs.rajkumar.com.rajkumarsongs;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import songs.rajkumar.com.rajkumarsongs.models.VideoData;
import songs.rajkumar.com.rajkumarsongs.utils.Defaults;
import songs.rajkumar.com.rajkumarsongs.utils.EngagementUtils;
import songs.rajkumar.com.rajkumarsongs.utils.U;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Maps videos to their titles in list order so that assertions compare plain strings. UTest
     * and YoutubeActivityTest reuse it.
     */
    static List<String> titles(List<VideoData> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoData video : videos) {
            titles.add(video.title);
        }
        return titles;
    }

    @Test
    public void startSetsTheDefaultsAndCountsTheLaunch() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        assertEquals(Defaults.getDisclaimerText(), config.getString("disclaimer"));
        // hide_youtube_ad defaults to true. YoutubeActivityTest relies on this when it expects the
        // banner to be gone.
        assertTrue(config.getBoolean("hide_youtube_ad"));
        assertEquals(Arrays.asList("Morning Song", "Evening Song", "Rain Dance", "River Dance"),
                titles(U.getSongs(config)));
        assertEquals(Arrays.asList("First Movie", "Second Movie"), titles(U.getMovies(config)));
        assertEquals(Arrays.asList("First Dialog", "Second Dialog"), titles(U.getDialogs(config)));
        assertEquals("Dance", U.getCategoryTextById(config, 2));
        // Four apps, the size of the moreApps default that EngagementUtilsTest describes.
        assertEquals(4, EngagementUtils.getMoreAppsData().data.size());
        // The application start that Robolectric ran counted one launch. The restart in the next
        // test raises the count to two.
        assertEquals(1, EngagementUtils.getNumberOfLaunchCount(context));
        // Each list is parsed once and then served from its cache.
        assertSame(U.getSongs(config), U.getSongs(config));
        assertSame(U.getMovies(config), U.getMovies(config));
        assertSame(U.getDialogs(config), U.getDialogs(config));
        assertSame(U.getCategories(config), U.getCategories(config));
    }

    @Test
    public void fetchedValuesAreActivatedAndAFailedFetchKeepsTheDefaults() throws Exception {
        // With null, no file is written, so the fetch fails and the defaults stay. The restart
        // still counts a launch.
        restartAppFetching(null);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertTrue(config.getBoolean("hide_youtube_ad"));
        assertEquals(2, EngagementUtils.getNumberOfLaunchCount(context));

        restartAppFetching("{\"hide_youtube_ad\":false,\"disclaimer\":\"Fetched text\"}");
        assertFalse(config.getBoolean("hide_youtube_ad"));
        assertEquals("Fetched text", config.getString("disclaimer"));
        // Keys that the fetched JSON lacks fall back to the defaults, and a key known to neither
        // side gives the empty string.
        assertEquals(Defaults.getDefaultMovies(), config.getString("movies"));
        assertEquals("", config.getString("no_such_key"));
    }
}
