package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import app.task.TaskRunner;

public abstract class MediaUtils {
    public static final String[] IMAGE_EXTENSIONS = new String[]{".bmp", ".gif", ".jpeg", ".jpg", ".png"};
    public static final String[] MEDIA_EXTENSIONS = new String[]{".mp3", ".3gp", ".avi", ".m3u", ".m4a", ".m4b", ".m4p", ".m4u", ".m4v", ".mov", ".mp2", ".mp3", ".mpc", ".mpe", ".mpeg", ".mpg", ".mpg4", ".rmvb"};
    public static int pendingCount;
    public static HashMap settingsMap;

    public static void putParsedValue(String key, String value) {
        if (settingsMap == null) {
            settingsMap = new HashMap();
        }
        if (!settingsMap.containsKey(key)) {
            if (value == null || !value.contains("=")) {
                settingsMap.put(key, value);
            } else {
                String[] split = value.split("=");
                if (split != null && split.length >= 2) {
                    value = value.substring(value.indexOf('=') + 1);
                    settingsMap.put(key, value.replace("\"", "").replace("]", ""));
                }
            }
        }
    }

    public static void showToast(Context context, String message) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new TaskRunner(context, message, 9, false));
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
