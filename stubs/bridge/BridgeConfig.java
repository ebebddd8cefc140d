// Stand-in for a library's bridge settings (obfuscated build): only logFor and handleResult, which DispatchTask kind 1 calls.
package bridge;

import android.text.TextUtils;
import android.util.Log;

public final class BridgeConfig {
    public static void logFor(Object source, String message, Object key, int state) {
        Log.w(source.getClass().getSimpleName(), message + " [" + key + ", state " + state + "]");
    }

    public static void logFor(Object source, String message, Object key) {
        Log.w(source.getClass().getSimpleName(), message + " [" + key + "]");
    }

    /**
     * Takes a request's result; true when it is a success (2xx) with a body, or with none if
     * allowEmpty. False tells the caller to send the request again.
     */
    public static boolean handleResult(int status, String body, boolean allowEmpty, boolean log) {
        boolean handled = status >= 200 && status < 300 && (allowEmpty || !TextUtils.isEmpty(body));
        if (log) {
            Log.d("BridgeConfig", "result " + status + (handled ? " handled" : " not handled"));
        }
        return handled;
    }
}
