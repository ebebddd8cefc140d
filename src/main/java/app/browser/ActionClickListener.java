package app.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import java.io.File;

import action.ActionWrapper;
import app.browser2.BrowserActivity;
import app.dispatch.DispatchTask;
import app.task.TaskRunner;
import app.util.AppHelper;
import app.util.MediaUtils;
import util.ImageSaveTask;

/**
 * Mode 0 downloads the address in data into the download folder off the main thread, showing the
 * panel's loading view meanwhile; mode 1 copies the text of the device-id field in data.
 */
public final class ActionClickListener implements View.OnClickListener, Runnable {
    public final BrowserActivity panel;
    public final Object data;
    public final int mode;

    public ActionClickListener(BrowserActivity panel, Object data, int mode) {
        this.panel = panel;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            // The loading view shows before the work leaves the main thread.
            panel.loadingView.setVisibility(View.VISIBLE);
            AppHelper.getExecutor().execute(this);
        } else {
            ClipboardManager clipboard = (ClipboardManager) panel.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextView) data).getText()));
            AppHelper.showToast(panel, panel.getString(R.string.copied));
        }
    }

    @Override
    public final void run() {
        String url = (String) data;
        // A name remembered from the server's Content-Disposition wins. An empty name, or one
        // without a dot for the extension, is guessed from the address instead.
        String name = MediaUtils.cachedNames == null ? null : (String) MediaUtils.cachedNames.get(url);
        if (name == null || name.isEmpty() || !name.contains(".")) {
            name = URLUtil.guessFileName(url, null, null);
        }
        File file = new File(panel.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        try {
            ImageSaveTask.fetch(url, file);
            panel.runOnUiThread(new TaskRunner(file, 8, panel));
        } catch (Exception e) {
            // run is off the main thread, so the toast with the exception text has to be posted to
            // the UI thread.
            AppHelper.showToastOnUiThread(panel, panel.getString(R.string.download_failed, e.toString()));
        }
        // Posted after both success and failure.
        panel.runOnUiThread(new DispatchTask(7, new ActionWrapper(7, this)));
    }
}
