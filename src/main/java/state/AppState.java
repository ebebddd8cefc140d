package state;

/** The mode the app runs in. */
public final class AppState {
    public static int mode;
}
