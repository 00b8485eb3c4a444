/*
 * Callbacks a player fragment sends its host activity on track and play-state changes.
 */
package songs.rajkumar.com.rajkumarsongs.activities;

interface VideoChangeListener {
    void onVideoChange();

    void onPlayStart();

    void onPlayStop();
}
