package config;

import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Settings of the web pages and their bridges. Each guards a branch of the clients; the values
 * here are the plainest that run.
 */
public final class BridgeConfig {
    public static boolean useX5 = true;
    public static boolean useAltLayout = false;
    public static boolean cacheEnabled = true;
    public static boolean customViewDisabled = false;
    public static boolean fullscreenOnHide = false;
    public static boolean popupEnabled = false;
    public static boolean enabled = true;
    public static boolean skipLongClick = false;
    public static boolean skipInjection = false;
    public static boolean appendTail = false;
    public static boolean deferStartUrl = false;
    public static String userAgent = "";
    public static String pageScript = "";
    public static String initScript = "";
    public static String blockedHosts = "";
    public static String orientationLock = "";

    /** Writes the Base64 payload of a data: address (the part after the comma, or all of it) to path. */
    public static void download(String data, String path) throws IOException {
        // Without a comma indexOf gives -1, so the whole string is decoded. A bad payload throws
        // IllegalArgumentException before the file is opened.
        byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
        // An existing file at path is overwritten, not appended to.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }
}
