/*
 * Bundles a numbered job with two objects and performs that job when run, so callers can hand a
 * single Runnable to a handler or thread. The kind field selects the branch in run(), and payload
 * and target are cast to whatever types that branch expects. Each kind from 0 to 14 has its own
 * branch, and any other kind falls through to a reflective call. Cases 4, 5 and 8 pass this same
 * runner on to other objects (DispatchTask, DialogClickHandler), so its fields can be read again
 * after run() returns. Text for keys, messages, intent actions and log output comes from
 * PayloadCodec.decodePayload applied to the result of decode().
 */
package app.task;

import app.dispatch.DispatchTask;
import app.dispatch.RequestQueue;

import net.Connection;
import net.ConnectionHolder;
import net.ConnectionInfo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;

import action.ActionWrapper;
import permission.PermissionGrantor;
import permission.PermissionResult;

import app.browser.DialogClickHandler;
import app.browser.DialogCloseListener;
import app.browser.WebDownloadListener;

import app.web.BrowserChromeClient;
import app.web.WebChromeHandler;

import listener.ListenerHolder;

import dialogs.DialogParams;

import alert.DialogBuilder;

import typeface.TypefaceHolder;
import font.TypefaceReceiver;

import lifecycle.LifecycleCallbacks;
import lifecycle.PermissionResultListener;
import lifecycle.ReflectiveInvoker;

import app.util.AppHelper;
import app.util.ResultProvider;

import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import app.core.main.R;

/**
 * Runnable implementation used as a generic task carrier.
 */
public final class TaskRunner implements Runnable {
    /**
     * Chooses the branch in run(); it is fixed at construction, so one instance always performs
     * the same job.
     */
    public final int kind;
    /**
     * Its meaning depends on kind: for example a RequestQueue for kind 0, a String message for
     * kind 9, a File for kind 8. A type that does not match kind fails with ClassCastException
     * inside run().
     */
    public final Object payload;
    public final Object target;

    /**
     * Takes arguments in the order payload, kind, target; the other general constructor takes
     * target first, so swapping the two objects silently changes which one each branch casts.
     */
    public TaskRunner(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        marker();
    }

    /**
     * @param flag  unused
     */
    public TaskRunner(Object target, Object payload, int kind, boolean flag) {
        // Order here is target, payload, kind; only the three fields are set from these arguments.
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        marker();
    }

    /**
     * Prebuilds a kind 2 task: run() later asks the new ResultProvider for a PermissionResult and
     * hands it to this grantor.
     */
    public TaskRunner(final PermissionGrantor owner) {
        this.kind = 2;
        this.payload = owner;
        this.target = new ResultProvider(11, false);
        marker();
    }

    /** No-op. */
    public static void checkPair(String secured, String plain) {
    }

    /**
     * Returns a fixed marker string.
     *
     * @return a fixed marker string
     */
    public static String marker() {
        return "vkyvjnakb6bd6cr1ug3ibksdfbmlrmrbja8gdjte97kce1miq";
    }

    /**
     * Base64-decodes the input, takes the part after the separator and unescapes it;
     * returns the input unchanged if that fails.
     */
    public static String decode(String encoded) {
        // Base64.DEFAULT throws IllegalArgumentException on bad input, and a missing separator
        // makes split return one element so [1] throws; both end in the catch, which returns the
        // input unchanged.
        String part;
        try {
            byte[] decoded = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
            // Bytes become text in the platform's default charset.
            String text = new String(decoded);
            marker();
            // split treats its argument as a regular expression, and element 1 is the text after
            // the first separator, up to a second separator if one is present.
            part = text.split("\ue7c8b\u0109")[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        marker();
        checkPair("\\'", "\\'");
        marker();
        // Unescaping runs in a fixed order: \' becomes a quote, \n becomes a newline, and \r is
        // removed. For example, a\nb\r (six characters) ends as "a", newline, "b".
        String unescaped = part.replace("\\'", "'");
        marker();
        marker();
        checkPair("\n", "\n");
        unescaped = unescaped.replace("\\n", "\n");
        marker();
        checkPair("\\r", "\\r");
        marker();
        unescaped = unescaped.replace("\\r", "");
        marker();
        return unescaped;
    }

    /**
     * A single switch on kind, run on whatever thread executes this Runnable; most branches touch
     * views, dialogs or toasts, so those callers need to run it on a thread allowed to do that.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                RequestQueue runner = (RequestQueue) payload;
                TaskCode args = (TaskCode) target;
                marker();
                checkPair("7p+Ix5jEhe6fiGLEiXg1aG14SWRseGF2RWcyVjJaVzUwTG5ObGNuWnBZMlV1WTI5dWJtVmpkQzVqYUdGdVoyVmtaY1dyeElQRHZHSEVodz097p+IYsSJxavDucSH",
                        "7p+Ix5jEhe6fiGLEiXg1aG14SWRseGF2RWcyVjJaVzUwTG5ObGNuWnBZMlV1WTI5dWJtVmpkQzVqYUdGdVoyVmtaY1dyeElQRHZHSEVodz097p+IYsSJxavDucSH");
                // The decoded key names the pending list to hand to RequestQueue.dispatch with the
                // TaskCode from target.
                final String key = PayloadCodec.decodePayload(decode("7p+Ix5jEhe6fiGLEiXg1aG14SWRseGF2RWcyVjJaVzUwTG5ObGNuWnBZMlV1WTI5dWJtVmpkQzVqYUdGdVoyVmtaY1dyeElQRHZHSEVodz097p+IYsSJxavDucSH"));
                LinkedList pending = (LinkedList) ((HashMap) runner.map).get(key);
                if (pending == null) {
                    // When the first read finds nothing, the map is read again while holding the
                    // monitor of the interned key. Interning makes every holder of an equal string
                    // share one lock object, so this re-read waits for any code that locks the
                    // same interned key.
                    synchronized (key.intern()) {
                        pending = (LinkedList) ((HashMap) runner.map).get(key);
                    }
                }
                if (pending != null) {
                    // If the second read is still empty, nothing is dispatched and the branch ends
                    // without error.
                    RequestQueue.dispatch(pending, args);
                }
                marker();
                break;
            }
            case 1: {
                ConnectionHolder holder = (ConnectionHolder) payload;
                ConnectionInfo connection = (ConnectionInfo) target;
                ((Connection) holder.session.connection).release(connection);
                // The connection is released first, then its id is dropped from the holder. The
                // boxed id uses the Object overload of remove, so if connections is a List the
                // matching element is removed rather than the one at that position.
                holder.connections.remove(Integer.valueOf(connection.id));
                marker();
                break;
            }
            case 2: {
                PermissionResult result = ((ResultProvider) target).getResult();
                // With no result available, the branch throws instead of calling the grantor, so
                // onPermissionResult is never given null.
                if (result == null) {
                    marker();
                    checkPair("x5zHnMSD7p+IYsSJWWNlYXhJVmx4YXZFZzA1dklIQmxibVJwYm1jZ2NHOXpkQ0JoZG1GcGJHRmliR1ZseGF2RWc4V3J3N3pFaFE9Pe6fiGLEicO8Y8SF",
                            "x5zHnMSD7p+IYsSJWWNlYXhJVmx4YXZFZzA1dklIQmxibVJwYm1jZ2NHOXpkQ0JoZG1GcGJHRmliR1ZseGF2RWc4V3J3N3pFaFE9Pe6fiGLEicO8Y8SF");
                    String message = PayloadCodec.decodePayload(decode("x5zHnMSD7p+IYsSJWWNlYXhJVmx4YXZFZzA1dklIQmxibVJwYm1jZ2NHOXpkQ0JoZG1GcGJHRmliR1ZseGF2RWc4V3J3N3pFaFE9Pe6fiGLEicO8Y8SF"));
                    throw new IllegalStateException(message);
                }
                ((PermissionGrantor) payload).onPermissionResult(result);
                marker();
                break;
            }
            case 3: {
                ((BrowserActivity) payload).loadUrl((String) target);
                marker();
                break;
            }
            case 4: {
                ActionWrapper action = (ActionWrapper) payload;
                final BrowserActivity activity = (BrowserActivity) action.target;
                // handleUrlLoad returning false means the URL was not handled here; this runner is
                // then wrapped in DispatchTask kind 10 and posted to the activity's handler, so it
                // runs later on that handler's thread.
                if (!activity.handleUrlLoad(activity.activity, (String) target)) {
                    activity.threadHandler.post(new DispatchTask(10, this));
                }
                marker();
                break;
            }
            case 5: {
                WebDownloadListener detector = (WebDownloadListener) payload;
                // Same flow as kind 4, reached through a WebDownloadListener's activity and posted
                // as DispatchTask kind 11.
                if (!detector.activity.handleUrlLoad(detector.activity.activity,
                        (String) target)) {
                    detector.activity.threadHandler.post(new DispatchTask(11, this));
                }
                marker();
                break;
            }
            case 6: {
                PermissionRequest request = (PermissionRequest) target;
                // The resources the page asked for are scanned one by one. Each matching check
                // overwrites requestPermissions, so when several resources match, the last one
                // decides the single permission string that is requested.
                final String[] permissions = request.getResources();
                BrowserChromeClient checker = (BrowserChromeClient) payload;
                marker();
                String requestPermissions = "";
                for (String perm : permissions) {
                    marker();
                    if (perm.contains(PayloadCodec.decodePayload(decode("")))) {
                        marker();
                        requestPermissions = PayloadCodec.decodePayload(decode(""));
                    } else {
                        marker();
                        checkPair("w7zFq8SN7p+IYsSJdzd4bHhJOWx4YXZFZzAxSlJFbGZVMWxUUlZobHhhdkVnOGVjeDV6RWp3PT3un4hixInun4jHnMSP",
                                "w7zFq8SN7p+IYsSJdzd4bHhJOWx4YXZFZzAxSlJFbGZVMWxUUlZobHhhdkVnOGVjeDV6RWp3PT3un4hixInun4jHnMSP");
                        if (perm.contains(PayloadCodec.decodePayload(decode("w7zFq8SN7p+IYsSJdzd4bHhJOWx4YXZFZzAxSlJFbGZVMWxUUlZobHhhdkVnOGVjeDV6RWp3PT3un4hixInun4jHnMSP")))) {
                            marker();
                            requestPermissions = PayloadCodec.decodePayload(decode(""));
                        }
                    }

                    marker();
                    // Reaching continue skips the assignment below for this resource, leaving any
                    // earlier choice in place.
                    if (!perm.contains(PayloadCodec.decodePayload(decode("")))) {
                        marker();
                        if (!perm.contains(PayloadCodec.decodePayload(decode("")))) {
                            continue;
                        }
                    }
                    marker();
                    requestPermissions = PayloadCodec.decodePayload(decode(""));
                }
                // The page gets its resources only when the app holds the permission they need.
                if (!"".equals(requestPermissions)) {
                    // ActionWrapper kind 17 keeps the WebView request so the outcome of the
                    // app-level permission request can be applied to it later.
                    AppHelper.requestPermissions(
                            checker.holder.activity,
                            new ActionWrapper(17, request),
                            requestPermissions
                    );
                } else {
                    request.deny();
                }
                marker();
                break;
            }
            case 7: {
                // Same permission flow as kind 6, but for the com.tencent.smtt PermissionRequest
                // type, using pageState.activity and ActionWrapper kind 18.
                com.tencent.smtt.export.external.interfaces.PermissionRequest request =
                        (com.tencent.smtt.export.external.interfaces.PermissionRequest) target;
                final String[] permissions = request.getResources();
                WebChromeHandler checker = (WebChromeHandler) payload;
                marker();
                checkPair("", "");
                String requestPermissions = "";
                for (String perm : permissions) {
                    marker();
                    checkPair("Y8O8xJPun4hixIlaY1dyeEpWbHhhdkVnMEZWUkVsUFgwTkJVRlJWVWtWbHhhdkVnOE81dzd6RWdRPT3un4hixInDumbElQ==",
                            "Y8O8xJPun4hixIlaY1dyeEpWbHhhdkVnMEZWUkVsUFgwTkJVRlJWVWtWbHhhdkVnOE81dzd6RWdRPT3un4hixInDumbElQ==");
                    if (perm.contains(PayloadCodec.decodePayload(decode("Y8O8xJPun4hixIlaY1dyeEpWbHhhdkVnMEZWUkVsUFgwTkJVRlJWVWtWbHhhdkVnOE81dzd6RWdRPT3un4hixInDumbElQ==")))) {
                        marker();
                        requestPermissions = PayloadCodec.decodePayload(decode(""));
                    } else {
                        marker();
                        checkPair("xavHlsSB7p+IYsSJeDVUdW40akVnMlhGcThTRFRVbEVTVjlUV1ZORldHWEZxOFNEWk1POHhJTT3un4hixInHmO6fiMSD",
                                "xavHlsSB7p+IYsSJeDVUdW40akVnMlhGcThTRFRVbEVTVjlUV1ZORldHWEZxOFNEWk1POHhJTT3un4hixInHmO6fiMSD");
                        if (perm.contains(PayloadCodec.decodePayload(decode("xavHlsSB7p+IYsSJeDVUdW40akVnMlhGcThTRFRVbEVTVjlUV1ZORldHWEZxOFNEWk1POHhJTT3un4hixInHmO6fiMSD")))) {
                            marker();
                            requestPermissions = PayloadCodec.decodePayload(decode(""));
                        }
                    }
                    marker();
                    if (!perm.contains(PayloadCodec.decodePayload(decode("")))) {
                        marker();
                        checkPair("xavDvMSH7p+IYsSJeDVqSGxNU0paY1dyeElOV1NVUkZUMTlEUVZCVVZWSkZaY1dyeElQRHVtUEVpUT097p+IYsSJw7nHlsSJ",
                                "xavDvMSH7p+IYsSJeDVqSGxNU0paY1dyeElOV1NVUkZUMTlEUVZCVVZWSkZaY1dyeElQRHVtUEVpUT097p+IYsSJw7nHlsSJ");
                        if (!perm.contains(PayloadCodec.decodePayload(decode("xavDvMSH7p+IYsSJeDVqSGxNU0paY1dyeElOV1NVUkZUMTlEUVZCVVZWSkZaY1dyeElQRHVtUEVpUT097p+IYsSJw7nHlsSJ")))) {
                            // A resource that fails both checks is skipped; otherwise the
                            // assignment below replaces any earlier choice.
                            continue;
                        }
                    }
                    marker();
                    checkPair("x5zHnMSJ7p+IYsSJeDVqSGxNU0xaY1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVEwRk5SVkpCWmNXcnhJUEZxOGVheElzPe6fiGLEiWTFq8SL",
                            "x5zHnMSJ7p+IYsSJeDVqSGxNU0xaY1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVEwRk5SVkpCWmNXcnhJUEZxOGVheElzPe6fiGLEiWTFq8SL");
                    requestPermissions = PayloadCodec.decodePayload(decode("x5zHnMSJ7p+IYsSJeDVqSGxNU0xaY1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVEwRk5SVkpCWmNXcnhJUEZxOGVheElzPe6fiGLEiWTFq8SL"));
                }
                // The page gets its resources only when the app holds the permission they need.
                if (!"".equals(requestPermissions)) {
                    AppHelper.requestPermissions(
                            checker.pageState.activity,
                            new ActionWrapper(18, request),
                            requestPermissions
                    );
                } else {
                    request.deny();
                }
                marker();
                break;
            }
            case 8: {
                File file = (File) payload;
                // The absolute path is parsed as it stands; Uri.parse does not add a scheme.
                Uri uri = Uri.parse(file.getAbsolutePath());
                marker();
                checkPair("Y2HEke6fiGLEiXc3ekhsTVNUWmNXcnhJTmhibVJ5YjJsa0xtbHVkR1Z1ZEM1aFkzUnBiMjR1VFVWRVNVRmZVME5CVGs1RlVsOVRRMEZPWDBaSlRFVmx4YXZFZzhlVXc3bkVrdz097p+IYsSJx5run4jEkw==",
                        "Y2HEke6fiGLEiXc3ekhsTVNUWmNXcnhJTmhibVJ5YjJsa0xtbHVkR1Z1ZEM1aFkzUnBiMjR1VFVWRVNVRmZVME5CVGs1RlVsOVRRMEZPWDBaSlRFVmx4YXZFZzhlVXc3bkVrdz097p+IYsSJx5run4jEkw==");
                Intent sendIntent = new Intent(PayloadCodec.decodePayload(decode("Y2HEke6fiGLEiXc3ekhsTVNUWmNXcnhJTmhibVJ5YjJsa0xtbHVkR1Z1ZEM1aFkzUnBiMjR1VFVWRVNVRmZVME5CVGs1RlVsOVRRMEZPWDBaSlRFVmx4YXZFZzhlVXc3bkVrdz097p+IYsSJx5run4jEkw==")),
                        uri);
                Context context = (Context) target;
                // The broadcast carries the file's Uri and is sent before the dialog is built, so
                // it goes out even if the dialog fails.
                context.sendBroadcast(sendIntent);
                DialogBuilder dialog = new DialogBuilder(context);
                DialogParams params = dialog.params;
                params.title = params.context.getText(R.string.save_title);
                // Formatting the File inserts its toString(), which is its path.
                params.message = String.format(context.getString(R.string.saved_open), file);
                DialogCloseListener positiveListener = new DialogCloseListener(5);
                params.positiveText = params.context.getText(R.string.cancel);
                params.positiveListener = positiveListener;
                // The handler receives this runner, so it can read the file from payload and the
                // context from target when the button is pressed.
                DialogClickHandler negativeListener = new DialogClickHandler(1, this);
                params.negativeText = params.context.getText(R.string.confirm);
                params.negativeListener = negativeListener;
                Dialog d = dialog.create();
                // Not cancelable: the back key and touches outside do not dismiss it, so it closes
                // only through one of its two buttons.
                d.setCancelable(false);
                d.show();
                marker();
                break;
            }
            case 9: {
                // The message is shown for the long toast duration.
                Toast.makeText((Context) target, (String) payload, Toast.LENGTH_LONG).show();
                marker();
                break;
            }
            case 10: {
                TypefaceHolder holder = ((TypefaceHolder) target);
                TypefaceReceiver task = (TypefaceReceiver) holder.receiver;
                // With no receiver attached, the typeface is dropped without error.
                if (task != null) task.apply((Typeface) payload);
                marker();
                break;
            }
            case 11: {
                ((ListenerHolder) target).dispatch(payload);
                marker();
                break;
            }
            case 12: {
                String[] permissions = ((String[]) target);
                // Each slot gets PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the
                // permission at the same index. An empty array yields an empty result, and the
                // listener is still called.
                int[] result = new int[permissions.length];
                // payload must be both an Activity and a PermissionResultListener, because the
                // results are delivered to the same object with request code 1.
                PackageManager manager = ((Activity) payload).getPackageManager();
                String pkgName = ((Activity) payload).getPackageName();
                int permissionCount = permissions.length;
                for (int i = 0; i < permissionCount; i++) {
                    result[i] = manager.checkPermission(permissions[i], pkgName);
                }
                ((PermissionResultListener) payload).onRequestPermissionsResult(
                        1, permissions, result);
                marker();
                break;
            }
            case 13: {
                LifecycleCallbacks callbacks = (LifecycleCallbacks) target;
                // Only stores the payload on the callbacks object; no callback is invoked here.
                callbacks.value = payload;
                marker();
                break;
            }
            case 14: {
                Application target = (Application) this.target;
                LifecycleCallbacks callbacks = (LifecycleCallbacks) payload;
                // After this, the application stops reporting activity lifecycle events to these
                // callbacks.
                target.unregisterActivityLifecycleCallbacks(callbacks);
                marker();
                break;
            }
            default: {
                try {
                    // When ReflectiveInvoker.method is set, it is called on target with three
                    // arguments: payload, false and a decoded string. When it is null, fallback
                    // receives only payload and false.
                    Method method = ReflectiveInvoker.method;
                    if (method != null) {
                        Object[] args = new Object[3];
                        args[0] = payload;
                        args[1] = Boolean.FALSE;
                        marker();
                        args[2] = PayloadCodec.decodePayload(decode(""));
                        // Method.invoke wraps anything the called method throws in
                        // InvocationTargetException, a checked exception, so on this path such
                        // failures reach the Throwable branch and are logged.
                        method.invoke(target, args);
                    } else {
                        ReflectiveInvoker.fallback.invoke(target, payload, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException, not a subclass, with a message starting with
                    // the decoded prefix is rethrown. Every other RuntimeException is swallowed
                    // without logging.
                    if (e.getClass() == RuntimeException.class &&
                            e.getMessage() != null) {
                        String message = e.getMessage();
                        marker();
                        if (message.startsWith(PayloadCodec.decodePayload(decode("")))) {
                            throw e;
                        }
                    }
                } catch (Throwable th) {
                    marker();
                    // Everything else is logged with its stack trace, and run() returns normally.
                    String tag = PayloadCodec.decodePayload(decode(""));
                    marker();
                    Log.e(tag,
                            PayloadCodec.decodePayload(decode("")),
                            th);
                }
                marker();
                break;
            }
        }
    }
}
