/*
 * Gson target for the engagement config; the initializers stand in for keys the JSON omits.
 */
package songs.rajkumar.com.rajkumarsongs.models;

import java.util.ArrayList;

public class EngagementData {

    public ArrayList<AppData> data = new ArrayList<>();
    public int showCount;
    public int frequency = 10;
    public int showRateLaunch = 3;
    public int showShareLaunch = 5;
    public int version = 1;
}
