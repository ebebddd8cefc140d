/*
 * Configures a WebView for browsing and drives its progress bar. The constructor attaches the
 * JavaScript bridge, applies the stored text zoom, sets scripting, storage, cache and content
 * options, styles the progress bar, and finally installs the page and chrome clients.
 * animateProgress replaces the progress animation, pairing a ProgressAnimatorListener for updates
 * with an AnimatorCleanupListener that strips listeners when it ends. Text zoom is shared through
 * TextZoomStore's static fields, and SdkInitApplication.appContext must be set before construction
 * or it throws IllegalStateException.
 */
package app.web;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import app.browser2.BrowserActivity;
import app.browser2.SdkInitApplication;
import app.browser2.PayloadCodec;
import app.scrollview.PlainScrollWebView;
import app.browser.PageClient;
import config.BridgeConfig;
import util.TextZoomStore;

public final class WebController {

    public final BrowserActivity host;
    public final PlainScrollWebView webView;
    public final WebSettings settings;
    public final ProgressBar progressBar;
    public final Activity activity;

    public View overlayView;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Current progress animation; null until animateProgress first runs, then replaced on each
     * call.
     */
    public ValueAnimator progressAnimator;

    public int progressState = 0;

    public WebController(BrowserActivity host, PlainScrollWebView webView, ProgressBar progressBar, Activity activity) {
        // Both clients receive this controller before its fields are assigned, but they are set on
        // the WebView only at the end of the constructor.
        PageClient pageClient = new PageClient(1, this);
        BrowserChromeClient chromeClient = new BrowserChromeClient(this);

        this.host = host;
        this.webView = webView;
        this.progressBar = progressBar;
        this.activity = activity;
        this.settings = webView.getSettings();
        JsBridge jsBridge = new JsBridge(this);
        tag();
        ignore("ZcO8xIvHlmHEiVpXYkVnMlhGcThTRGFtRjJZVjl2WW1wbHhhdkVnOGVVWThTRseWYcSJYsO8xIs=",
                "ZcO8xIvHlmHEiVpXYkVnMlhGcThTRGFtRjJZVjl2WW1wbHhhdkVnOGVVWThTRseWYcSJYsO8xIs=");
        // The bridge name comes from decodeText followed by PayloadCodec.decodePayload; script on
        // any page loaded in this WebView can call the bridge methods.
        webView.addJavascriptInterface(jsBridge, PayloadCodec.decodePayload(decodeText("ZcO8xIvHlmHEiVpXYkVnMlhGcThTRGFtRjJZVjl2WW1wbHhhdkVnOGVVWThTRseWYcSJYsO8xIs=")));
        this.settings.setBlockNetworkImage(false);
        Context context = SdkInitApplication.appContext;
        // Fails fast when the application context has not been set up yet.
        if (context == null) {
            throw new IllegalStateException();
        }

        // Text zoom comes from the preferences and is reset to 100 when stored below 50.
        int savedZoom = TextZoomStore.textZoom;
        tag();
        // The preferences handle is created lazily and cached in TextZoomStore, so later
        // controllers reuse it.
        if (TextZoomStore.prefs == null) {
            TextZoomStore.prefs = context.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
        }
        SharedPreferences prefs = TextZoomStore.prefs;
        tag();
        // The current static zoom is the default when nothing is stored; a stored 30 is below 50,
        // so 100 is used and written back synchronously with commit, while a stored 120 is kept as
        // is.
        if ((TextZoomStore.textZoom = prefs.getInt("ts", savedZoom)) < 50) {
            TextZoomStore.textZoom = 100;
            Context appContext = SdkInitApplication.appContext;
            if (appContext == null) {
                throw new IllegalStateException();
            }
            int textZoom = TextZoomStore.textZoom;
            if (TextZoomStore.prefs == null) {
                TextZoomStore.prefs = appContext.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
            }
            TextZoomStore.prefs.edit().putInt("ts", textZoom).commit();
        }

        this.settings.setTextZoom(TextZoomStore.textZoom);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);  // 开启 javascript 设置
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);  // 设置可以访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false); // 不允许弹窗
        settings.setLoadWithOverviewMode(true);
        String userAgent = BridgeConfig.userAgent;
        tag();
        // An empty configured agent keeps the WebView's own default user agent.
        if (!"".equals(userAgent)) {
            settings.setUserAgentString(BridgeConfig.userAgent);
        }
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // When caching is off, every load bypasses the cache.
        if (BridgeConfig.cacheEnabled) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } //设置webview缓存模式
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        Context applicationContext = webView.getContext().getApplicationContext();
        tag();
        ignore("x5run4jEjceWYcSJdzduSG5NU0ZaY1dyeElOallXTm9aV1hGcThTRHc3ekhsTVNIx5ZhxInHlseUxI0=",
                "x5run4jEjceWYcSJdzduSG5NU0ZaY1dyeElOallXTm9aV1hGcThTRHc3ekhsTVNIx5ZhxInHlseUxI0=");
        applicationContext.getDir(PayloadCodec.decodePayload(decodeText("x5run4jEjceWYcSJdzduSG5NU0ZaY1dyeElOallXTm9aV1hGcThTRHc3ekhsTVNIx5ZhxInHlseUxI0=")),
                Context.MODE_MULTI_PROCESS).getPath();
        Context webContext = webView.getContext();
        tag();
        settings.setDatabasePath(webContext.getDir(PayloadCodec.decodePayload(decodeText("")),
                4).getPath());
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //https页面不加载http内容
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setEnabled(true);
        webView.requestFocus();
        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();

        // Progress runs on a 0 to 100 scale.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        progressBar.setPadding(-5, 0, -5, 0);
        progressBar.setSecondaryProgress(0);
        // Clients are installed last, after all settings are in place.
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(chromeClient);
        tag();
    }

    /**
     * Decodes a Base64 payload, keeps the part after the separator and unescapes
     * quotes and line breaks. Returns the input unchanged when it cannot be decoded.
     */
    public static String decodeText(final String text) {
        // Same unpacking as the bridge and menu-listener decoders, but with its own separator;
        // input that is not Base64 or lacks the separator comes back unchanged.
        String payload;
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            tag();
            ignore("\u01d6a\u0109", "\u01d6a\u0109");
            payload = decoded.split("\u01d6a\u0109")[1];
        } catch (Exception e) {
            tag();
            return text;
        }
        tag();
        ignore("\\'", "\\'");
        tag();
        ignore("'", "'");
        String unquoted = payload.replace("\\'", "'");
        tag();
        ignore("\\n", "\\n");
        tag();
        String unwrapped = unquoted.replace("\\n", "\n");
        tag();
        tag();
        String result = unwrapped.replace("\\r", "");
        tag();
        return result;
    }

    public static void ignore(String first, String second) {
    }

    public static String tag() {
        return "d564qesf9dman7frmfslfx2";
    }

    public final void animateProgress(final int start, final int end, final int duration) {
        if (progressAnimator != null && progressAnimator.isRunning()) { //取消中断上一个动画,防止回调重执行
            // Update listeners are removed before cancel so the old animation stops moving the
            // bar; cancel still fires the end callback, where AnimatorCleanupListener clears the
            // rest while progressAnimator still refers to the old animator.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        // For example animateProgress(20, 100, 500) emits ints from 20 to 100 over 500 ms, moving
        // fast at first and slowing near 100.
        progressAnimator = ValueAnimator.ofInt(start, end);
        progressAnimator.addUpdateListener(new ProgressAnimatorListener(0, this));
        progressAnimator.addListener(new AnimatorCleanupListener(0, this));
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
        tag();
    }
}
