/*
 * Describes one promoted app entry from the engagement config.
 */
package songs.rajkumar.com.rajkumarsongs.models;

import android.text.TextUtils;

public class AppData {

    public String title;
    public String packageName;
    public String image;
    public String type;

    public AppData(String title, String packageName, String image, String type) {
        this.title = title;
        this.packageName = packageName;
        this.image = image;
        this.type = type;
    }

    /**
     * True only when type is exactly "allApps"; a null or empty type gives false.
     */
    public boolean isAllApps() {
        return !TextUtils.isEmpty(type) && TextUtils.equals(type, "allApps");
    }
}
