package obrofen.master.videoringtone;

/** Process-wide flags. */
public class AppState {
    /** Set once the home screen has been opened. */
    public static boolean active;
}
