package app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser2.BrowserActivity;
import app.util.AppHelper;
import app.web.WebController;
import config.BridgeConfig;

/** The system page's client, twin of WebClientHandler: mode 0 for the launcher, 1 for WebController. */
public final class PageClient extends WebViewClient {
    public final int mode;
    public final Object target;

    public PageClient(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mode == 1) {
            ((WebController) target).host.onUrlSubmitted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mode == 0) {
            BrowserActivity activity = (BrowserActivity) target;
            Bitmap bm = view.getDrawingCache();
            // The status bar is tinted from the rendered page only when the page script is empty
            // and a drawing cache exists. The pixel is taken at x 100, y 3, near the top edge.
            if ("".equals(BridgeConfig.pageScript) && bm != null) {
                AppHelper.setStatusBarColor(activity, bm.getPixel(100, 3));
            }
            // Message 0 reaches the launcher's handler five seconds after every finished load.
            activity.handler.sendEmptyMessageDelayed(0, 5000L);
            activity.updateNavButtons();
            // An empty script means nothing is run.
            if (!"".equals(BridgeConfig.initScript)) {
                view.evaluateJavascript(BridgeConfig.initScript, null);
            }
        } else {
            WebController controller = (WebController) target;
            // 8 and 0 are View.GONE and View.VISIBLE.
            controller.progressBar.setVisibility(8);
            controller.webView.setVisibility(0);
            controller.host.onUrlSubmitted(view.getTitle());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load. The page never goes on past it.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form defers to the string form, so both callbacks share one rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mode == 0) {
            // The launcher's rule is the X5 client's; it does not touch the web view.
            return new WebClientHandler(0, target).shouldOverrideUrlLoading((com.tencent.smtt.sdk.WebView) null, url);
        }
        WebController controller = (WebController) target;
        String scheme = Uri.parse(url).getScheme();
        // A missing scheme, any scheme starting with "http", and ftp stay in the web view and
        // restart the progress bar. Any other scheme is handed to another app.
        if (scheme == null || scheme.startsWith("http") || scheme.equals("ftp")) {
            controller.progressState = 0;
            controller.progressBar.setProgress(0);
            controller.progressBar.setVisibility(0);
            // Animates to 95 over 400 ms. The finished load then hides the bar.
            controller.animateProgress(0, 95, 400);
            return false;
        }
        try {
            controller.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
            // No app takes the address: it stays where it is.
        }
        return true;
    }
}
