package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.browser2.BrowserActivity;
import app.core.main.R;
import app.util.UpdateChecker;
import app.web.BrowserPageJsBridge;
import app.web.WebChromeHandler;
import config.BridgeConfig;

/** Downloads, saved images, the update check and the activation dialog, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * The tests only ever compare bytes, so BODY need not be a real file of any type. PNG wraps it
     * as a data: address, so every saved copy must equal BODY.
     */
    static final byte[] BODY = {'%', 'P', 'D', 'F', 1, 2, 3};
    static final String PNG = "data:image/png;base64," + Base64.encodeToString(BODY, Base64.NO_WRAP);
    final List<String> requests = new ArrayList<>();
    final List<File> made = new ArrayList<>();
    HttpServer server;

    /**
     * start sets the static useX5, so it is restored here for the following tests.
     */
    @After
    public void cleanUp() {
        BridgeConfig.useX5 = true;
        if (server != null) server.stop(0);
        // each file, then its folders while they are left empty (DownloadTask makes its own)
        for (File f : made) for (File d = f; d != null && d.delete(); d = d.getParentFile()) ;
    }

    /** Serves BODY for ".pdf" and ".png", an update document for ".xml", 404 otherwise. */
    String serve(String path) throws Exception {
        // Port 0 lets the system choose a free port, which the returned address carries; only
        // loopback is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String p = exchange.getRequestURI().getPath();
            // Every path is recorded before answering, so tests can check exactly which requests
            // reached the server.
            requests.add(p);
            boolean ok = p.matches(".*\\.(pdf|png|xml)");
            byte[] body = p.endsWith(".xml") ? "<update><version>99</version></update>".getBytes() : BODY;
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (ok) out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static BrowserActivity start(boolean x5, boolean granted) {
        BridgeConfig.useX5 = x5;
        // Granted before the activity is built, so the permission holds from its first moment.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Runs what the activity posted while starting, such as its first dialogs.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Polls for up to ten seconds, running main-looper work each round. Jobs on other threads post
     * their results back there.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    static String toast() {
        // With no toast shown yet this returns the text "null", not null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The file a "Saved to %s" toast names. */
    File savedFile(BrowserActivity activity) {
        // Formatting the string with an empty argument yields the toast's prefix, and the rest of
        // the toast is the file's path.
        String prefix = activity.getString(2131492918, "");
        assertTrue(toast(), toast().startsWith(prefix));
        File file = new File(toast().substring(prefix.length()));
        // Recorded so cleanUp deletes it and its emptied folders.
        made.add(file);
        return file;
    }

    static BrowserPageJsBridge bridge(BrowserActivity activity) {
        // Uses the page state of the X5 view's chrome client, so the activity must have been
        // started with X5.
        return new BrowserPageJsBridge(((WebChromeHandler) activity.x5WebView.getWebChromeClient()).pageState);
    }

    static android.webkit.DownloadListener x5Listener(BrowserActivity activity) {
        // Under Robolectric the X5 view's getView is a system WebView, whose shadow keeps the
        // download listener.
        return shadowOf((WebView) activity.x5WebView.getView()).getDownloadListener();
    }

    static MessageDialog prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // null when the latest dialog is of another type or none was shown.
        return d instanceof MessageDialog ? (MessageDialog) d : null;
    }

    @Test
    public void x5DownloadAsksForTheNameSavesTheFileAndOffersToOpenIt() throws Exception {
        String url = serve("/files/get.pdf");
        BrowserActivity activity = start(true, true);
        // The filename from the content-disposition, not the address, names the file.
        x5Listener(activity).onDownloadStart(url, "ua", "attachment; filename=\"report.pdf\"", "application/pdf", BODY.length);
        ShadowLooper.idleMainLooper();
        MessageDialog prompt = prompt();
        assertEquals(String.format(activity.getString(2131492913), "report.pdf"), prompt.htmlMessage);
        // anchorView is hidden while the prompt is open and shown again once it is answered.
        assertEquals(View.GONE, activity.anchorView.getVisibility());
        // The negative button starts the download in this prompt.
        prompt.findViewById(R.id.dialog_btnNegative).performClick();
        assertEquals(View.VISIBLE, activity.anchorView.getVisibility());
        assertEquals(activity.getString(R.string.download_title), ((android.widget.Button) activity.homeButton).getText().toString());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        // loadingView stays visible until the download thread finishes.
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing());
        // The closing dialog names the full path of the saved file.
        assertEquals(String.format(activity.getString(2131492916), file), shadowOf(saved).getMessage().toString());
        assertEquals("Save", shadowOf(saved).getTitle().toString());
        List<Intent> sent = shadowOf(activity).getBroadcastIntents();
        // The latest broadcast carries the saved file's path as its data.
        assertEquals(file.getAbsolutePath(), sent.get(sent.size() - 1).getData().toString());
        // without a content-disposition the address names the file
        x5Listener(activity).onDownloadStart(url.replace("/files/get.pdf", "/img/photo.jpg"), "ua", null, "image/jpeg", 1);
        ShadowLooper.idleMainLooper();
        assertEquals(String.format(activity.getString(2131492913), "photo.jpg"), prompt().htmlMessage);
    }

    @Test
    public void dataAddressFromThePageIsSavedAndScanned() throws Exception {
        BrowserActivity activity = start(true, true);
        // A name given by the page is used as it stands.
        bridge(activity).down(PNG, "jobs5-page.png");
        ShadowLooper.idleMainLooper();
        File file = savedFile(activity);
        assertEquals("jobs5-page.png", file.getName());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void longPressOnAnImageSavesItToTheFolderPicked() throws Exception {
        String url = serve("/img/cat.png");
        BrowserActivity activity = start(false, true);
        // Long press is checked on the system view, so the activity was started without X5.
        shadowOf(activity.systemWebView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        assertTrue(shadowOf(activity.systemWebView).getOnLongClickListener().onLongClick(activity.systemWebView));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 maps to which 1 of ImageSaveTask, the downloads folder.
        assertEquals(activity.getString(2131492935), shadowOf(options).getItems()[1].toString());
        shadowOf(options).clickOnItem(1);
        // The image is saved off the main thread, so the test waits for its toast.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        File file = savedFile(activity);
        assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cat.png"), file);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        // Picking an item closes the options dialog.
        assertFalse(options.isShowing());
    }

    @Test
    public void updateCheckFetchesTheDocumentAndShowsNoDialog() throws Exception {
        String url = serve("/update.xml");
        BrowserActivity activity = start(true, true);
        Dialog before = ShadowDialog.getLatestDialog();
        // The served document has version 99; exactly one request is made and no new dialog
        // appears.
        new UpdateChecker(false, activity, url).run();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("/update.xml"), requests);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void activationCopiesTheDeviceIdAndRefusesAWrongKey() {
        BrowserActivity activity = start(true, true);
        // The activation dialog is the latest dialog right after start.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.activation_title), shadowOf(first).getTitle().toString());
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout layout = (LinearLayout) shadowOf(form).getView();
        // Child 2 of the form is the device id field and child 4 the key; clicking the id copies
        // it.
        EditText id = (EditText) layout.getChildAt(2);
        id.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(id.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), toast());
        for (String key : new String[]{"abc123", "abc123ff"}) {
            ((EditText) layout.getChildAt(4)).setText(key);
            // Each key must end in an exception and leave the activity's preferences empty.
            assertThrows(RuntimeException.class, () -> {
                form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
            });
            assertTrue(activity.getPreferences(0).getAll().isEmpty());
        }
    }

    @Test
    public void dataSaveNamesAnUnnamedFileAndRefusesUnknownTypesAndEscapingPaths() {
        BrowserActivity activity = start(true, true);
        BrowserPageJsBridge bridge = bridge(activity);
        // An empty name gets one made from the payload's type, here ending in .png.
        bridge.down(PNG, "");
        ShadowLooper.idleMainLooper();
        File named = savedFile(activity);
        assertTrue(named.getName(), named.getName().endsWith(".png") && named.exists());
        // The folder above the save folder, which "../jobs5-x.png" would reach.
        File outside = new File(named.getParentFile().getParentFile(), "jobs5-x.png");
        made.add(outside);
        int scans = ShadowMediaScannerConnection.getSavedPaths().size();
        // An unknown type leaves an empty toast as the latest one and writes nothing.
        bridge.down("data:foo/bar;base64,AAAA", "");
        ShadowLooper.idleMainLooper();
        assertEquals("", toast());
        bridge.down(PNG, "../jobs5-x.png");
        ShadowLooper.idleMainLooper();
        assertEquals("", toast());
        assertFalse(outside.exists());
        // Neither refused save was handed to the media scanner.
        assertEquals(scans, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void withoutStoragePermissionNothingIsPromptedOrWritten() {
        BrowserActivity activity = start(true, false);
        // Nothing listens on port 9, so the address must never be fetched.
        x5Listener(activity).onDownloadStart("http://127.0.0.1:9/a.pdf", "ua", "", "application/pdf", 1);
        bridge(activity).down(PNG, "jobs5-denied.png");
        ShadowLooper.idleMainLooper();
        // Without the storage permission neither prompt nor toast appears, and nothing is scanned.
        assertEquals(null, prompt());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void systemPageDownloadFailsOnANonWebAddressOrAMissingFile() throws Exception {
        String url = serve("/missing.bin");
        BrowserActivity activity = start(false, true);
        android.webkit.DownloadListener listener = shadowOf(activity.systemWebView).getDownloadListener();
        // A non-web address is refused at once with a toast and no prompt.
        listener.onDownloadStart("ftp://127.0.0.1/a.zip", "ua", "", "application/zip", 1);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(2131492940), toast());
        assertEquals(null, prompt());
        // A 404 still prompts, because the failure only shows once the download thread runs;
        // reading the 404 body throws FileNotFoundException.
        listener.onDownloadStart(url, "ua", "", "application/octet-stream", 1);
        ShadowLooper.idleMainLooper();
        assertEquals(String.format(activity.getString(2131492913), "missing.bin"), prompt().htmlMessage);
        prompt().findViewById(R.id.dialog_btnNegative).performClick();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        assertTrue(toast(), toast().startsWith(activity.getString(R.string.download_failed, "java.io.FileNotFoundException")));
        assertEquals(List.of("/missing.bin"), requests);
        // A failed download leaves no partial file behind.
        assertFalse(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "missing.bin").exists());
    }
}
