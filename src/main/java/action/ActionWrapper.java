package action;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.DownloadListener;

import java.util.concurrent.Executor;

import app.browser2.BrowserActivity;
import app.dispatch.RequestRunner;
import app.task.TaskRunner;
import app.util.MediaUtils;

/**
 * The kind decides the role: 16 is the X5 page's download listener (target the BrowserActivity),
 * 17 and 18 the results of the page permission requests (target the system or X5 request), 20 the
 * executor that runs tasks off the main thread.
 */
public final class ActionWrapper implements DownloadListener, Executor {
    public final int kind;
    public final Object target;

    public ActionWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only a disposition with a value part (a "=") is kept, so MediaUtils can later name the
        // file from the server's header.
        if (contentDisposition != null && contentDisposition.contains("=")) {
            MediaUtils.putParsedValue(url, contentDisposition);
        }
        ((BrowserActivity) target).threadHandler.post(new TaskRunner(this, 4, url));
    }

    @Override
    public void execute(Runnable command) {
        // Each command gets its own new thread. Nothing is pooled or queued, so tasks are not
        // limited in number.
        new Thread(command).start();
    }

    /** The runtime permissions the page asked for were granted or not; the page's request follows. */
    public void onResult(boolean granted) {
        android.util.Log.i("permission", kind + " granted " + granted);
        // Any kind other than 17 or 18 answers no request here.
        if (kind == 17) {
            android.webkit.PermissionRequest request = (android.webkit.PermissionRequest) target;
            if (granted) request.grant(request.getResources()); else request.deny();
        } else if (kind == 18) {
            PermissionRequest request = (PermissionRequest) target;
            if (granted) request.grant(request.getResources()); else request.deny();
        }
    }

    public void handle(Object key) {
        ((RequestRunner) target).pause(key);
    }
}
