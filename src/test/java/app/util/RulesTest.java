package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import app.browser.MessageDialog;
import app.browser.TitleLoader;

import app.browser2.BrowserActivity;
import config.BridgeConfig;

/** The rules the jobs rest on: content-disposition names, data: payloads, sizes, status bar. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void putParsedValueKeepsTheFirstNameWithoutQuotes() {
        // The static cache is cleared first; the asserts show putParsedValue recreates it.
        MediaUtils.cachedNames = null;
        MediaUtils.putParsedValue("u1", "attachment; filename=\"report.pdf\"");
        // A later header for the same address must not replace the stored name.
        MediaUtils.putParsedValue("u1", "attachment; filename=other.pdf");
        MediaUtils.putParsedValue("u2", "inline");
        MediaUtils.putParsedValue("u3", null);
        assertEquals("report.pdf", MediaUtils.cachedNames.get("u1"));
        assertEquals("inline", MediaUtils.cachedNames.get("u2"));
        assertTrue(MediaUtils.cachedNames.containsKey("u3"));
    }

    @Test
    public void permissionsCountAsGrantedOnlyWhenAllAre() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // One missing permission makes the result false; an empty name does not.
        assertFalse(AppHelper.isPermissionGranted(app, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}));
        assertTrue(AppHelper.isPermissionGranted(app, new String[]{"", Manifest.permission.CAMERA}));
    }

    @Test
    public void aToastFromAWorkerThreadShowsAndLetsTheThreadEnd() throws Exception {
        AppHelper.toast = null;
        Thread worker = new Thread(() -> AppHelper.showToast(RuntimeEnvironment.getApplication(), "saved"));
        worker.setDaemon(true);
        worker.start();
        // The timeout turns a worker that never returns into a failed assert rather than a hung
        // run.
        worker.join(5000);
        assertFalse(worker.isAlive());
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Drops the "Download " prefix and the last character of the newest dialog's message.
     */
    static String promptedName(BrowserActivity activity, String url) {
        new TitleLoader(activity, activity, url).run();
        String body = ((MessageDialog) ShadowDialog.getLatestDialog()).htmlMessage;
        return body.substring("Download ".length(), body.length() - 1);
    }

    @Test
    public void downloadPromptNamesTheFileFromItsAddress() throws Exception {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pic.PNG?x=1 gives pic.png: lowered case, no query.
        assertEquals("pic.png", promptedName(activity, "http://localhost/dl/Pic.PNG?x=1"));
        String url = "http://localhost/get?name=a.jpg";
        // With no name in the path, the name is the address's MD5 hex plus .jpg, less its first 6
        // characters: 36 become 30.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes())) {
            md5.append(String.format("%02x", b));
        }
        assertEquals((md5 + ".jpg").substring(6), promptedName(activity, url));
        String longName = "a-name-of-fifty-characters-for-the-cut-0123456.zip";
        MediaUtils.putParsedValue("http://localhost/file", "attachment; filename=" + longName);
        // The 50-character name becomes ".." plus its last 40 characters.
        assertEquals(".." + longName.substring(10), promptedName(activity, "http://localhost/file"));
    }

    @Test
    public void downloadWritesTheDecodedPayload() throws Exception {
        File file = File.createTempFile("data", ".bin");
        // (byte) 250 is −6, a byte outside 0–127.
        byte[] bytes = {1, 2, 3, (byte) 250};
        BridgeConfig.download("data:application/octet-stream;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP), file.getPath());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void formatFileSizeNamesTheUnit() {
        assertEquals("0B", AppHelper.formatFileSize(0));
        assertTrue(AppHelper.formatFileSize(512).endsWith("B"));
        assertTrue(AppHelper.formatFileSize(2048).endsWith("KB"));
        assertTrue(AppHelper.formatFileSize(3L << 20).endsWith("MB"));
        // 5L keeps the shift in long; as an int, 5 << 30 overflows.
        assertTrue(AppHelper.formatFileSize(5L << 30).endsWith("GB"));
    }

    @Test
    public void statusBarTextIsDarkOnLightColoursOnly() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        AppHelper.setStatusBarColor(activity, Color.WHITE);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        // White sets only the light-status-bar flag; the dark blue leaves none set.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.getWindow().getDecorView().getSystemUiVisibility());
        AppHelper.setStatusBarColor(activity, Color.rgb(20, 40, 90));
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, activity.getWindow().getDecorView().getSystemUiVisibility());
    }
}
