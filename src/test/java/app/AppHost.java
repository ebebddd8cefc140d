package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import app.browser2.BrowserActivity;

/**
 * Starts the program under Robolectric, its host here (README): the application and one activity
 * of the manifest (property "activity", the launcher by default). Prints the address the page was
 * asked to load and writes a picture of the window to target/screen.png. Not a test of anything.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        // Pass -Dactivity=<class name> to start another activity; it must extend Activity.
        String name = System.getProperty("activity", BrowserActivity.class.getName());
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // Runs the work posted during setup, such as the first page load, before the address is
        // read.
        ShadowLooper.idleMainLooper();
        // Other activities need a view with id webview; without one, or with another view type, no
        // address is printed.
        View web = activity instanceof BrowserActivity ? ((BrowserActivity) activity).browserView : activity.findViewById(app.core.main.R.id.webview);
        if (web instanceof com.tencent.smtt.sdk.WebView) {
            System.out.println("address: " + ((com.tencent.smtt.sdk.WebView) web).getUrl());
        } else if (web instanceof android.webkit.WebView) {
            System.out.println("address: " + shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
        }
        View decor = activity.getWindow().getDecorView();
        // A decor view not yet laid out measures 0, and createBitmap refuses a zero size, hence at
        // least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist under the working directory, or opening the file
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }
}
