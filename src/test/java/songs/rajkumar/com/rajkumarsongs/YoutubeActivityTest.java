/*
 * Starts YoutubeActivity with chosen intent extras, then checks which song plays, how next,
 * previous and play move the player, and how like, share and the ad banner respond. Player
 * initialization and player events arrive through runnables posted to the main looper. Every start
 * and click therefore idles the looper before the title or icons are read.
 */
package songs.rajkumar.com.rajkumarsongs;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import songs.rajkumar.com.rajkumarsongs.activities.YoutubeActivity;
import songs.rajkumar.com.rajkumarsongs.models.VideoData;
import songs.rajkumar.com.rajkumarsongs.utils.EngagementUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YoutubeActivityTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Takes extras as name, value pairs. POSITION and CATEGORY_ID are put in as ints and all
     * others as strings.
     */
    private YoutubeActivity start(String... extras) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i].equals("POSITION") || extras[i].equals("CATEGORY_ID")) {
                intent.putExtra(extras[i], Integer.parseInt(extras[i + 1]));
            } else {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
        // Idles so that the fragment's posted initialization and the player's first events have
        // run before any check.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(YoutubeActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String title(YoutubeActivity activity) {
        return ((TextView) activity.findViewById(R.id.titlePlayer)).getText().toString();
    }

    private static int icon(YoutubeActivity activity, int id) {
        // Reads back the drawable resource the ImageView was given, so the checks compare resource
        // ids rather than pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsFromEachSourceInItsOrder() {
        // TYPE MOVIES plays from the movie list, and its first entry plays even though videoId
        // names a song.
        assertEquals("First Movie", title(start("TYPE", "MOVIES", "videoId", "song1")));
        assertEquals("Second Dialog", title(start("TYPE", "DIALOGS", "POSITION", "1")));
        // Rain Dance is in category 2, so videoId song3 takes effect over CATEGORY_ID 1.
        assertEquals("Rain Dance", title(start("videoId", "song3", "CATEGORY_ID", "1")));
        YoutubeActivity unknown = start("videoId", "not-a-song");
        assertEquals("", title(unknown));
        assertFalse(unknown.isFinishing());
        // CATEGORY_ID 2 takes effect over the query: position 1 of Dance is River Dance, although
        // "morning" matches nothing there.
        assertEquals("River Dance", title(start("CATEGORY_ID", "2", "POSITION", "1", "CURRENT_QUERY", "morning")));
        // Query matching ignores case. EVENING picks Evening Song at position 0.
        assertEquals("Evening Song", title(start("CURRENT_QUERY", "EVENING")));
        // With nothing liked, the liked list is empty and the screen finishes.
        assertTrue(start("TYPE", "LIKED").isFinishing());
    }

    @Test
    public void recreatedScreenKeepsOnePlayerWithItsList() {
        Intent intent = new Intent(context, YoutubeActivity.class);
        // recreate destroys and rebuilds the activity. Only one fragment may remain afterwards,
        // and next must still move the rebuilt player.
        YoutubeActivity activity = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().recreate().get();
        idle();
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        click(activity, R.id.next);
        assertEquals("Evening Song", title(activity));
    }

    @Test
    public void controlsMoveThePlayerAndToastAtTheEnds() {
        YoutubeActivity activity = start();
        // At position 0 previous has nowhere to go, so the screen shows a toast instead.
        click(activity, R.id.previous);
        assertEquals("No previous video found", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.next);
        assertEquals("Evening Song", title(activity));
        click(activity, R.id.next);
        click(activity, R.id.next);
        assertEquals("River Dance", title(activity));
        click(activity, R.id.next);
        assertEquals("No next video found", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.previous);
        assertEquals("Rain Dance", title(activity));

        // Playback starts on its own, so the pause icon shows first, and each tap on play toggles
        // it.
        assertEquals(R.drawable.ic_pause, icon(activity, R.id.playIcon));
        click(activity, R.id.play);
        assertEquals(R.drawable.ic_play, icon(activity, R.id.playIcon));
        click(activity, R.id.play);
        assertEquals(R.drawable.ic_pause, icon(activity, R.id.playIcon));
    }

    @Test
    public void playerEventsSetTheTitleAndLikeIconOfTheCurrentVideo() {
        // Liked before the start, so only Rain Dance should get the filled icon.
        EngagementUtils.addToLikedVideos(context, new VideoData("song3"));
        YoutubeActivity activity = start("POSITION", "1");
        // Position 1 is Evening Song, which is not liked, so the outline icon shows.
        assertEquals(R.drawable.ic_favorite, icon(activity, R.id.liked_icon));
        click(activity, R.id.next);
        assertEquals("Rain Dance", title(activity));
        assertEquals(R.drawable.ic_favorite_fill, icon(activity, R.id.liked_icon));
        click(activity, R.id.previous);
        assertEquals("Evening Song", title(activity));
        assertEquals(R.drawable.ic_favorite, icon(activity, R.id.liked_icon));
    }

    @Test
    public void likeThenUnlikeKeepsTheLikedList() {
        YoutubeActivity activity = start("POSITION", "2");
        // Position 2 is Rain Dance. Liking it stores it and fills the icon.
        click(activity, R.id.like);
        assertEquals(R.drawable.ic_favorite_fill, icon(activity, R.id.liked_icon));
        assertEquals(Arrays.asList("Rain Dance"), AppStartTest.titles(EngagementUtils.getLikedVideos(context)));

        // TYPE LIKED plays from the liked list, which now holds only Rain Dance.
        YoutubeActivity liked = start("TYPE", "LIKED");
        assertEquals("Rain Dance", title(liked));
        assertEquals(R.drawable.ic_favorite_fill, icon(liked, R.id.liked_icon));
        click(liked, R.id.like);
        assertEquals(R.drawable.ic_favorite, icon(liked, R.id.liked_icon));
        assertTrue(EngagementUtils.getLikedVideos(context).isEmpty());
    }

    @Test
    public void shareSendsTheCurrentVideosLink() {
        YoutubeActivity activity = start("POSITION", "1");
        click(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text carries the short link for song2, the id at position 1, followed by a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://youtu.be/song2\n"));
    }

    @Test
    public void bannerIsHiddenUntilRemoteConfigTurnsItOn() throws Exception {
        // hide_youtube_ad defaults to true, so the banner is GONE.
        assertEquals(View.GONE, start().findViewById(R.id.adViewPlayer).getVisibility());

        restartAppFetching("{\"hide_youtube_ad\":false}");
        AdView banner = (AdView) start().findViewById(R.id.adViewPlayer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // "Ad" is the text that AdView.loadAd sets, so it shows that the activity requested a
        // banner.
        assertEquals("Ad", banner.getText().toString());
    }
}
