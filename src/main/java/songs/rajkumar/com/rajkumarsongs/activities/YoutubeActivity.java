/*
 * Plays a list of YouTube videos in an embedded player and keeps the title, like and play/pause
 * controls in step with it. onCreate picks the video list from intent extras and remote config,
 * turns it into a playlist of ids starting at the chosen position, and hands it to the nested
 * VideoFragment, which loads it once the player finishes initializing. The fragment reports track
 * and play-state changes back through VideoChangeListener, and the activity updates its views. The
 * current index lives in a static field shared by the activity and the fragment, so the fragment's
 * next and previous callbacks change which video the share and like buttons act on.
 */
package songs.rajkumar.com.rajkumarsongs.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;

import songs.rajkumar.com.rajkumarsongs.R;
import songs.rajkumar.com.rajkumarsongs.models.VideoData;
import songs.rajkumar.com.rajkumarsongs.utils.EngagementUtils;
import songs.rajkumar.com.rajkumarsongs.utils.U;

public class YoutubeActivity extends Activity implements VideoChangeListener {

    /**
     * Starting index from the POSITION extra; both the playlist and the first title start here.
     */
    public static int initialPosition;
    /**
     * Index of the video now shown, moved only by the fragment's onNext and onPrevious callbacks.
     * Being static, it is shared by every instance of this activity in the process.
     */
    public static int currentPosition;

    /**
     * Video ids handed to the player, built from videos beginning at initialPosition.
     */
    public ArrayList<String> playlist = new ArrayList<>();
    public ArrayList<VideoData> videos = new ArrayList<>();

    /**
     * Key passed to the player fragment's initialize call.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    private int categoryId;

    public VideoFragment videoFragment;
    TextView titleView;
    View next;
    View previous;
    View play;
    ImageView playIcon;
    View like;
    View share;
    ImageView likedIcon;

    /**
     * Starts true, so the first tap on play pauses; the fragment's playback callbacks keep it
     * matched to the player.
     */
    private boolean isPlaying = true;
    /**
     * Whether the shown video is in the liked list; refreshed on each track change.
     */
    private boolean isLiked = false;

    /**
     * App id passed to MobileAds.initialize.
     */
    public static final String ADMOB_ID = "YOUR_ADMOB_APP_ID";

    AdView mAdView;
    String videoId;

    FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        setContentView(R.layout.activity_youtube);

        Intent i = getIntent();
        initialPosition = i.getIntExtra("POSITION", 0);
        String currentQuery = i.getStringExtra("CURRENT_QUERY");
        categoryId = i.getIntExtra("CATEGORY_ID", 0);
        videoId = i.getStringExtra("videoId");
        String type = i.getStringExtra("TYPE");

        // A non-empty TYPE takes priority and selects movies, dialogs or liked videos; an unknown
        // TYPE leaves the list empty, so the activity finishes below. Without TYPE, a videoId
        // plays just that one video. Otherwise a non-zero CATEGORY_ID picks a category, and zero
        // falls back to the song list filtered by CURRENT_QUERY.
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "MOVIES")) {
                videos = U.getMovies(mFirebaseRemoteConfig);
            } else if (TextUtils.equals(type, "DIALOGS")) {
                videos = U.getDialogs(mFirebaseRemoteConfig);
            } else if (TextUtils.equals(type, "LIKED")) {
                videos = EngagementUtils.getLikedVideos(this);
            }
        } else if (TextUtils.isEmpty(videoId)) {
            if (categoryId != 0) {
                videos = U.getCategoryVideos(mFirebaseRemoteConfig, categoryId);
            } else {
                // getFilteredList reads the songs cache, which may not be loaded in this process yet.
                U.getSongs(mFirebaseRemoteConfig);
                videos = U.getFilteredList(currentQuery);
            }
        } else {
            // The list has one entry, so only index 0 gets a title and like state below.
            videos.add(U.getVideoDataById(mFirebaseRemoteConfig, videoId));
        }
        playlist = U.getPlayListFromIndex(initialPosition, videos);

        // Closing here, before views and the player are set up, lets the code that follows assume
        // both lists are non-empty.
        if (playlist == null || playlist.size() == 0 || videos == null || videos.size() == 0) {
            finish();
            return;
        }

        // After a configuration change the restored fragment is reused, so only one player exists.
        videoFragment = (VideoFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        if (videoFragment == null) {
            videoFragment = VideoFragment.newInstance();
            getFragmentManager().beginTransaction().add(R.id.youtube_fragment, videoFragment).commit();
        }

        // The fragment's player is not initialized yet, so it is still null. The list is only
        // stored here, and onInitializationSuccess loads it.
        videoFragment.setVideoId(playlist);
        // Ads are initialized even when the banner is hidden below.
        MobileAds.initialize(this, ADMOB_ID);
        mAdView = findViewById(R.id.adViewPlayer);
        titleView = findViewById(R.id.titlePlayer);

        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        play = findViewById(R.id.play);
        playIcon = findViewById(R.id.playIcon);
        like = findViewById(R.id.like);
        share = findViewById(R.id.share);
        likedIcon = findViewById(R.id.liked_icon);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoFragment.next();
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoFragment.previous();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPlaying changes only through onPlayStart and onPlayStop, so this toggle
                // follows the player's reported state rather than the tap itself.
                if (isPlaying) {
                    videoFragment.pause();
                } else {
                    videoFragment.play();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleShareClick();
            }
        });


        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLikeClick();
            }
        });

        // Before a fetch is activated, this reads the true default set in the application class,
        // so the banner starts hidden.
        if (mFirebaseRemoteConfig.getBoolean("hide_youtube_ad")) {
            mAdView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        // Reset from the intent each time onCreate runs, including after a configuration change.
        currentPosition = initialPosition;
        // An initialPosition outside the list leaves the title and like state at their defaults.
        if (currentPosition < videos.size() && currentPosition >= 0) {
            titleView.setText(videos.get(currentPosition).title);
            isLiked = EngagementUtils.isLiked(YoutubeActivity.this, videos.get(currentPosition));
        }
        // There is no else branch, so a video that isn't liked keeps the layout's own icon.
        if (isLiked) {
            likedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_fill));
        }

    }

    /**
     * Shares a text message with the current video's short link and the app's store page through a
     * chooser, and does nothing when currentPosition is out of range. Any exception is swallowed,
     * so a failed share gives no feedback.
     */
    private void handleShareClick() {
        try {
            if (currentPosition < videos.size() && currentPosition >= 0) {
                String appPackageName = getPackageName();
                String msg = "Check this song " + "https://youtu.be/" + videos.get(currentPosition).id + "\n"
                        + "shared via Rajkumar Kannada Videos app \n"
                        + " https://play.google.com/store/apps/details?id=" + appPackageName+"\nDownload from the play store now!";
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Rajkumar songs app");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(shareIntent, "Choose an app"));
            }
        } catch (Exception e) {

        }
    }


    /**
     * Toggles the current video between liked and not liked, updating the flag, the heart icon and
     * the stored liked list together. An out-of-range position does nothing, and any exception is
     * ignored.
     */
    private void handleLikeClick() {
        try {
            if (currentPosition < videos.size() && currentPosition >= 0) {
                if (isLiked) {
                    isLiked = false;
                    likedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                    EngagementUtils.removeFromLikedVideos(YoutubeActivity.this, videos.get(currentPosition));
                } else {
                    isLiked = true;
                    likedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_fill));
                    EngagementUtils.addToLikedVideos(YoutubeActivity.this, videos.get(currentPosition));
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Player fragment that starts initializing with the API key in onCreate and keeps the playlist
     * until the player arrives. Transport calls do nothing while the fragment is detached or the
     * player is missing. Playlist and playback events go to the host activity, which must
     * implement VideoChangeListener or the casts fail.
     */
    public static final class VideoFragment extends YouTubePlayerFragment implements YouTubePlayer.OnInitializedListener {

        /**
         * Null until onInitializationSuccess, and null again after a failure; every control checks
         * it.
         */
        private YouTubePlayer player;
        /**
         * Ids to load on initialization; this may be set before the player exists.
         */
        private ArrayList<String> playlist;

        public static VideoFragment newInstance() {
            return new VideoFragment();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initialize(API_KEY, this);
        }

        @Override
        public void onDestroy() {
            if (player != null) {
                player.release();
            }
            super.onDestroy();
        }

        /**
         * When the player is already live, the list is cued without starting playback; otherwise
         * it waits for onInitializationSuccess, which loads and plays it.
         */
        public void setVideoId(ArrayList<String> videoId) {
            this.playlist = videoId;
            if (player != null) {
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                player.cueVideos(videoId);
            }
        }

        /**
         * Shows a toast when there is no player or no later video. The index moves in the onNext
         * callback, not here.
         */
        public void next() {
            // A detached fragment has no context for a Toast, so the call is ignored.
            if (getActivity() == null) {
                return;
            }
            if (player != null && player.hasNext()) {
                player.next();
            } else {
                Toast.makeText(getActivity(), "No next video found", Toast.LENGTH_SHORT).show();
            }
        }

        public void previous() {
            if (getActivity() == null) {
                return;
            }
            if (player != null && player.hasPrevious()) {
                player.previous();
            } else {
                Toast.makeText(getActivity(), "No previous video found", Toast.LENGTH_SHORT).show();
            }
        }

        public void play() {
            if (getActivity() == null) {
                return;
            }
            if (player != null && !player.isPlaying()) {
                player.play();
            }
        }

        public void pause() {
            if (getActivity() == null) {
                return;
            }
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                            boolean wasRestored) {

            // Ignores a result that arrives after the fragment has left its activity.
            if (youTubePlayer == null || getActivity() == null) {
                return;
            }
            player = youTubePlayer;
            // A restored player resumes what it had, and loading again would start the list over.
            if (!wasRestored) {
                youTubePlayer.loadVideos(playlist);
            }
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean fullscreen) {
                }
            });

            youTubePlayer.setPlaylistEventListener(new YouTubePlayer.PlaylistEventListener() {
                @Override
                public void onPrevious() {
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "previous", Toast.LENGTH_SHORT).show();
                    // Each player event moves the index by one, and onVideoChange reduces it
                    // modulo the list size.
                    currentPosition--;
                    ((VideoChangeListener) getActivity()).onVideoChange();
                }

                @Override
                public void onNext() {
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "next", Toast.LENGTH_SHORT).show();
                    currentPosition++;
                    ((VideoChangeListener) getActivity()).onVideoChange();
                }

                @Override
                public void onPlaylistEnded() {

                }
            });

            youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                @Override
                public void onPlaying() {
                    if (getActivity() == null) {
                        return;
                    }
                    ((VideoChangeListener) getActivity()).onPlayStart();
                }

                @Override
                public void onPaused() {
                    if (getActivity() == null) {
                        return;
                    }
                    ((VideoChangeListener) getActivity()).onPlayStop();
                }

                @Override
                public void onStopped() {
                    if (getActivity() == null) {
                        return;
                    }
                    ((VideoChangeListener) getActivity()).onPlayStop();
                }

                @Override
                public void onBuffering(boolean b) {

                }

                @Override
                public void onSeekTo(int i) {

                }
            });
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider,
                                            YouTubeInitializationResult errorReason) {
            // Controls check for null, so after a failure next and previous show toasts and play
            // and pause do nothing.
            player = null;
        }
    }


    @Override
    public void onVideoChange() {
        // Maps the shared index onto the list: with 5 videos, 7 gives 2. Java's % keeps the sign,
        // so -1 gives -1; the bounds check then skips the title, and the icon shows the last
        // isLiked value.
        int pos = currentPosition % videos.size();
        if (pos >= 0 && pos < videos.size()) {
            titleView.setText(videos.get(pos).title);
            isLiked = EngagementUtils.isLiked(YoutubeActivity.this, videos.get(pos));
        }
        // Both branches set the icon because the previous track may have left it filled.
        if (isLiked) {
            likedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_fill));
        } else {
            likedIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
        }
    }

    @Override
    public void onPlayStart() {
        // The icon shows what a tap will do: pause while playing.
        playIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        isPlaying = true;
    }

    @Override
    public void onPlayStop() {
        // Paused and stopped events both land here, so either one shows the play icon.
        playIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        isPlaying = false;
    }


}
