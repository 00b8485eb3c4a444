/*
 * Maps a category id to its display text.
 */
package songs.rajkumar.com.rajkumarsongs.models;

public class CategoryData {
    public int id;
    public String text;
}
