package app.web;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;

import app.browser.DialogCloseListener;
import app.browser.MessageDialog;
import app.browser2.BrowserActivity;
import app.browser2.SdkInitApplication;
import app.browser2.PayloadCodec;
import config.BridgeConfig;
import org.greenrobot.eventbus.EventBus;
import app.task.TaskRunner;
import app.util.StatEvent;
import app.core.main.R;

public final class WebChromeHandler extends WebChromeClient {
    public final BrowserPage pageState;

    public WebChromeHandler(BrowserPage page) {
        this.pageState = page;
        getToken();
    }

    public static void traceArgs(String a, String b) {
    }

    public static String getToken() {
        return "au5m6i4qhxnvj72pu97rrk98hr1r6inzidgcgsk9y5v35";
    }

    // Base64-decodes the input, takes the part after the marker and unescapes it; returns the input on failure.
    public static String decodeEscaped(String encodedStr) {
        try {
            String decodedString = new String(Base64.decode(encodedStr, 0));
            getToken();
            traceArgs("df\u0109", "df\u0109");
            return decodedString.split("df\u0109")[1].replace("\\'", "'").replace("\\n", "\n").replace("\\r", "");
        } catch (Exception e) {
            getToken();
            return encodedStr;
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        if (this.pageState.loadingView == null) {
            this.pageState.loadingView = LayoutInflater.from(this.pageState.activity).inflate(R.layout.video_loading, null);
        }
        View view = this.pageState.loadingView;
        getToken();
        return view;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        getToken();
        traceArgs("ZmbEi2RmxIl4NWJ1bjRqRWdXWEZxOFNENTcyUjU2dVpJR1hGcThTRFpHUEVndz09ZGbEicO8x5rEiw==", "ZmbEi2RmxIl4NWJ1bjRqRWdXWEZxOFNENTcyUjU2dVpJR1hGcThTRFpHUEVndz09ZGbEicO8x5rEiw==");
        String geolocation = PayloadCodec.decodePayload(decodeEscaped("ZmbEi2RmxIl4NWJ1bjRqRWdXWEZxOFNENTcyUjU2dVpJR1hGcThTRFpHUEVndz09ZGbEicO8x5rEiw=="));
        try {
            MessageDialog dialog = new MessageDialog(this.pageState.activity);
            dialog.message = this.pageState.activity.getString(R.string.alert_title);
            StringBuilder html = new StringBuilder(geolocation).append(new URL(this.pageState.webView.getUrl()).getHost());
            getToken();
            dialog.htmlMessage = html.append(PayloadCodec.decodePayload(decodeEscaped(""))).toString();
            getToken();
            String negativeText = PayloadCodec.decodePayload(decodeEscaped(""));
            ContextMenuClickListener negativeListener = new ContextMenuClickListener(callback, origin, 0);
            dialog.negativeText = negativeText;
            dialog.negativeListener = negativeListener;
            getToken();
            String positiveText = PayloadCodec.decodePayload(decodeEscaped(""));
            DialogCloseListener positiveListener = new DialogCloseListener(4);
            dialog.positiveText = positiveText;
            dialog.positiveListener = positiveListener;
            dialog.show();
        } catch (Exception e) {
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        getToken();
    }

    @Override
    public final void onHideCustomView() {
        if (!BridgeConfig.customViewDisabled) {
            if (this.pageState.customView == null) {
                getToken();
                return;
            }
            boolean portrait = true;
            String orientationLock = BridgeConfig.orientationLock;
            getToken();
            traceArgs("x5zDvMSTZGbEiWZhbHNlZGbEiWJjxJM=", "x5zDvMSTZGbEiWZhbHNlZGbEiWJjxJM=");
            if (orientationLock.equals(decodeEscaped("x5zDvMSTZGbEiWZhbHNlZGbEiWJjxJM="))) {
                portrait = false;
            }
            this.pageState.activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.pageState.customView.setVisibility(View.GONE);
            ((ViewGroup) this.pageState.activity.getWindow().getDecorView()).removeView(this.pageState.customView);
            this.pageState.customView = null;
            this.pageState.customViewCallback.onCustomViewHidden();
            this.pageState.webView.setVisibility(View.VISIBLE);
            if (this.pageState.activity instanceof BrowserActivity) {
                ((BrowserActivity) this.pageState.activity).setFullscreen(BridgeConfig.fullscreenOnHide);
            }
        }
        getToken();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            BrowserPage pageState = this.pageState;
            Context context = this.pageState.activity;
            MessageDialog dialog = new MessageDialog(pageState.activity);
            dialog.message = context.getString(R.string.alert_title);
            dialog.htmlMessage = message == null ? null : TextUtils.htmlEncode(message);
            dialog.negativeText = context.getString(R.string.confirm);
            dialog.negativeListener = new X5JsResultClickListener(result, 1);
            dialog.positiveText = context.getString(R.string.cancel);
            dialog.positiveListener = new X5JsResultClickListener(result, 0);
            dialog.show();
        } catch (Exception e) {
            result.cancel();
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        MessageDialog dialog = new MessageDialog(this.pageState.activity);
        Context context = this.pageState.activity;
        dialog.message = context.getString(R.string.confirm_title);
        dialog.htmlMessage = message == null ? null : TextUtils.htmlEncode(message);
        dialog.negativeText = context.getString(R.string.confirm);
        dialog.negativeListener = new X5JsResultClickListener(result, 3);
        dialog.positiveText = context.getString(R.string.cancel);
        dialog.positiveListener = new X5JsResultClickListener(result, 2);
        dialog.show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        this.pageState.activity.runOnUiThread(new TaskRunner(this, 7, request));
        getToken();
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (this.pageState.progress >= 95 && newProgress >= 40) {
            this.pageState.animateProgress(this.pageState.progress, 100, 100);
        }
        if (newProgress >= 40 && this.pageState.progressBar.getVisibility() == View.VISIBLE) {
            this.pageState.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && this.pageState.webView.getVisibility() != View.VISIBLE) {
            this.pageState.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
        getToken();
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        BrowserPage browserPage = this.pageState;
        if (browserPage.browserActivity != null) {
            browserPage.browserActivity.onUrlSubmitted(title);
        }
        getToken();
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        StatEvent statEvent = new StatEvent(332341);
        EventBus.getDefault().post(statEvent);
        String orientationLock = BridgeConfig.orientationLock;
        getToken();
        traceArgs("Y8O5xJVkZsSJdHJ1ZWRmxIlhx5zEgQ==", "Y8O5xJVkZsSJdHJ1ZWRmxIlhx5zEgQ==");
        SdkInitApplication.enabled = decodeEscaped("Y8O5xJVkZsSJdHJ1ZWRmxIlhx5zEgQ==").equals(orientationLock);
        SdkInitApplication.patchApplied = true;
        if (this.pageState.activity instanceof BrowserActivity) {
            ((BrowserActivity) this.pageState.activity).setFullscreen(true);
        }
        if (BridgeConfig.customViewDisabled) {
            callback.onCustomViewHidden();
        } else {
            this.pageState.webView.setVisibility(View.GONE);
            if (this.pageState.customView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                getToken();
                return;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.pageState.customView = view;
            ((ViewGroup) this.pageState.activity.getWindow().getDecorView()).addView(this.pageState.customView, params);
            this.pageState.customViewCallback = callback;
        }
        if (BridgeConfig.popupEnabled) {
            BrowserActivity browserActivity = (BrowserActivity) this.pageState.activity;
            PopupWindow popupWindow = browserActivity.menuPopup;
            popupWindow.showAsDropDown(browserActivity.findViewById(R.id.topBar));
            new PopupDismissTimer(popupWindow).start();
        }
        super.onShowCustomView(view, callback);
        getToken();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback callback, FileChooserParams fileChooserParams) {
        BrowserActivity browserActivity = (BrowserActivity) this.pageState.activity;
        browserActivity.filePathCallbackArray = callback;
        browserActivity.showImageSourceDialog();
        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback uploadMsgArg, String acceptTypeArg, String captureArg) {
        BrowserActivity browserActivity = (BrowserActivity) this.pageState.activity;
        browserActivity.filePathCallback = uploadMsgArg;
        browserActivity.showImageSourceDialog();
        getToken();
    }
}
