/*
 * Decides when to offer the more-apps, rate and share dialogs, and keeps a list of liked videos.
 * Engagement settings come from the Remote Config key "moreApps", parsed by Gson into a static
 * EngagementData. Launch counts, shown counts, shown flags, the last seen config version and the
 * liked list all live in the private preferences file "PREF". The should-show checks only read
 * this state; incrementing counters and setting flags are separate calls. Liked videos are stored
 * as one JSON array and compared by id.
 */
package songs.rajkumar.com.rajkumarsongs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;

import songs.rajkumar.com.rajkumarsongs.models.EngagementData;
import songs.rajkumar.com.rajkumarsongs.models.VideoData;

public class EngagementUtils {

    /**
     * Cached parse of the config, reused only once its data list is non-empty; an empty list
     * causes a fresh parse on each call.
     */
    private static EngagementData moreAppsData;
    private static final String PREF_FILE = "PREF";

    public static EngagementData getMoreAppsData() {
        if (moreAppsData != null && moreAppsData.data.size() > 0) {
            return moreAppsData;
        }
        // If the remote value is empty, the previous cache, possibly null, is returned unchanged.
        String moreAppsString = FirebaseRemoteConfig.getInstance().getString("moreApps");
        if (!TextUtils.isEmpty(moreAppsString)) {
            Type type = new TypeToken<EngagementData>() {
            }.getType();
            moreAppsData = new Gson().fromJson(moreAppsString, type);
        }
        return moreAppsData;
    }

    public static void incrementNumberOfLaunchCount(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        // Reads the count, adds one and writes it back; apply saves in the background, but later
        // reads in this process see the new value at once.
        editor.putInt("launch", getNumberOfLaunchCount(context) + 1);
        editor.apply();
    }

    public static int getNumberOfLaunchCount(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt("launch", 0);
    }

    public static int getMoreAppsShownCount(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt("moreAppsShown", 0);
    }

    public static void incrementMoreAppsShownCount(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putInt("moreAppsShown", getMoreAppsShownCount(context) + 1);
        editor.apply();
    }

    public static void setRateAppShown(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("rateAppShown", true);
        editor.apply();
    }

    public static boolean getRateAppShown(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean("rateAppShown", false);
    }

    public static void setShareAppShown(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putBoolean("shareAppShown", true);
        editor.apply();
    }

    public static boolean getShareAppShown(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean("shareAppShown", false);
    }

    public static String getStringHash(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The digest bytes are turned into a String with the platform default charset rather
            // than encoded as hex.
            digest.update(str.getBytes());
            return new String(digest.digest());
        } catch (Exception e) {
            // fall back to the unhashed input
        }
        return str;
    }

    public static void setLastMoreAppsVersion(Context context, int version) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putInt("lastMoreAppsVersion", version);
        editor.apply();
    }

    public static int getLastMoreAppsVersion(Context context) {
        // Defaults to 1, the same as EngagementData.version, so when nothing is stored a config
        // still at version 1 counts as unchanged.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt("lastMoreAppsVersion", 1);
    }

    public static boolean shouldShowMoreAppsDialog(Context context) {
        // With no app entries there is no dialog, whatever the counters say.
        if (getMoreAppsData() == null || getMoreAppsData().data == null || getMoreAppsData().data.size() == 0) {
            return false;
        }
        int count = getMoreAppsShownCount(context);
        int showCount = getMoreAppsData().showCount;
        int launchCount = getNumberOfLaunchCount(context);

        // Only launch counts that are multiples of frequency qualify, 0 included. For example,
        // with frequency 5 a count of 10 qualifies; then a shown count of 1, below showCount 2,
        // gives true, while a shown count of 2 gives true only if the config version changed.
        if (launchCount % getMoreAppsData().frequency == 0) {
            if (count >= showCount) {
                return hasDataHashChanged(context);
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean hasDataHashChanged(Context context) {
        // Compares the stored version number with the config's version.
        return getLastMoreAppsVersion(context) != getMoreAppsData().version;
    }

    public static boolean shouldShowShareAppsDialog(Context context) {
        // A showShareLaunch of 0 turns the share dialog off.
        if (getMoreAppsData() == null || getMoreAppsData().showShareLaunch == 0) {
            return false;
        }
        // True on exactly one launch: with showShareLaunch 7, only launch count 7 qualifies, and
        // only until setShareAppShown is called.
        return !getShareAppShown(context) && getNumberOfLaunchCount(context) == getMoreAppsData().showShareLaunch;
    }

    public static boolean shouldShowRateAppsDialog(Context context) {
        if (getMoreAppsData() == null || getMoreAppsData().showRateLaunch == 0) {
            return false;
        }
        // Same rule as the share check, keyed on showRateLaunch and the rateAppShown flag.
        return !getRateAppShown(context) && getNumberOfLaunchCount(context) == getMoreAppsData().showRateLaunch;
    }

    public static void addToLikedVideos(Context context, VideoData videoData) {
        String data = getLikeVideosString(context);
        ArrayList<VideoData> videoDataList = new ArrayList<>();
        Type videoDataListType = new TypeToken<ArrayList<VideoData>>() {
        }.getType();
        Gson gson = new Gson();
        // With nothing stored the list starts empty, so the first like writes a one-item array.
        if (data != null && !data.isEmpty()) {
            videoDataList = gson.fromJson(data, videoDataListType);
        }
        // Duplicates are found by id, so liking the same video twice stores it once.
        if (contains(videoDataList, videoData)) return;

        videoDataList.add(videoData);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putString("likedVideos", gson.toJson(videoDataList, videoDataListType));
        editor.apply();
    }


    public static void removeFromLikedVideos(Context context, VideoData videoData) {

        String data = getLikeVideosString(context);
        ArrayList<VideoData> videoDataList = new ArrayList<>();

        Type videoDataListType = new TypeToken<ArrayList<VideoData>>() {
        }.getType();
        Gson gson = new Gson();
        if (data != null && !data.isEmpty()) {
            videoDataList = gson.fromJson(data, videoDataListType);
        }
        // An id that is not in the list leaves it unchanged, yet the list is still written back.
        videoDataList = remove(videoDataList, videoData);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit();
        editor.putString("likedVideos", gson.toJson(videoDataList, videoDataListType));
        editor.apply();
    }

    public static String getLikeVideosString(Context context) {
        // Empty when nothing has been liked yet.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString("likedVideos", "");
    }

    public static ArrayList<VideoData> getLikedVideos(Context context) {
        ArrayList<VideoData> videoData = new ArrayList<>();
        String data = getLikeVideosString(context);
        if (data != null && !data.isEmpty()) {
            Type videoDataListType = new TypeToken<ArrayList<VideoData>>() {
            }.getType();
            Gson gson = new Gson();
            videoData = gson.fromJson(data, videoDataListType);
        }
        // Returns a new empty list when nothing is stored.
        return videoData;
    }

    public static boolean isLiked(Context context, VideoData videoData) {
        ArrayList<VideoData> videoDataList = getLikedVideos(context);
        if (videoDataList != null && videoDataList.size() > 0) {
            return contains(videoDataList, videoData);
        }
        return false;
    }

    /**
     * Matches by id only, through TextUtils.equals, so two null ids count as equal.
     */
    public static boolean contains(ArrayList<VideoData> videoDataList, VideoData videoData) {
        boolean isExist = false;
        for (VideoData video : videoDataList) {
            if (TextUtils.equals(video.id, videoData.id)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Removes only the first entry with a matching id, then changes and returns the same list;
     * with no match it finds nothing to remove and leaves the list as it was.
     */
    public static ArrayList<VideoData> remove(ArrayList<VideoData> videoDataList, VideoData videoData) {
        VideoData removeData = null;
        for (VideoData video : videoDataList) {
            if (TextUtils.equals(video.id, videoData.id)) {
                removeData = video;
                break;
            }
        }
        videoDataList.remove(removeData);
        return videoDataList;
    }

    /**
     * Returns a fixed JSON document whose keys match EngagementData's fields, including showCount,
     * frequency, showRateLaunch, showShareLaunch and version.
     */
    public static String getDefaultEngagementConfig() {
        return "{\"data\":[{\"title\":\"Daily Live Kannada News - Kannada breaking news  \",\"image\":\"https://lh3.googleusercontent.com/fw5AtyUSN853OIwNO5EYgxpg-p3x0hXqWr5UkSZD0PmvO57WfvJjdLU3Bjq42VWbVNCV=s360-rw\",\"packageName\":\"com.kannada.dailykannadanews\"},{\"title\":\"Kannada Songs - Hit Kannada songs old and new\",\"image\":\"https://lh3.googleusercontent.com/XvD5PiUTreLuIMtDO0m0i1Ra1vhCyAfF-7vUsTB7ov_g9GGbN_2oPikDESpDC1aPg0U=s360-rw\",\"packageName\":\"com.kannadasongs.songs\"},{\"title\":\"Vishnuvardhan Songs - Kannada old hit videos songs\",\"image\":\"https://lh3.googleusercontent.com/4oPgl9uXVjegh_N-0zUgtfatScE5NqQAPG4eYzFSSKSIbNeegcj1-aRDIVPt5kHBDN4=s360-rw\",\"packageName\":\"com.vishnuvardhan.songs\"},{\"title\":\"Sudeep Videos - Latest Kannada videos and songs\",\"image\":\"https://lh3.googleusercontent.com/_Mm2QGqbiuMf6amYXX6_9AAUDfhkhewPwlAqw1uQ2ZIbQiiATnd70rqCb27pzE2Hhg=s360-rw\",\"packageName\":\"com.kannadasongs.sudeep\"}],\"showCount\":2,\"frequency\":5,\"showRateLaunch\":3,\"showShareLaunch\":7,\"version\":1}";
    }
}
