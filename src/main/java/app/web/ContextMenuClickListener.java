/*
 * Handles a dialog button or list click in one of four ways chosen by mode: grant a geolocation
 * request, load a URL in the browser, open a URL with an external intent, or save a long-pressed
 * image. Each mode expects specific runtime types in target and source, and the casts throw
 * ClassCastException if they differ. decodeText turns packed constants into plain strings and
 * returns its input when unpacking fails.
 */
package app.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

import app.util.SystemWebViewLongClickHandler;
import app.util.UpdateChecker;
import util.ImageSaveTask;

import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;

public final class ContextMenuClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object source;

    /**
     * Note the differing argument order: the URL-taking constructor below puts source first and
     * mode last, and stores the URL in target.
     */
    public ContextMenuClickListener(Object target, int mode, Object source) {
        this.mode = mode;
        this.target = target;
        this.source = source;
        tag();
    }

    public ContextMenuClickListener(Object source, String url, int mode) {
        this.mode = mode;
        this.source = source;
        this.target = url;
        tag();
    }

    public static String tag() {
        return "x7pduy7ij5q1yebw0e3hi2ylyek0di";
    }

    public static void ignore(String x, String y) {
    }

    /**
     * Decodes a Base64 payload, keeps the part after the separator and unescapes
     * quotes and line breaks. Returns the input unchanged when it cannot be decoded.
     */
    public static String decodeText(String text) {
        String payload;
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT));
            tag();
            ignore("a\u00fc\u0113", "a\u00fc\u0113");
            // Index 1 is the text between the first and second separator; with no separator split
            // returns one element, and that ArrayIndexOutOfBoundsException is caught just like the
            // IllegalArgumentException from invalid Base64.
            payload = decoded.split("a\u00fc\u0113")[1];
        } catch (Exception e) {
            tag();
            return text;
        }
        tag();
        ignore("\\'", "\\'");
        tag();
        ignore("'", "'");
        // For example a payload of it\'s\nok becomes it's, a real line break, then ok; literal \r
        // sequences are removed entirely.
        String unquoted = payload.replace("\\'", "'");
        tag();
        ignore("\\n", "\\n");
        tag();
        ignore("\n", "\n");
        String unwrapped = unquoted.replace("\\n", "\n");
        tag();
        tag();
        ignore("", "");
        String result = unwrapped.replace("\\r", "");
        tag();
        return result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            // The origin held in target is granted with allow and retain both true, so the answer
            // is remembered for later requests from it.
            case 0:
                String origin = (String) this.target;
                (
                        (GeolocationPermissionsCallback) this.source
                ).invoke(
                                origin, true, true
                        );
                tag();
                return;
            // Here source is an UpdateChecker, and its activity loads the URL held in target.
            case 1:
                BrowserActivity browser =
                        ((UpdateChecker) this.source).activity;
                browser.handleUrlLoad(browser, (String) this.target);
                tag();
                return;
            case 2:
                Uri uri =
                        Uri.parse((String) this.target);
                tag();
                // The intent action comes from decodeText followed by PayloadCodec.decodePayload,
                // and the URL becomes the intent data.
                String action =
                        PayloadCodec.decodePayload(decodeText("7p+Ix5rEk2HDvMSTWnNlY3hKRmx4YXZFZzJGdVpISnZhV1F1YVc1MFpXNTBMbUZqZEdsdmJpNVdTVVZYWmNXcnhJUEhsc081eEpFPWHDvMSTx5xjxJU="));
                Intent intent = new Intent(action, uri);
                ((BrowserActivity) this.source).startActivity(intent);
                dialog.dismiss();
                tag();
                return;
            default:
                String extra =
                        ((WebView.HitTestResult) this.source).getExtra();
                // Item indexes below 3 go to ImageSaveTask, which runs on its own thread so the
                // save stays off the UI thread; the dialog is cancelled either way.
                if (which < 3) {
                    Activity activity =
                            ((SystemWebViewLongClickHandler) this.target).activity;
                    ImageSaveTask task = new ImageSaveTask(extra, activity, which, 0);
                    new Thread(task).start();
                }

                dialog.cancel();
                tag();
        }
    }
}
