/*
 * Inflates activity_main as the launcher screen. Everything it shows comes from that layout, and
 * the class keeps no state of its own.
 */
package songs.rajkumar.com.rajkumarsongs.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import songs.rajkumar.com.rajkumarsongs.R;

/**
 * Launcher activity. Its layout holds VideoListFragment, which shows the song list.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
