package util;

import android.content.SharedPreferences;

/** The text zoom of the pages and the preferences it is stored in. */
public final class TextZoomStore {
    /**
     * Text zoom as a percentage, where 100 is the page's own size; prefs stays null until
     * assigned.
     */
    public static int textZoom = 100;
    public static SharedPreferences prefs;
}
