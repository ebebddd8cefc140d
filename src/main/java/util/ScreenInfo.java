package util;

/** Width of the display in pixels, set when the launcher starts. */
public final class ScreenInfo {
    /**
     * Zero until the launcher sets it.
     */
    public static int screenWidth;
}
