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
    public static HashMap cachedNames;

    public static void putParsedValue(String key, String value) {
        if (cachedNames == null) {
            cachedNames = new HashMap();
        }
        if (!cachedNames.containsKey(key)) {
            if (value == null || !value.contains("=")) {
                cachedNames.put(key, value);
            } else {
                String[] split = value.split("=");
                if (split != null && split.length >= 2) {
                    value = value.substring(value.indexOf('=') + 1);
                    cachedNames.put(key, value.replace("\"", "").replace("]", ""));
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
