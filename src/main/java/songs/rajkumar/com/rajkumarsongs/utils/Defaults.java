/*
 * Holds fixed JSON and text values that the remote config keys fall back to until fetched values
 * are activated. The tests compare what the app shows against these literals.
 */
package songs.rajkumar.com.rajkumarsongs.utils;

/**
 * Bundled values for the remote config keys, in the same shapes as the remote values, so the app
 * has content before any fetch succeeds.
 */
public class Defaults {

    /**
     * JSON array of VideoData. categoryId matches the ids in getDefaultCategoryDataString.
     */
    public static String getDefaultVideoDataString() {
        // Four songs in two categories, two in each. The tests expect this order back from
        // U.getSongs and from the list screen.
        return "[{\"id\":\"song1\",\"title\":\"Morning Song\",\"categoryId\":1},{\"id\":\"song2\",\"title\":\"Evening Song\",\"categoryId\":1},{\"id\":\"song3\",\"title\":\"Rain Dance\",\"categoryId\":2},{\"id\":\"song4\",\"title\":\"River Dance\",\"categoryId\":2}]";
    }

    /**
     * JSON array of CategoryData.
     */
    public static String getDefaultCategoryDataString() {
        return "[{\"id\":1,\"text\":\"Melody\"},{\"id\":2,\"text\":\"Dance\"}]";
    }

    public static String getDisclaimerText() {
        return "All videos are played from YouTube and belong to their owners.";
    }

    /**
     * The tests read this back through the "movies" key, and a fetch whose JSON omits that key
     * leaves it at this value.
     */
    public static String getDefaultMovies() {
        return "[{\"id\":\"movie1\",\"title\":\"First Movie\"},{\"id\":\"movie2\",\"title\":\"Second Movie\"}]";
    }

    public static String getDefaultDialogs() {
        return "[{\"id\":\"dialog1\",\"title\":\"First Dialog\"},{\"id\":\"dialog2\",\"title\":\"Second Dialog\"}]";
    }
}
