/*
 * Holds static caches of videos and categories that are filled on first use, parsed by Gson from
 * Remote Config string keys, plus lookups built on them. Each getter returns its cache once it is
 * non-empty; otherwise it reads and parses its key, so an empty value is tried again on every
 * call. Nothing here clears a filled cache. getFilteredList reads the songs cache directly, so it
 * sees only what getSongs has already loaded. Category video lists are cached by category text.
 */
package songs.rajkumar.com.rajkumarsongs.utils;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import songs.rajkumar.com.rajkumarsongs.models.CategoryData;
import songs.rajkumar.com.rajkumarsongs.models.VideoData;

public class U {

    public static ArrayList<VideoData> songs = new ArrayList<>();
    public static ArrayList<VideoData> movies = new ArrayList<>();
    public static ArrayList<VideoData> dialogs = new ArrayList<>();
    /**
     * Keyed by category text, so ids that share a text share one list.
     */
    public static Map<String,ArrayList<VideoData>> categoryVideosData = new HashMap<>();
    public static ArrayList<CategoryData> categories = new ArrayList<>();

    public static ArrayList<VideoData> getSongs(FirebaseRemoteConfig mFirebaseRemoteConfig){
        if(songs.size() > 0) {
            return songs;
        }
        String videoData = mFirebaseRemoteConfig.getString("videoData");
        if(videoData != null && !videoData.isEmpty()) {
            Type listType = new TypeToken<ArrayList<VideoData>>() {
            }.getType();
            songs = new Gson().fromJson(videoData, listType);
        }
        return songs;
    }

    public static ArrayList<CategoryData> getCategories(FirebaseRemoteConfig mFirebaseRemoteConfig){
        if(categories.size() > 0) {
            return categories;
        }
        String categoryData = mFirebaseRemoteConfig.getString("categoryData");
        if(categoryData != null && !categoryData.isEmpty()) {
            Type listType = new TypeToken<ArrayList<CategoryData>>() {
            }.getType();
            categories = new Gson().fromJson(categoryData, listType);
        }
        return categories;
    }


    /**
     * Linear search that returns the first matching text, or an empty string when no category has
     * that id.
     */
    public static String getCategoryTextById(FirebaseRemoteConfig mFirebaseRemoteConfig, int id){
        String categoryText = "";
        ArrayList<CategoryData> categories = getCategories(mFirebaseRemoteConfig);
        for (CategoryData categoryData : categories) {
            if(categoryData.id == id) {
                categoryText = categoryData.text;
                break;
            }
        }
        return categoryText;
    }

    /**
     * Rotates the list to start at videoPos and skips null entries. For example, videoPos 2 over
     * five videos gives ids 2, 3, 4, 0, 1, and a videoPos past the end gives every id in order.
     */
    public static ArrayList<String> getPlayListFromIndex(int videoPos, ArrayList<VideoData> videoData) {
        ArrayList<String> playList = new ArrayList<>();
        for (int i = videoPos; i < videoData.size(); i++) {
            if (videoData.get(i) != null) playList.add(videoData.get(i).id);
        }
        for (int i = 0; i < videoPos && i < videoData.size(); i++) {
            if (videoData.get(i) != null) playList.add(videoData.get(i).id);
        }

        return playList;
    }

    public static ArrayList<VideoData> getFilteredList(String filter) {
        // Queries under two characters return the songs cache itself, not a copy.
        if (filter == null || filter.isEmpty() || filter.length() < 2)
            return songs;
        ArrayList<VideoData> list = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            // Case-insensitive substring match on the title, keeping the cache's order.
            if (songs.get(i).title.toLowerCase().contains(filter.toLowerCase()))
                list.add(songs.get(i));
        }
        return list;
    }

    public static ArrayList<VideoData> initCategoryVideos(FirebaseRemoteConfig mFirebaseRemoteConfig, int id) {
        ArrayList<VideoData> result = new ArrayList<>();
        ArrayList<VideoData> videoData = getSongs(mFirebaseRemoteConfig);
        for(VideoData video: videoData){
            // Exact match on categoryId; a video whose JSON has no categoryId has 0.
            if(video.categoryId == id){
                result.add(video);
            }
        }
        return result;
    }

    public static ArrayList<VideoData> getCategoryVideos(FirebaseRemoteConfig mFirebaseRemoteConfig, int id) {
        String categoryText = getCategoryTextById(mFirebaseRemoteConfig, id);
        // A computed list, even an empty one, stays cached for that text from then on.
        if(categoryVideosData.get(categoryText) == null) {
            ArrayList<VideoData> videoData = initCategoryVideos(mFirebaseRemoteConfig, id);
            categoryVideosData.put(categoryText, videoData);
        }
        return categoryVideosData.get(categoryText);
    }

    public static VideoData getVideoDataById(FirebaseRemoteConfig mFirebaseRemoteConfig, String id) {
        // Starts as an id-only placeholder, so an unknown id still returns a non-null VideoData.
        VideoData videoData = new VideoData(id);
        ArrayList<VideoData> videoDatas = getSongs(mFirebaseRemoteConfig);
        for(VideoData video: videoDatas){
            if(TextUtils.equals(video.id, id)){
                videoData = video;
                break;
            }
        }
        return videoData;
    }

    public static  ArrayList<VideoData> getMovies(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        if(movies.size() > 0) {
            return movies;
        }
        String videoData = mFirebaseRemoteConfig.getString("movies");
        if(videoData != null && !videoData.isEmpty()) {
            Type listType = new TypeToken<ArrayList<VideoData>>() {
            }.getType();
            movies = new Gson().fromJson(videoData, listType);
        }
        return movies;
    }

    public static ArrayList<VideoData> getDialogs(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        if(dialogs.size() > 0) {
            return dialogs;
        }
        String dialogsData = mFirebaseRemoteConfig.getString("dialogs");
        if(dialogsData != null && !dialogsData.isEmpty()) {
            Type listType = new TypeToken<ArrayList<VideoData>>() {
            }.getType();
            dialogs = new Gson().fromJson(dialogsData, listType);
        }
        return dialogs;
    }
}
