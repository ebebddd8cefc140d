package app.browser;

import android.webkit.DownloadListener;

import app.browser2.BrowserActivity;
import app.task.TaskRunner;
import app.util.MediaUtils;

/** Download listener of the system page: remembers the file name the server gives and asks the launcher to take the address. */
public final class WebDownloadListener implements DownloadListener {
    public final BrowserActivity activity;
    public final BrowserActivity host;

    public WebDownloadListener(BrowserActivity activity) {
        this.activity = activity;
        this.host = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only a disposition with a "=" is kept, so the file can later be named from the server's
        // header.
        if (contentDisposition != null && contentDisposition.contains("=")) {
            MediaUtils.putParsedValue(url, contentDisposition);
        }
        // threadHandler runs on the main looper, so task 5 handles the address on the UI thread.
        activity.threadHandler.post(new TaskRunner(this, 5, url));
    }
}
