package app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import config.BridgeConfig;
import app.util.AppHelper;
import app.web.BrowserPage;

public final class WebClientHandler extends WebViewClient {
    public final Object target;
    public final int mode;

    // Base64-decodes the payload, keeps the part after the marker and unescapes quotes and line breaks.
    public static String decodePayload(String str) {
        String obfuscated;
        try {
            byte[] raw = Base64.decode(str, Base64.DEFAULT);
            String decoded = new String(raw);
            noise();
            obfuscated = decoded.split("ǚǚđ")[1];
        } catch (Exception ignored) {
            noise();
            return str;
        }
        noise();
        discard("\\'", "\\'");
        noise();
        String singleQuoted = obfuscated.replace("\\'", "'");
        noise();
        noise();
        String newlinesFixed = singleQuoted.replace("\\n", "\n");
        noise();
        noise();
        String cleaned = newlinesFixed.replace("\\r", "");
        noise();
        return cleaned;
    }

    public static void discard(String a, String b) {
    }

    public static String noise() { return "jna57qwpsly"; }

    public WebClientHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
        noise();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0:
                super.onPageFinished(view, url);
                noise();
                discard("", "");
                if ("".equals(BridgeConfig.pageScript)) {
                    Bitmap bm = view.getDrawingCache();
                    if (bm != null) {
                        AppHelper.setStatusBarColor((BrowserActivity) target, bm.getPixel(100, 3));
                    }
                }
                ((BrowserActivity) target).handler.sendEmptyMessageDelayed(0, 5000L);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((BrowserActivity) target).updateNavButtons();
                }
                if (!"".equals(BridgeConfig.initScript)) {
                    ((BrowserActivity) target).x5WebView.evaluateJavascript(BridgeConfig.initScript, null);
                }
                if (!BridgeConfig.skipInjection) {
                    WebView injectView = ((BrowserActivity) target).x5WebView;
                    noise();
                    injectView.evaluateJavascript(PayloadCodec.decodePayload(decodePayload("")), null);
                }
                WebView webView = ((BrowserActivity) target).x5WebView;
                noise();
                StringBuilder script = new StringBuilder(PayloadCodec.decodePayload(decodePayload("")));
                String tail = "";
                if (BridgeConfig.appendTail) {
                    noise();
                    tail = PayloadCodec.decodePayload(decodePayload(""));
                }
                script.append(tail);
                noise();
                discard("Y+6fiMSDx5rHmsSRWnNPNnhJdGx4YXZFZ3lBZ0lDQWdJQ0FnZDJsdVpHOTNMbXBoZG1GZmIySnFMbWRsZEZOdmRYSmpaU2hsZG1WdWRDNXpjbU5GYkdWdFpXNTBMblpwWkdWdlYybGtkR2c4UFdWMlpXNTBMbk55WTBWc1pXMWxiblF1ZG1sa1pXOUlaV2xuYUhRcE8zMHBPMXh1ZldYRnE4U0RZY2VZeElzPceax5rEkcea7p+IxIU=",
                        "Y+6fiMSDx5rHmsSRWnNPNnhJdGx4YXZFZ3lBZ0lDQWdJQ0FnZDJsdVpHOTNMbXBoZG1GZmIySnFMbWRsZEZOdmRYSmpaU2hsZG1WdWRDNXpjbU5GYkdWdFpXNTBMblpwWkdWdlYybGtkR2c4UFdWMlpXNTBMbk55WTBWc1pXMWxiblF1ZG1sa1pXOUlaV2xuYUhRcE8zMHBPMXh1ZldYRnE4U0RZY2VZeElzPceax5rEkcea7p+IxIU=");
                webView.evaluateJavascript(script.append(PayloadCodec.decodePayload(decodePayload("Y+6fiMSDx5rHmsSRWnNPNnhJdGx4YXZFZ3lBZ0lDQWdJQ0FnZDJsdVpHOTNMbXBoZG1GZmIySnFMbWRsZEZOdmRYSmpaU2hsZG1WdWRDNXpjbU5GYkdWdFpXNTBMblpwWkdWdlYybGtkR2c4UFdWMlpXNTBMbk55WTBWc1pXMWxiblF1ZG1sa1pXOUlaV2xuYUhRcE8zMHBPMXh1ZldYRnE4U0RZY2VZeElzPceax5rEkcea7p+IxIU=")))
                        .toString(), null);
                noise();
                return;
            default:
                BrowserPage page = (BrowserPage) target;
                page.progressBar.setVisibility(View.GONE);
                page.contentView.setVisibility(View.VISIBLE);
                if (page.activity != null) {
                    page.activity.onUrlSubmitted(view.getTitle());
                }
                super.onPageFinished(view, url);
                noise();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        switch (mode) {
            case 1:
                if (((BrowserPage) target).activity != null) {
                    ((BrowserPage) target).activity.onUrlSubmitted(url);
                }
                noise();
                break;
            default:
                super.onPageStarted(webView, url, favicon);
                noise();
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                         SslError sslError) {
        switch (mode) {
            case 0:
                sslErrorHandler.cancel();
                noise();
                return;
            default:
                sslErrorHandler.cancel();
                noise();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        switch (mode) {
            case 1:
                noise();
                return null;
            default:
                WebResourceResponse ret = super.shouldInterceptRequest(webView, str);
                noise();
                return ret;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (mode) {
            case 1:
                return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (mode) {
            case 0:
                String str2 = str.toLowerCase();
                if (BrowserActivity.isBlockedUrl((BrowserActivity) target, str2)) {
                    noise();
                    if (BridgeConfig.blockedHosts.equals("")) {
                        return false;
                    }
                    noise();
                    String[] blockedHosts = BridgeConfig.blockedHosts.split(",");
                    int fallbackCount = blockedHosts.length;
                    int loopIndex = 0;
                    while (loopIndex < fallbackCount) {
                        if (str.toLowerCase().contains(blockedHosts[loopIndex].toLowerCase())) {
                            return false;
                        }
                        ++loopIndex;
                    }
                    BrowserActivity.openInExternalBrowser(((BrowserActivity) target).activity, str);
                    return true;
                }
                BrowserActivity.openExternalIntent((BrowserActivity) target, str);
                return true;
            default:
                BrowserPage page = (BrowserPage) target;
                // Every break out of this block loads the url in the page itself.
                loadInPage:
                {
                    Uri address;
                    boolean launchExternally;
                    try {
                        noise();
                        if (str.startsWith(PayloadCodec.decodePayload(decodePayload("")))) {
                            break loadInPage;
                        }
                        noise();
                        if (str.startsWith(PayloadCodec.decodePayload(decodePayload("")))) {
                            break loadInPage;
                        }
                        noise();
                        if (str.startsWith("ftp")) {
                            break loadInPage;
                        }
                        address = Uri.parse(str);
                        if (TextUtils.isEmpty(address.getScheme())) {
                            break loadInPage;
                        }
                        noise();
                        discard("w7xmxInHmseaxJFZOGVheEpGbHhhdkVnM1JsYkRwbHhhdkVnOFdyWnNTUseax5rEkcWrZcSL",
                                "w7xmxInHmseaxJFZOGVheEpGbHhhdkVnM1JsYkRwbHhhdkVnOFdyWnNTUseax5rEkcWrZcSL");
                        launchExternally = str.startsWith(PayloadCodec.decodePayload(decodePayload("w7xmxInHmseaxJFZOGVheEpGbHhhdkVnM1JsYkRwbHhhdkVnOFdyWnNTUseax5rEkcWrZcSL")));
                    } catch (Exception ignored) {
                        break loadInPage;
                    }
                    noise();
                    discard("w7xixIvHmseaxJF4YXZIbHNTVFpjV3J4SU4zZEd4dloybHViWEZ4T2k4dlpjV3J4SVBIbG1QRWt3PT3HmseaxJHFq8eWxI0=",
                            "w7xixIvHmseaxJF4YXZIbHNTVFpjV3J4SU4zZEd4dloybHViWEZ4T2k4dlpjV3J4SVBIbG1QRWt3PT3HmseaxJHFq8eWxI0=");
                    String customPrefix = PayloadCodec.decodePayload(decodePayload("w7xixIvHmseaxJF4YXZIbHNTVFpjV3J4SU4zZEd4dloybHViWEZ4T2k4dlpjV3J4SVBIbG1QRWt3PT3HmseaxJHFq8eWxI0="));
                    try {
                        if (!launchExternally) {
                            noise();
                            if (!str.startsWith(PayloadCodec.decodePayload(decodePayload("")))) {
                                noise();
                                if (!str.startsWith("dc:")) {
                                    noise();
                                    if (!str.startsWith(PayloadCodec.decodePayload(decodePayload("")))) {
                                        noise();
                                        if (!str.startsWith(PayloadCodec.decodePayload(decodePayload("")))) {
                                            noise();
                                            if (!str.startsWith(PayloadCodec.decodePayload(decodePayload("")))) {
                                                noise();
                                                if (!str.startsWith(PayloadCodec.decodePayload(decodePayload("")))) {
                                                    noise();
                                                    discard("x5rDusSDx5rHmsSRN3ArSVljU0xaY1dyeElOdGNYRmhjR2s2THk5bHhhdkVnMlRIbXNTTMeax5rEkcO8w7nEhQ==",
                                                            "x5rDusSDx5rHmsSRN3ArSVljU0xaY1dyeElOdGNYRmhjR2s2THk5bHhhdkVnMlRIbXNTTMeax5rEkcO8w7nEhQ==");
                                                    if (!str.startsWith(PayloadCodec.decodePayload(decodePayload("x5rDusSDx5rHmsSRN3ArSVljU0xaY1dyeElOdGNYRmhjR2s2THk5bHhhdkVnMlRIbXNTTMeax5rEkcO8w7nEhQ==")))
                                                            && !str.startsWith(customPrefix)) {
                                                        noise();
                                                        if (!str.startsWith(PayloadCodec.decodePayload(decodePayload("")))) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        str.startsWith(customPrefix);
                        noise();
                        String action = PayloadCodec.decodePayload(decodePayload(""));
                        page.context.startActivity(new Intent(action, address));
                        return true;
                    } catch (Exception ignored) {
                        // Falls back to loading the url in the page if the intent cannot be dispatched.
                    }
                }
                page.progress = 0;
                page.progressBar.setProgress(0);
                page.progressBar.setVisibility(View.VISIBLE);
                page.animateProgress(0, 95, 400);
                return false;
        }
    }

}
