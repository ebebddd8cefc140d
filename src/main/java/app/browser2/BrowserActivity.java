package app.browser2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;

import app.browser.FocusChangeHandler;
import app.browser.TextChangeWatcher;
import app.browser.TitleLoader;
import app.browser.WebNavClickListener;
import app.scrollview.PlainScrollWebView;
import app.scrollview.ScrollWebView;
import app.util.ActionClickListener;
import app.util.AppHelper;
import app.util.UpdateChecker;
import app.util.WebMessageHandler;
import app.web.BrowserChromeClient;
import app.web.WebChromeHandler;
import util.ScreenInfo;

/** The launcher: an address field over the X5 or the system page, with a download panel. */
public class BrowserActivity extends Activity {
    /**
     * onActivityResult only handles results that carry this request code.
     */
    public static final int FILE_CHOOSER_REQUEST = 1;

    public Activity activity;
    public Context context;
    public EditText urlInput;
    public ViewGroup browserView;
    public ScrollWebView x5WebView;
    public PlainScrollWebView systemWebView;
    public ProgressBar progressBar;
    public View anchorView;
    public View loadingView;
    public View homeButton;
    public View refreshButton;
    public View shareButton;
    public PopupWindow menuPopup;
    public WebMessageHandler handler;
    public Handler threadHandler;
    /** The waiting file callbacks: X5 single file, X5 files, system page files. */
    public ValueCallback filePathCallback;
    public ValueCallback filePathCallbackArray;
    public android.webkit.ValueCallback legacyFileCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(R.layout.activity_browser);
        ScreenInfo.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // This handler runs on the main looper, so work posted to it from any thread runs on the
        // UI thread.
        threadHandler = new Handler(Looper.getMainLooper());
        handler = new WebMessageHandler(this);
        urlInput = (EditText) findViewById(R.id.urlInput);
        urlInput.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        urlInput.addTextChangedListener(new TextChangeWatcher(this, 0));
        urlInput.setOnEditorActionListener(this::onAddressTyped);
        anchorView = findViewById(R.id.anchorView);
        loadingView = findViewById(R.id.loadingView);
        homeButton = findViewById(R.id.homeButton);
        refreshButton = findViewById(R.id.refreshButton);
        shareButton = findViewById(R.id.shareButton);
        refreshButton.setOnClickListener(new WebNavClickListener(this, 1));
        shareButton.setOnClickListener(new WebNavClickListener(this, 2));
        TextView hint = new TextView(this);
        hint.setText(R.string.fullscreen_hint);
        menuPopup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        handler.sendEmptyMessage(1);
        // The update check runs on its own thread, off the main thread.
        new Thread(new UpdateChecker(false, this, getString(R.string.update_url))).start();
        // Shown on every creation of the activity. Cancel only closes the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.activation_title).setMessage(R.string.activation_message)
                .setPositiveButton(R.string.activate, new ActionClickListener(this, getString(R.string.home_url), getPackageName()))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private boolean onAddressTyped(TextView view, int actionId, KeyEvent event) {
        String address = view.getText().toString().trim();
        // Only the Go action with non-blank text loads. Returning false leaves other actions to
        // the editor.
        if (actionId != EditorInfo.IME_ACTION_GO || address.isEmpty()) {
            return false;
        }
        loadUrl(address.contains("://") ? address : "http://" + address);
        // Clearing focus lets onUrlSubmitted write titles into the field again.
        view.clearFocus();
        return true;
    }

    /** Whether the app may write to storage; asks for it when not. */
    public boolean checkStoragePermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Returns false at once. The user's answer arrives later, so the caller has to try again
        // after it.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppHelper.requestCode);
        return false;
    }

    /** Takes a web address to download: shows the file-name prompt; false when it can't. */
    public boolean handleUrlLoad(Activity activity, String url) {
        // Lowercasing is only for the check; TitleLoader gets the address as given. Only http and
        // https addresses pass.
        if (url == null || !isBlockedUrl(this, url.toLowerCase())) {
            return false;
        }
        activity.runOnUiThread(new TitleLoader(this, activity, url));
        return true;
    }

    /** Shows the page title or address in the address field while it is not being typed in. */
    public void onUrlSubmitted(String text) {
        if (text != null && !urlInput.hasFocus()) {
            // Text over 14 characters is cut to its first 14 plus "...". A 20-character title
            // shows 14 characters and the dots.
            urlInput.setText(text.length() > 14 ? text.substring(0, 14) + "..." : text);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Landscape is forced only while the flag is set. Leaving full screen clears the flag
            // but keeps the orientation.
            if (SdkInitApplication.enabled) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Lets the user pick where the file for the page comes from; a cancel hands back nothing. */
    public void showImageSourceDialog() {
        String[] sources = {getString(R.string.source_gallery), getString(R.string.source_files)};
        new AlertDialog.Builder(this).setTitle(R.string.choose_file).setItems(sources, (dialog, which) -> {
            // Choice 0 picks an image from the gallery, and any other choice picks any file
            // through the content chooser.
            Intent intent = new Intent(which == 0 ? Intent.ACTION_PICK : Intent.ACTION_GET_CONTENT);
            intent.setType(which == 0 ? "image/*" : "*/*");
            startActivityForResult(intent, FILE_CHOOSER_REQUEST);
        }).setOnCancelListener(dialog -> deliverFile(null)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST) {
            // A cancelled pick, or a result without data, delivers null.
            deliverFile(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /** Hands the picked file, or nothing, to whichever file callback is waiting. */
    private void deliverFile(Uri uri) {
        // The single-file callback gets the Uri itself. The array callbacks get a one-element
        // array, or null.
        Uri[] uris = uri == null ? null : new Uri[]{uri};
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri);
        }
        if (filePathCallbackArray != null) {
            filePathCallbackArray.onReceiveValue(uris);
        }
        if (legacyFileCallback != null) {
            legacyFileCallback.onReceiveValue(uris);
        }
        // Cleared after delivery, so each callback is answered at most once.
        filePathCallback = null;
        filePathCallbackArray = null;
        legacyFileCallback = null;
    }

    /** The address of the page shown, or null. */
    public String currentUrl() {
        // The system view is used whenever browserView is not the X5 one, including when it is
        // null.
        return browserView == x5WebView ? x5WebView.getUrl() : systemWebView.getUrl();
    }

    /** Reload and share are there once the page has an address. */
    public void updateNavButtons() {
        // The null check comes first, so currentUrl is never reached before a page exists.
        boolean hasPage = browserView != null && currentUrl() != null;
        refreshButton.setEnabled(hasPage);
        shareButton.setEnabled(hasPage);
    }

    /** True for a web address (http or https), which the page may keep. */
    public static boolean isBlockedUrl(BrowserActivity activity, String url) {
        // True means an http or https address. The check is case-sensitive, so callers lowercase
        // first.
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Throws ActivityNotFoundException when no app takes the address.
     */
    public static void openInExternalBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Hands an address of another scheme to the app that takes it, if any. */
    public static void openExternalIntent(BrowserActivity activity, String url) {
        try {
            openInExternalBrowser(activity, url);
        } catch (ActivityNotFoundException e) {
            // When no app takes the scheme, a toast with the exception text shows instead.
            AppHelper.showToast(activity, e.toString());
        }
    }

    public void loadUrl(String url) {
        if (browserView == x5WebView) {
            x5WebView.loadUrl(url);
        } else {
            systemWebView.loadUrl(url);
        }
    }

    public void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Progress is counted in percent.
        progressBar.setMax(100);
    }

    /** Loads the home address. */
    public void buildStartUrl() {
        loadUrl(getString(R.string.home_url));
    }

    /** Keeps the X5 core's scroll bars, when that core is there. */
    public void callX5Misc() {
        IX5WebViewExtension extension = x5WebView == null ? null : x5WebView.getX5WebViewExtension();
        if (extension != null) {
            extension.setScrollBarFadingEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a full-screen custom view, then steps back in history, and only then
        // leaves the activity. The casts assume these chrome client types are set.
        if (browserView == x5WebView && ((WebChromeHandler) x5WebView.getWebChromeClient()).pageState.customView != null) {
            x5WebView.getWebChromeClient().onHideCustomView();
        } else if (browserView == systemWebView && ((BrowserChromeClient) systemWebView.getWebChromeClient()).holder.overlayView != null) {
            systemWebView.getWebChromeClient().onHideCustomView();
        } else if (browserView == x5WebView && x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else if (browserView == systemWebView && systemWebView.canGoBack()) {
            systemWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
