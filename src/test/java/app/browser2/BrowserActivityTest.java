package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.browser.PageClient;
import app.browser.WebClientHandler;
import app.core.main.R;
import app.scrollview.ScrollWebView;
import app.web.BrowserChromeClient;
import app.web.BrowserPage;
import app.web.WebChromeHandler;
import config.BridgeConfig;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** The launcher's jobs, driven as the host's web engine would drive its clients. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * A new list for each test, because JUnit makes a new instance per test method; callbacks
     * append to it so the asserts can check both what was called and in which order.
     */
    final List<String> results = new ArrayList<>();

    /**
     * BridgeConfig fields are static and outlive the test instance, so each test's switches are
     * put back here. useAltLayout is not reset here; its own test restores it in a finally.
     */
    @After
    public void resetSettings() {
        BridgeConfig.useX5 = true;
        BridgeConfig.blockedHosts = "";
        BridgeConfig.popupEnabled = false;
    }

    /**
     * setup() runs the activity through create, start and resume. Idling the main looper then runs
     * the work those steps posted, such as the first load, before anything is asserted.
     */
    static BrowserActivity start() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The X5 page wraps a platform WebView. Casting the view it returns is what lets Robolectric's
     * WebView shadow record loads, reloads and scripts.
     */
    static WebView inner(BrowserActivity activity) {
        return (WebView) activity.x5WebView.getView();
    }

    static WebChromeHandler chrome(BrowserActivity activity) {
        return (WebChromeHandler) activity.x5WebView.getWebChromeClient();
    }

    /**
     * Records "cancel" or "confirm" in results, so a test sees which answer a dialog button gave
     * the page.
     */
    JsResult jsResult() {
        return new JsResult() {
            public void cancel() { results.add("cancel"); }
            public void confirm() { results.add("confirm"); }
        };
    }

    @Test
    public void startBuildsTheX5PageAndAsksForHome() {
        BrowserActivity activity = start();
        assertTrue(activity.browserView instanceof ScrollWebView);
        assertEquals(activity.getString(R.string.home_url), activity.x5WebView.getUrl());
        assertTrue(activity.x5WebView.getSettings().getJavaScriptEnabled());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.x5WebView.getSettings().getMixedContentMode());
        assertTrue(activity.x5WebView.getWebViewClient() instanceof WebClientHandler);
        assertNotNull(chrome(activity));
        assertEquals(View.VISIBLE, activity.x5WebView.getVisibility());
    }

    @Test
    public void startWithoutX5BuildsTheSystemPage() {
        BridgeConfig.useX5 = false;
        BrowserActivity activity = start();
        assertSame(activity.systemWebView, activity.browserView);
        assertTrue(shadowOf(activity.systemWebView).getWebViewClient() instanceof PageClient);
        assertTrue(shadowOf(activity.systemWebView).getWebChromeClient() instanceof BrowserChromeClient);
        assertEquals(activity.getString(R.string.home_url), shadowOf(activity.systemWebView).getLastLoadedUrl());
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.systemWebView.getSettings().getMixedContentMode());
    }

    @Test
    public void addressFieldShowsTitleAndClearsOnFocus() {
        BrowserActivity activity = start();
        // A text longer than 14 characters keeps its first 14 and gets "..." added: "A page title
        // l" is 14 characters.
        activity.onUrlSubmitted("A page title longer than fourteen");
        assertEquals("A page title l...", activity.urlInput.getText().toString());
        // Gaining focus empties the field for typing. Losing focus must leave the soft keyboard
        // hidden.
        activity.urlInput.getOnFocusChangeListener().onFocusChange(activity.urlInput, true);
        assertEquals("", activity.urlInput.getText().toString());
        activity.urlInput.getOnFocusChangeListener().onFocusChange(activity.urlInput, false);
        assertFalse(shadowOf(activity.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void progressBarFollowsThePage() {
        BrowserActivity activity = start();
        BrowserPage page = chrome(activity).pageState;
        // A second client sharing the chrome client's page state. Returning false keeps the load
        // inside the page and shows the bar.
        WebClientHandler client = new WebClientHandler(1, page);
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebView, "http://localhost:8080/next"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // One second of main-looper time moves the bar to 95 while no finish has arrived.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(95, activity.progressBar.getProgress());
        // While the page view is hidden, progress 40 keeps the bar hidden. Progress 60 makes the
        // page view visible again.
        activity.x5WebView.setVisibility(View.GONE);
        chrome(activity).onProgressChanged(activity.x5WebView, 40);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        chrome(activity).onProgressChanged(activity.x5WebView, 60);
        assertEquals(View.VISIBLE, activity.x5WebView.getVisibility());
        // Shown by hand so that onPageFinished has a visible bar to hide.
        activity.progressBar.setVisibility(View.VISIBLE);
        client.onPageFinished(activity.x5WebView, "http://localhost:8080/next");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void pageDialogsAnswerTheScript() {
        BrowserActivity activity = start();
        chrome(activity).onJsConfirm(activity.x5WebView, "u", "Sure?", jsResult());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btnPositive).performClick();
        chrome(activity).onJsAlert(activity.x5WebView, "u", "Hi", jsResult());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnNegative).performClick();
        assertEquals(List.of("cancel", "confirm"), results);
        // Clicking a dialog button also dismisses that dialog.
        assertFalse(confirm.isShowing());

        BridgeConfig.useX5 = false;
        BrowserActivity system = start();
        BrowserChromeClient client = (BrowserChromeClient) shadowOf(system.systemWebView).getWebChromeClient();
        // The message has to arrive unaltered, tags and "&" included, in the second body view. The
        // plain body view holds a fixed string resource.
        client.onJsConfirm(system.systemWebView, "u", "Total: <b>5</b> & 2<3", new android.webkit.JsResult(r -> results.add("system " + r.getResult())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(system.getString(2131492922), ((android.widget.TextView) dialog.findViewById(R.id.dialog_textBody)).getText().toString());
        assertEquals("Total: <b>5</b> & 2<3", ((android.widget.TextView) dialog.findViewById(R.id.dialog_textBody_html)).getText().toString());
        dialog.findViewById(R.id.dialog_btnPositive).performClick();
        // Index 2, because the two X5 answers come first.
        assertEquals("system true", results.get(2));
        // A null message and a JsResult with no listener still produce a dialog, and the negative
        // button still cancels the result.
        android.webkit.JsResult empty = new android.webkit.JsResult(null);
        client.onJsConfirm(system.systemWebView, "u", null, empty);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnNegative).performClick();
        assertTrue(shadowOf(empty).wasCancelled());
    }

    @Test
    public void linksStayOrLeaveByScheme() {
        BrowserActivity activity = start();
        WebClientHandler client = (WebClientHandler) activity.x5WebView.getWebViewClient();
        // With no host listed, a link stays in the page.
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebView, "https://localhost/a"));
        // With "localhost" listed, that host still loads in the page. An unlisted https host is
        // handed to another app by its URI, and a tel: link goes out as ACTION_VIEW.
        BridgeConfig.blockedHosts = "localhost";
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebView, "https://localhost/a"));
        assertTrue(client.shouldOverrideUrlLoading(activity.x5WebView, "https://elsewhere.test/a"));
        assertEquals(Uri.parse("https://elsewhere.test/a"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(activity.x5WebView, "tel:123"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // The SSL error is answered with cancel and never with proceed. A null error object is
        // passed.
        client.onReceivedSslError(activity.x5WebView, new SslErrorHandler() {
            public void proceed() { results.add("proceed"); }
            public void cancel() { results.add("cancel"); }
        }, null);
        assertEquals(List.of("cancel"), results);
    }

    @Test
    public void fullScreenVideoCoversTheWindowAndComesBack() {
        // Needed so the activity creates menuPopup, which the full-screen view shows and then
        // hides.
        BridgeConfig.popupEnabled = true;
        BrowserActivity activity = start();
        View video = new View(activity);
        // The video goes onto the decor view, and the window turns full screen.
        chrome(activity).onShowCustomView(video, () -> results.add("hidden"));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertSame(decor, video.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.menuPopup.isShowing());
        // The popup closes by itself within four seconds.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.menuPopup.isShowing());
        // Back leaves full screen without finishing: it detaches the video, runs the hide
        // callback, requests orientation 1 and clears FLAG_FULLSCREEN.
        activity.onBackPressed();
        assertNull(video.getParent());
        assertFalse(activity.isFinishing());
        assertEquals(List.of("hidden"), results);
        assertEquals(1, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);

        BridgeConfig.useX5 = false;
        BrowserActivity system = start();
        // The same video View can be reused here, because the first back press detached it from
        // its parent.
        shadowOf(system.systemWebView).getWebChromeClient().onShowCustomView(video, () -> results.add("system hidden"));
        system.onBackPressed();
        assertNull(video.getParent());
        assertFalse(system.isFinishing());
        assertEquals("system hidden", results.get(1));
    }

    @Test
    public void geolocationAndPagePermissionsAreAnswered() {
        BrowserActivity activity = start();
        chrome(activity).onGeolocationPermissionsShowPrompt("http://localhost", (origin, allow, retain) -> results.add(origin + allow));
        // Clears anything logged while prompting, so only the button's answer remains.
        results.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnNegative).performClick();
        assertEquals(List.of("http://localhosttrue"), results);
        com.tencent.smtt.export.external.interfaces.PermissionRequest camera = new com.tencent.smtt.export.external.interfaces.PermissionRequest() {
            public android.net.Uri getOrigin() { return null; }
            public String[] getResources() { return new String[]{android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { results.add("granted " + resources.length); }
            public void deny() { results.add("denied"); }
        };
        // Without the runtime permission the request is denied. Only the second request, made
        // after the grant, gets its one resource.
        chrome(activity).onPermissionRequest(camera);
        ShadowLooper.idleMainLooper();
        // Denied until the app holds the permission it asked the user for.
        shadowOf(activity.getApplication()).grantPermissions(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        chrome(activity).onPermissionRequest(camera);
        ShadowLooper.idleMainLooper();
        // subList(1, 3) skips the geolocation entry at index 0.
        assertEquals(List.of("denied", "granted 1"), results.subList(1, 3));

        BridgeConfig.useX5 = false;
        BrowserActivity system = start();
        shadowOf(system.systemWebView).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { results.add("system granted"); }
            public void deny() { results.add("system denied"); }
        });
        ShadowLooper.idleMainLooper();
        // The system page's client denies camera requests. Index 3 follows the three X5 entries.
        assertEquals("system denied", results.get(3));
    }

    @Test
    public void pullToRefreshReloadsAndEnds() {
        // Not reset in @After, hence the finally below.
        BridgeConfig.useAltLayout = true;
        try {
            BrowserActivity activity = start();
            PtrClassicFrameLayout frame = activity.findViewById(R.id.x5rfmsrain);
            assertEquals(View.VISIBLE, frame.getVisibility());
            int reloads = shadowOf(inner(activity)).getReloadInvocations();
            ((PtrHandler) ReflectionHelpers.getField(frame, "mPtrHandler")).onRefreshBegin(frame);
            assertEquals(reloads + 1, shadowOf(inner(activity)).getReloadInvocations());
            // The refresh ends by itself within two seconds.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertFalse(frame.isRefreshing());
        } finally {
            BridgeConfig.useAltLayout = false;
        }
    }

    @Test
    public void uploadHandsThePickedFileOrNothing() {
        BrowserActivity activity = start();
        // Item 0 starts ACTION_PICK. The picked URI comes back as the first element of a Uri[].
        chrome(activity).onShowFileChooser(activity.x5WebView, value -> results.add(String.valueOf(value == null ? null : ((Uri[]) value)[0])), null);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, BrowserActivity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        chrome(activity).onShowFileChooser(activity.x5WebView, value -> results.add(String.valueOf(value)), null);
        // Cancelling the choice dialog hands null to the callback, so the page is not left
        // waiting.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("content://media/1", "null"), results);
    }

    @Test
    public void finishedPageUpdatesButtonsAndRunsTheScript() {
        BrowserActivity activity = start();
        // Disabled first, so that only onPageFinished could have enabled it again.
        activity.refreshButton.setEnabled(false);
        activity.x5WebView.getWebViewClient().onPageFinished(activity.x5WebView, activity.x5WebView.getUrl());
        assertTrue(activity.refreshButton.isEnabled());
        assertNotNull(shadowOf(inner(activity)).getLastEvaluatedJavascript());
    }
}
