package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import app.browser2.BrowserActivity;
import app.scrollview.PlainScrollWebView;
import app.web.ContextMenuClickListener;
import config.BridgeConfig;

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
        if (!((BrowserActivity) activity).checkStoragePermission()) {
            return false;
        }
        WebView.HitTestResult hr = webView.getHitTestResult();
        if (hr.getType() != WebView.HitTestResult.IMAGE_TYPE && hr.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        if (BridgeConfig.enabled) {
            AppHelper.checkPermissions(activity);
            String[] items = {activity.getString(2131492931), activity.getString(2131492935), activity.getString(2131492934), activity.getString(2131492909)};
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(items, 0, new ContextMenuClickListener(this, 3, hr)).create();
            dialog.setCancelable(true);
            dialog.setTitle(activity.getString(2131492933));
            dialog.show();
        }
        return true;
    }
}
