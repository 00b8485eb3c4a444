/*
 * One playable video as parsed from Remote Config JSON; categoryId is set only by Gson.
 */
package songs.rajkumar.com.rajkumarsongs.models;

public class VideoData {

    public String id;
    public String title;
    public String description;
    public String image;
    public int categoryId;

    /**
     * Id-only placeholder, which U.getVideoDataById returns when no song matches.
     */
    public VideoData(String id) {
        this.id = id;
    }

    public VideoData(String id, String image, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
    }
}
