/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package songs.rajkumar.com.rajkumarsongs;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "songs.rajkumar.com.rajkumarsongs.permission.C2D_MESSAGE";
    }
}
