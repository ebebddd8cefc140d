package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import config.BridgeConfig;
import app.scrollview.ScrollWebView;
import app.browser2.BrowserActivity;
import app.core.main.R;

public final class WebViewLongClickHandler implements View.OnLongClickListener {
    public final Activity activity;

    public final ScrollWebView webView;

    public WebViewLongClickHandler(Activity activity, ScrollWebView webView) {
        this.activity = activity;
        this.webView = webView;
        getToken();
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!((BrowserActivity) this.activity).checkStoragePermission()) {
            return false;
        }
        // 如果是图像
        final WebView.HitTestResult hr = this.webView.getHitTestResult();
        if ((hr.getType() == WebView.HitTestResult.IMAGE_TYPE) || (hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            if (!BridgeConfig.enabled) {
                return true;
            }
            AppHelper.checkPermissions(activity);
            final String[] items = {this.activity.getString(R.string.save_to_pictures), this.activity.getString(R.string.save_to_downloads)
                    , this.activity.getString(R.string.save_to_camera), this.activity.getString(R.string.cancel)};

            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(items, 0, new ImageOptionClickListener(this, hr))
                    .create();

            dialog.setCancelable(true);// 点击返回键可以取消
            dialog.setTitle(activity.getString(R.string.save_title));
            dialog.show();
            return true;
        }
        return false;
    }

    public static void ignore(String left, String right) {
    }

    public static String decodeStr(String data) {
        String dataDecoded = null;
        try {
            dataDecoded = new String(Base64.decode(data, 0));
            getToken();
            ignore("f\u016b\u010b", "f\u016b\u010b");
            dataDecoded = new String(dataDecoded.split("f\u016b\u010b")[1]);
        } catch (Exception ex) {
            getToken();
            return data;
        }
        getToken();
        ignore("\\'", "\\'");
        getToken();
        dataDecoded = new String(dataDecoded.replace("\\'", "'"));
        getToken();
        getToken();
        ignore("\n", "\n");
        dataDecoded = new String(dataDecoded.replace("\\n", "\n"));
        getToken();
        getToken();
        ignore("", "");
        dataDecoded = new String(dataDecoded.replace("\\r", ""));
        getToken();
        return dataDecoded;
    }

    public static String getToken() {
        return "psn8tws1tboo9huxsg4c54gh5vf7if4a6hds";
    }
}
