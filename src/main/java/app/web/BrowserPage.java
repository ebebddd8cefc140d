package app.web;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import app.browser.WebClientHandler;
import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import app.scrollview.ScrollWebView;
import config.BridgeConfig;
import util.TextZoomStore;

/** The X5 page: the twin of WebController, with the X5 web view's settings, bridge and clients. */
public final class BrowserPage {
    public final BrowserActivity browserActivity;
    public final BrowserActivity activity;
    public final Context context;
    public final ScrollWebView webView;
    public final View contentView;
    public final ProgressBar progressBar;

    public View loadingView;
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public ValueAnimator animator;
    public int progress = 0;

    public BrowserPage(BrowserActivity host, ScrollWebView webView, ProgressBar progressBar, Activity activity) {
        this.browserActivity = host;
        this.activity = (BrowserActivity) activity;
        this.context = activity;
        this.webView = webView;
        this.contentView = webView;
        this.progressBar = progressBar;
        // Page script reaches the bridge's annotated methods under this name.
        webView.addJavascriptInterface(new BrowserPageJsBridge(this), PayloadCodec.decodePayload(WebController.decodeText("ZcO8xIvHlmHEiVpXYkVnMlhGcThTRGFtRjJZVjl2WW1wbHhhdkVnOGVVWThTRseWYcSJYsO8xIs=")));
        if (TextZoomStore.prefs == null) {
            // The preferences are opened once and kept statically for later pages.
            TextZoomStore.prefs = activity.getApplicationContext().getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        // A stored "ts" value replaces the current zoom. Without one, the current zoom stays.
        TextZoomStore.textZoom = TextZoomStore.prefs.getInt("ts", TextZoomStore.textZoom);
        WebSettings settings = webView.getSettings();
        // A zoom below 50 falls back to 100: a stored 0 gives 100, and 120 stays 120.
        settings.setTextZoom(TextZoomStore.textZoom < 50 ? 100 : TextZoomStore.textZoom);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // An empty agent string keeps the default user agent.
        if (!"".equals(BridgeConfig.userAgent)) {
            settings.setUserAgentString(BridgeConfig.userAgent);
        }
        // With the cache off, every load goes to the network.
        settings.setCacheMode(BridgeConfig.cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        // Mode 1 ties the client to this page, not to the launcher.
        webView.setWebViewClient(new WebClientHandler(1, this));
        webView.setWebChromeClient(new WebChromeHandler(this));
    }

    public final void animateProgress(int start, int end, int duration) {
        // The running animator is stopped first, with its listeners removed, so an old animation
        // cannot keep writing to the bar after a new one starts.
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ProgressAnimatorListener(1, this));
        animator.addListener(new AnimatorCleanupListener(1, this));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
