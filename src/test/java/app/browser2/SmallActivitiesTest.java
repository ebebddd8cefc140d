package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.browser.FileChooserClient;
import app.browser.X5JsBridge;

/** WebViewActivity and FileChooserActivity, the two small X5 activities. */
@RunWith(RobolectricTestRunner.class)
public class SmallActivitiesTest {
    @Test
    public void webViewActivityLoadsItsPageAndTakesARotation() {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        WebViewActivity activity = controller.get();
        // The page loads during setup, with no extra step.
        assertNotNull(shadowOf((WebView) activity.webView.getView()).getLastLoadedUrl());
        // None of the bridge callbacks may show a toast.
        X5JsBridge bridge = new X5JsBridge(activity);
        bridge.onCustomButtonClicked();
        bridge.onX5ButtonClicked();
        bridge.onLiteWndButtonClicked();
        bridge.onPageVideoClicked();
        assertEquals(0, ShadowToast.shownToastCount());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Getting the same instance back means the activity handles the rotation itself instead of
        // being recreated.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
    }

    @Test
    public void fileChooserHandsThePickOnceAndDestroysItsPage() {
        ActivityController<FileChooserActivity> controller = Robolectric.buildActivity(FileChooserActivity.class).setup();
        FileChooserActivity activity = controller.get();
        assertNotNull(shadowOf((WebView) activity.webView.getView()).getLastLoadedUrl());
        List<Uri> picked = new ArrayList<>();
        FileChooserClient client = (FileChooserClient) activity.webView.getWebChromeClient();
        // The chooser is started with request code 0. A cancel hands null to the callback and
        // clears it.
        client.onShowFileChooser(activity.webView, uris -> picked.add(uris == null ? null : uris[0]), null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertNull(activity.filePathCallback);
        client.onShowFileChooser(activity.webView, uris -> picked.add(uris[0]), null);
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        // This second result finds no callback waiting, so files/2 never reaches picked.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/2")));
        // The single-URI openFileChooser path is served by the same request code and is also
        // cleared after one result.
        client.openFileChooser(picked::add, "*/*", null);
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/3")));
        assertEquals(Arrays.asList(null, Uri.parse("content://files/1"), Uri.parse("content://files/3")), picked);
        assertNull(activity.filePathCallback);
        WebView page = (WebView) activity.webView.getView();
        // Destroying the activity has to destroy the wrapped WebView as well.
        controller.destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
    }
}
