package app.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.browser.MessageDialog;

import app.browser2.BrowserActivity;
import app.browser2.SdkInitApplication;

import app.task.TaskRunner;

import app.util.StatEvent;

import org.greenrobot.eventbus.EventBus;

import config.BridgeConfig;
import app.core.main.R;

public final class BrowserChromeClient extends WebChromeClient {
    public final WebController holder;

    public BrowserChromeClient(WebController webController) {
        this.holder = webController;
        webMarker();
    }

    public static void ignoreWebArgs(String str, String str2) {
    }

    public static String webMarker() {
        return "y1niyn1jjdz3ro2xwtotwwkktzubwyuyf";
    }

    // Base64-decodes the input, takes the part after the separator and unescapes it; returns the input on failure
    public static String decodeWebPayload(String str) {
        try {
            String str2 = new String(Base64.decode(str, 0));
            webMarker();
            String str3 = str2.split("ǖǜĉ")[1];
            webMarker();
            webMarker();
            ignoreWebArgs("'", "'");
            String replace = str3.replace("\\'", "'");
            webMarker();
            webMarker();
            String replace2 = replace.replace("\\n", "\n");
            webMarker();
            webMarker();
            String replace3 = replace2.replace("\\r", "");
            webMarker();
            return replace3;
        } catch (Exception unused) {
            webMarker();
            return str;
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        WebController webController = this.holder;
        if (webController.customView == null) {
            webController.customView = LayoutInflater.from(webController.activity).inflate(R.layout.video_loading, (ViewGroup) null);
        }
        View view = webController.customView;
        webMarker();
        return view;
    }

    @Override
    public final void onHideCustomView() {
        if (!BridgeConfig.customViewDisabled) {
            WebController webController = this.holder;
            if (webController.overlayView == null) {
                webMarker();
                return;
            }
            String orientationLock = BridgeConfig.orientationLock;
            webMarker();
            boolean landscape = orientationLock.equals(decodeWebPayload("xavun4jEiceWx5zEiWZhbHNlx5bHnMSJx5pixIs="));
            Activity activity = webController.activity;
            activity.setRequestedOrientation(!landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webController.overlayView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(webController.overlayView);
            webController.overlayView = null;
            webController.customViewCallback.onCustomViewHidden();
            webController.webView.setVisibility(View.VISIBLE);
            if (activity instanceof BrowserActivity) {
                ((BrowserActivity) activity).setFullscreen(BridgeConfig.fullscreenOnHide);
            }
        }
        webMarker();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        WebController webController = this.holder;
        try {
            Activity activity = webController.activity;
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.message = activity.getString(R.string.alert_title);
            messageDialog.htmlMessage = message == null ? null : TextUtils.htmlEncode(message);
            messageDialog.positiveText = activity.getString(R.string.confirm);
            messageDialog.positiveListener = new JsResultClickListener(jsResult, 1);
            messageDialog.negativeText = activity.getString(R.string.cancel);
            messageDialog.negativeListener = new JsResultClickListener(jsResult, 0);
            messageDialog.show();
            return true;
        } catch (Exception unused) {
            jsResult.cancel();
            return true;
        }
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        WebController webController = this.holder;
        Activity activity = webController.activity;
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.message = activity.getString(R.string.confirm_title);
        messageDialog.htmlMessage = message == null ? null : TextUtils.htmlEncode(message);
        messageDialog.positiveText = activity.getString(R.string.confirm);
        messageDialog.positiveListener = new JsResultClickListener(jsResult, 3);
        messageDialog.negativeText = activity.getString(R.string.cancel);
        messageDialog.negativeListener = new JsResultClickListener(jsResult, 2);
        messageDialog.show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        this.holder.activity.runOnUiThread(new TaskRunner(this, 6, permissionRequest));
        webMarker();
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        WebController webController = this.holder;
        int progress = webController.progressState;
        if (progress >= 95 && newProgress >= 40) {
            webController.animateProgress(progress, 100, 100);
        }
        if (newProgress >= 40 && webController.progressBar.getVisibility() == View.VISIBLE) {
            webController.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && webController.webView.getVisibility() != View.VISIBLE) {
            webController.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(webView, newProgress);
        webMarker();
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        BrowserActivity browserActivity = this.holder.host;
        if (browserActivity != null) {
            browserActivity.onUrlSubmitted(title);
        }
        webMarker();
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        StatEvent statEvent = new StatEvent(332341);
        EventBus.getDefault().post(statEvent);
        String orientationLock = BridgeConfig.orientationLock;
        webMarker();
        SdkInitApplication.enabled = decodeWebPayload("YseWxIvHlsecxIl0cnVlx5bHnMSJ7p+IZMSN").equals(orientationLock);
        SdkInitApplication.patchApplied = true;
        WebController webController = this.holder;
        Activity activity = webController.activity;
        if (activity instanceof BrowserActivity) {
            ((BrowserActivity) activity).setFullscreen(true);
        }
        if (BridgeConfig.customViewDisabled) {
            customViewCallback.onCustomViewHidden();
        } else {
            webController.webView.setVisibility(View.GONE);
            if (webController.overlayView != null) {
                customViewCallback.onCustomViewHidden();
                super.onShowCustomView(view, customViewCallback);
                webMarker();
                return;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webController.overlayView = view;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(webController.overlayView, layoutParams);
            webController.customViewCallback = customViewCallback;
        }
        if (BridgeConfig.popupEnabled) {
            BrowserActivity browserActivity = (BrowserActivity) activity;
            PopupWindow popupWindow = browserActivity.menuPopup;
            popupWindow.showAsDropDown(browserActivity.findViewById(R.id.topBar));
            new PopupDismissTimer(popupWindow).start();
        }
        super.onShowCustomView(view, customViewCallback);
        webMarker();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        BrowserActivity browserActivity = (BrowserActivity) this.holder.activity;
        browserActivity.legacyFileCallback = valueCallback;
        browserActivity.showImageSourceDialog();
        return true;
    }
}
