/*
 * Tests two U helpers: one rotates a video list into a play order, and the other groups songs by
 * category with a cache keyed by category text.
 */
package songs.rajkumar.com.rajkumarsongs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import songs.rajkumar.com.rajkumarsongs.models.VideoData;
import songs.rajkumar.com.rajkumarsongs.utils.U;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class UTest extends AppTest {

    @Test
    public void playListRotatesFromTheIndexAndSkipsNulls() {
        ArrayList<VideoData> videos = new ArrayList<>(Arrays.asList(
                new VideoData("a"), new VideoData("b"), null, new VideoData("d"), new VideoData("e")));
        // From index 3 the list runs d, e, then wraps to a, b. The null at index 2 is dropped.
        assertEquals(Arrays.asList("d", "e", "a", "b"), U.getPlayListFromIndex(3, videos));
        // Index 9 is past the end, and the result starts from the list's first item.
        assertEquals(Arrays.asList("a", "b", "d", "e"), U.getPlayListFromIndex(9, videos));
    }

    @Test
    public void categoryVideosKeepTheCategorysSongsCachedUnderItsText() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        ArrayList<VideoData> dance = U.getCategoryVideos(config, 2);
        assertEquals(Arrays.asList("Rain Dance", "River Dance"), AppStartTest.titles(dance));
        // The cache key is the category's text, "Dance" for id 2, not the id itself.
        assertSame(dance, U.categoryVideosData.get("Dance"));
        assertSame(dance, U.getCategoryVideos(config, 2));
        assertEquals(Arrays.asList("Morning Song", "Evening Song"), AppStartTest.titles(U.getCategoryVideos(config, 1)));
    }
}
