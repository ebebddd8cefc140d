package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import app.browser2.BrowserActivity;
import app.scrollview.PlainScrollWebView;
import app.web.ContextMenuClickListener;
import config.BridgeConfig;
import app.core.main.R;

/** Long press on an image of the system page: the twin of WebViewLongClickHandler. */
public final class SystemWebViewLongClickHandler implements View.OnLongClickListener {
    public final Activity activity;
    public final PlainScrollWebView webView;

    public SystemWebViewLongClickHandler(Activity activity, PlainScrollWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Without storage permission the request is made and the press is left unconsumed.
        if (!((BrowserActivity) activity).checkStoragePermission()) {
            return false;
        }
        WebView.HitTestResult hr = webView.getHitTestResult();
        // Only image hits go on. Other long presses fall through to the page's default.
        if (hr.getType() != WebView.HitTestResult.IMAGE_TYPE && hr.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        // With the flag off, an image press is still consumed but no menu shows.
        if (BridgeConfig.enabled) {
            AppHelper.checkPermissions(activity);
            String[] items = {activity.getString(R.string.save_to_pictures), activity.getString(R.string.save_to_downloads), activity.getString(R.string.save_to_camera), activity.getString(R.string.cancel)};
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(items, 0, new ContextMenuClickListener(this, 3, hr)).create();
            dialog.setCancelable(true);
            dialog.setTitle(activity.getString(R.string.save_title));
            dialog.show();
        }
        return true;
    }
}
