/*
 * Exercises EngagementUtils' prompt rules and its liked list. Each prompt decision depends on the
 * launch count, which these tests write straight into the "PREF" file under "launch", and on the
 * shown counters and flags that the utility writes itself. The liked list and the hash helper are
 * checked on their own.
 */
package songs.rajkumar.com.rajkumarsongs;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import songs.rajkumar.com.rajkumarsongs.models.VideoData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static songs.rajkumar.com.rajkumarsongs.utils.EngagementUtils.*;

/**
 * The "moreApps" default that MyApplication sets: four apps, showCount 2, frequency 5,
 * showRateLaunch 3, showShareLaunch 7, version 1.
 */
public class EngagementUtilsTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the count that the prompt checks read, bypassing the app's own launch counting. apply
     * writes to disk later, but the in-memory value is visible at once.
     */
    private void setLaunchCount(int launches) {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putInt("launch", launches).apply();
    }

    @Test
    public void moreAppsShowsOnMultiplesOfFrequencyUntilShownEnoughThenOnANewVersion() {
        // 6 is not a multiple of frequency 5, so the dialog stays hidden. 5 is a multiple, so it
        // shows.
        setLaunchCount(6);
        assertFalse(shouldShowMoreAppsDialog(context));
        setLaunchCount(5);
        assertTrue(shouldShowMoreAppsDialog(context));
        incrementMoreAppsShownCount(context);
        // One showing is still below showCount 2, so the dialog shows again. The second showing
        // reaches the limit.
        assertTrue(shouldShowMoreAppsDialog(context));
        incrementMoreAppsShownCount(context);
        assertFalse(shouldShowMoreAppsDialog(context));
        // A stored version of 0 is below the config's version 1, so the dialog shows again despite
        // the count.
        setLastMoreAppsVersion(context, 0);
        assertTrue(shouldShowMoreAppsDialog(context));
    }

    @Test
    public void rateAndShareShowOnTheirLaunchOnlyUntilShown() {
        setLaunchCount(3);
        assertTrue(shouldShowRateAppsDialog(context));
        // Launch 3 matches only showRateLaunch. The share prompt waits for launch 7.
        assertFalse(shouldShowShareAppsDialog(context));
        setRateAppShown(context);
        assertFalse(shouldShowRateAppsDialog(context));

        setLaunchCount(7);
        assertTrue(shouldShowShareAppsDialog(context));
        setShareAppShown(context);
        assertFalse(shouldShowShareAppsDialog(context));
    }

    @Test
    public void anEmptyAppListAndZeroLaunchesTurnThePromptsOff() throws Exception {
        // Zero values on launch 0 still show nothing, so 0 acts as off, and an empty app list
        // turns off the more-apps dialog.
        restartAppFetching("{\"moreApps\":{\"data\":[],\"showRateLaunch\":0,\"showShareLaunch\":0}}");
        setLaunchCount(0);
        assertFalse(shouldShowMoreAppsDialog(context));
        assertFalse(shouldShowRateAppsDialog(context));
        assertFalse(shouldShowShareAppsDialog(context));
    }

    @Test
    public void likedListAddsAnIdOnceRemovesItAndMatchesOnId() {
        VideoData song = new VideoData("song1", null, "Morning Song", null);
        addToLikedVideos(context, song);
        // A second VideoData with the same id is not added again, whatever its other fields hold.
        addToLikedVideos(context, new VideoData("song1"));
        addToLikedVideos(context, new VideoData("song2"));
        assertEquals(2, getLikedVideos(context).size());
        assertTrue(isLiked(context, new VideoData("song1")));

        removeFromLikedVideos(context, song);
        assertFalse(isLiked(context, song));
        assertEquals(1, getLikedVideos(context).size());
        assertEquals("song2", getLikedVideos(context).get(0).id);
    }

    @Test
    public void stringHashIsEmptyForEmptyInputAndDiffersWithTheText() {
        assertEquals("", getStringHash(""));
        assertEquals("", getStringHash(null));
        assertEquals(getStringHash("song1"), getStringHash("song1"));
        assertNotEquals(getStringHash("song1"), getStringHash("song2"));
        assertNotEquals("song1", getStringHash("song1"));
    }
}
