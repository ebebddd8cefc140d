/*
 * Routes Android Handler messages for three hosts, with the host fixed by the constructor in the
 * mode field. Mode 0 closes a camera screen held through a weak reference. Mode 1 forwards dialog
 * button clicks or dismisses a dialog. Mode 2 builds and configures the browser activity's web
 * view on message 1. Texts shown or logged are stored encoded; decodeText unwraps them and
 * PayloadCodec.decodePayload turns the result into the final string.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.ref.WeakReference;

import config.BridgeConfig;
import action.ActionWrapper;

import app.browser.LongClickConsumer;
import app.browser.PageClient;
import browser.PullRefreshHandler;
import app.browser.RepeatingTask;
import app.browser.WebClientHandler;
import app.browser.WebDownloadListener;
import app.browser2.BrowserActivity;
import app.core.main.R;
import app.browser2.PayloadCodec;
import app.camera.activity.CameraActivity;
import app.scrollview.ScrollWebView;
import app.scrollview.PlainScrollWebView;
import app.web.BrowserPage;
import app.web.WebController;
import app.webview.BaseWebView;
import util.CaptureHost;

public final class WebMessageHandler extends Handler {

	/**
	 * Picks the branch in handleMessage: 0 for the camera constructor, 1 for the no-argument one,
	 * 2 for the browser one, which takes the default branch.
	 */
	public final int mode;
	/**
	 * A WeakReference to the camera activity in mode 0, the BrowserActivity itself in mode 2, and
	 * left unset by the no-argument constructor.
	 */
	public Object target;

	public WebMessageHandler(CameraActivity activity) {
		this.mode = 0;
		// Held weakly, so a pending message does not keep a finished camera screen alive;
		// handleMessage checks the result of get() for null.
		target = new WeakReference(activity);
		marker();
	}

	public WebMessageHandler(BrowserActivity activity) {
		this.mode = 2;
		target = activity;
		marker();
	}

	public WebMessageHandler() {
		this.mode = 1;
		marker();
	}

	/**
	 * Base64-decodes with default flags and keeps the text after the first separator. Any failure,
	 * such as bad Base64 or a decoded string with nothing after the separator, returns the input
	 * unchanged without unescaping. Example: a decoded "x<sep>it\'s\nok" gives "it's", a newline,
	 * then "ok".
	 */
	public static String decodeText(String encoded) {
		String trimmed;
		try {
			// new String(byte[]) uses the platform default charset.
			String decoded = new String(Base64.decode(encoded, 0));
			marker();
			String[] parts = decoded.split("\ue7c8f\u0105");
			// split drops trailing empty strings, so a separator at the very end leaves one
			// element and this index throws, which sends control to the fallback.
			trimmed = parts[1];
		} catch (Exception e) {
			marker();
			trimmed = encoded;
			return trimmed;
		}
		marker();
		noop("\\'", "\\'");
		marker();
		noop("'", "'");
		trimmed = trimmed.replace("\\'", "'");
		marker();
		marker();
		noop("\n", "\n");
		// Turns the two-character sequence backslash-n into a real newline; the backslash-r
		// sequence is then deleted outright.
		trimmed = trimmed.replace("\\n", "\n");
		marker();
		noop("\\r", "\\r");
		marker();
		noop("", "");
		trimmed = trimmed.replace("\\r", "");
		marker();
		return trimmed;
	}

	/**
	 * Returns a constant string; every call in this class discards the result.
	 */
	public static String marker() {
		String marker = "yi13jfd7vi5gqqaghw4fcy3ye5cs86f88g0ffxv70dicnr";
		return marker;
	}

	/**
	 * Does nothing with its arguments.
	 */
	public static void noop(String original, String replaced) {
	}

	@Override
	public final void handleMessage(Message message) {
		switch (mode) {
			case 0: {
				// get() is null once the camera activity has been collected; then the message is
				// ignored.
				CaptureHost cameraActivity = (CaptureHost) ((WeakReference) target).get();
				if (cameraActivity != null && message != null) {
					CameraActivity activity = (CameraActivity) cameraActivity;
					int action = message.what;
					marker();
					String tag = "x5zFq8SP7p+IZsSFeDViSGxzU0RaY1dyeElQbWlhdm5vSUhscExIb3RLVmx4YXZFZzhPNXhhdkVndz097p+IZsSFx5RjxJE=";
					noop(tag, tag);
					tag = decodeText(tag);
					String msg = PayloadCodec.decodePayload(tag);
					// 101 carries a file path in obj; the toast appears only when that path is
					// null or empty, but the screen closes either way.
					if (action == 101) {
						String filePath = (String) message.obj;
						if (TextUtils.isEmpty(filePath)) {
							Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
						}
						// finish runs before the progress dialog is dismissed, so the dialog goes
						// away together with a closing activity.
						activity.finish();
						if (activity.progressDialog != null) {
							activity.progressDialog.dismiss();
						}
					} else if (action == 102) {
						Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
						activity.finish();
						if (activity.progressDialog != null) {
							activity.progressDialog.dismiss();
						}
					}
				}
				marker();
				break;
			}

			case 1: {
				final int which = message.what;
				// The three platform button constants are all negative (-1, -2, -3), so they
				// cannot clash with the dismiss code 1. For them, obj must hold the click
				// listener.
				if (which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_NEUTRAL) {
					DialogInterface.OnClickListener handler = (DialogInterface.OnClickListener) message.obj;
					WeakReference weakRef = (WeakReference) target;
					DialogInterface dialog = (DialogInterface) weakRef.get();
					handler.onClick(dialog, message.what);
				} else if (which == 1) {
					// For code 1, obj must hold the dialog to dismiss.
					DialogInterface dialog = (DialogInterface) message.obj;
					dialog.dismiss();
				}
				marker();
				break;
			}

			default: {
				int what = message.what;
				// what 0 does nothing, not even the superclass call. Any other code except 1 only
				// reaches super.handleMessage.
				if (what != 0) {
					if (what == 1) {
						// Read once, so one message sets up only the X5 view or only the system
						// view.
						boolean shouldUseX5 = BridgeConfig.useX5;
						marker();
						String tag = "ZmLEhe6fiGbEhXg1aGp4STFseGF2RWcyZGxiMnh2WTJGMGFXOXVaY1dyeElQSG1tVEVqUT097p+IZsSF7p+Iw7nEhw==";
						noop(tag, tag);
						tag = decodeText(tag);
						String geoPath = PayloadCodec.decodePayload(tag);
						marker();
						tag = "ZceWxIfun4hmxIV3N3JGcThTUFpjV3J4SU5rWVhSaFltRnpaWE5seGF2RWc4TzY3cCtJeEk4Pe6fiGbEhWNhxIk=";
						tag = decodeText(tag);
						// The database and geolocation directory names are decoded before the
						// branch because both branches use them.
						String dbPath = PayloadCodec.decodePayload(tag);

						BrowserActivity browserActivity = (BrowserActivity) target;

						if (shouldUseX5) {
							// The view id depends on useAltLayout; the cast on the next line needs
							// that view to be a ScrollWebView.
							ViewGroup webView = (ViewGroup) browserActivity.findViewById(BridgeConfig.useAltLayout ? R.id.parallelNomessConfusApi26 : R.id.browserView2);
							browserActivity.browserView = webView;
							browserActivity.x5WebView = (ScrollWebView) browserActivity.browserView;
							browserActivity.x5WebView.setDrawingCacheEnabled(true);
							RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							browserActivity.browserView.setLayoutParams(webParams);
							if (!BridgeConfig.skipLongClick) {
								// The long-click listener set here is replaced by the one set
								// later on the web view itself. The repeating task is first posted
								// 2000 ms later on a Handler bound to the current thread's looper.
								browserActivity.browserView.setOnLongClickListener(new LongClickConsumer(0));
								final Handler longClickHandler = new Handler();
								RepeatingTask marqueeTask = new RepeatingTask(browserActivity, longClickHandler, 0);
								longClickHandler.postDelayed(marqueeTask, 2000L);
							}
							browserActivity.initProgressBar();
							browserActivity.x5WebView.setWebViewPage(browserActivity);
							browserActivity.x5WebView.setDownloadListener(new ActionWrapper(16, browserActivity));
							BrowserPage page = new BrowserPage(browserActivity, browserActivity.x5WebView, browserActivity.progressBar, browserActivity.activity);
							// setOnLongClickListener keeps only the last listener, so this one
							// replaces the LongClickConsumer set above.
							browserActivity.x5WebView.setOnLongClickListener(new WebViewLongClickHandler(browserActivity, browserActivity.x5WebView));
							WebSettings webSettings = browserActivity.x5WebView.getSettings();
							webSettings.setAllowFileAccess(true);
							webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
							webSettings.setSupportZoom(false);
							webSettings.setBuiltInZoomControls(false);
							webSettings.setDisplayZoomControls(false);
							webSettings.setUseWideViewPort(true);
							webSettings.setSupportMultipleWindows(false);
							webSettings.setLoadWithOverviewMode(true);
							webSettings.setAppCacheEnabled(true);
							webSettings.setDatabaseEnabled(true);
							webSettings.setDomStorageEnabled(true);
							webSettings.setJavaScriptEnabled(true);
							webSettings.setGeolocationEnabled(true);
							webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
							webSettings.setDisplayZoomControls(false);
							webSettings.setUseWideViewPort(true);
							webSettings.setLoadWithOverviewMode(true);
							// Long.MAX_VALUE places no size cap on the app cache.
							webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
							marker();
							String appCachePath = "w7zun4jEie6fiGbEhXhhdGx4SkZseGF2RWcyRndjR05oWTJobFpjV3J4SVBIbG1IRWtRPT3un4hmxIXun4jHlMSL";
							noop(appCachePath, appCachePath);
							appCachePath = decodeText(appCachePath);
							appCachePath = PayloadCodec.decodePayload(appCachePath);
							// getDir creates, or reuses, a private directory under the app's data
							// folder; its path becomes the cache location.
							String dir = browserActivity.getDir(appCachePath, Context.MODE_PRIVATE).getPath();
							webSettings.setAppCachePath(dir);
							webSettings.setDatabasePath(browserActivity.getDir(dbPath, Context.MODE_PRIVATE).getPath());
							webSettings.setGeolocationDatabasePath(browserActivity.getDir(geoPath, Context.MODE_PRIVATE).getPath());
							webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
							browserActivity.x5WebView.setWebViewClient(new WebClientHandler(0, browserActivity));
							// When deferStartUrl is set, the start URL is not built here and must
							// be built elsewhere.
							if (!BridgeConfig.deferStartUrl) {
								browserActivity.buildStartUrl();
							}
							// The elapsed time spans only the decoding of the log prefix, not page
							// loading; it is appended to that prefix and logged through TbsLog.
							long loadStart = System.currentTimeMillis();
							marker();
							String timePrefix = "YWbEi+6fiGbEhVptVEVrMlhGcThTRFkyOXpkQ0IwYVcxbE9pQmx4YXZFZzhXcng1ekVrdz097p+IZsSFZGPEjQ==";
							noop(timePrefix, timePrefix);
							timePrefix = decodeText(timePrefix);
							timePrefix = PayloadCodec.decodePayload(timePrefix);
							long elapsed = System.currentTimeMillis() - loadStart;
							String results = new StringBuilder(timePrefix).append(elapsed).toString();
							marker();
							String tag2 = "YWHEje6fiGbEhXg1ekhuTVNWWmNXcnhJTjBhVzFsTFdOdmMzUmx4YXZFZzhPOHg1YkVnUT097p+IZsSF7p+IYcSP";
							String tag2Decoded = PayloadCodec.decodePayload(decodeText(tag2));
							TbsLog.d(tag2Decoded, results);
							// createInstance must run before getInstance, or getInstance has no
							// instance to return.
							CookieSyncManager.createInstance(browserActivity);
							browserActivity.callX5Misc();
							CookieSyncManager.getInstance().sync();
						} else {
							// Mirrors the X5 branch with the platform WebView and the ids
							// sysWebViewParallelNomess or browserView3. This branch sets no app
							// cache and no download ActionWrapper.
							ViewGroup sysWebView = (ViewGroup) browserActivity.findViewById(BridgeConfig.useAltLayout ? R.id.sysWebViewParallelNomess : R.id.browserView3);
							browserActivity.browserView = sysWebView;
							browserActivity.systemWebView = (PlainScrollWebView) browserActivity.browserView;
							browserActivity.systemWebView.setDrawingCacheEnabled(true);
							RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							browserActivity.systemWebView.setLayoutParams(webParams);
							if (!BridgeConfig.skipLongClick) {
								browserActivity.systemWebView.setOnLongClickListener(new LongClickConsumer(1));
								final Handler longClickHandler2 = new Handler();
								RepeatingTask marqueeTask2 = new RepeatingTask(browserActivity, longClickHandler2, 1);
								longClickHandler2.postDelayed(marqueeTask2, 2000L);
							}
							browserActivity.initProgressBar();
							browserActivity.systemWebView.setWebViewPage(browserActivity);
							browserActivity.systemWebView.setDownloadListener(new WebDownloadListener(browserActivity));
							WebController webController = new WebController(browserActivity, browserActivity.systemWebView, browserActivity.progressBar, browserActivity.activity);
							// Replaces the LongClickConsumer listener set above.
							browserActivity.systemWebView.setOnLongClickListener(new SystemWebViewLongClickHandler(browserActivity, browserActivity.systemWebView));
							browserActivity.systemWebView.setWebViewClient(new PageClient(0, browserActivity));
							android.webkit.WebSettings sysSettings = browserActivity.systemWebView.getSettings();
							sysSettings.setAllowFileAccess(true);
							sysSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
							sysSettings.setSupportZoom(false);
							sysSettings.setBuiltInZoomControls(false);
							sysSettings.setDisplayZoomControls(false);
							sysSettings.setUseWideViewPort(true);
							sysSettings.setSupportMultipleWindows(false);
							sysSettings.setDomStorageEnabled(true);
							sysSettings.setJavaScriptEnabled(true);
							sysSettings.setGeolocationEnabled(true);
							sysSettings.setSavePassword(false);
							sysSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
							sysSettings.setDisplayZoomControls(false);
							sysSettings.setUseWideViewPort(true);
							sysSettings.setLoadWithOverviewMode(true);
							sysSettings.setDatabasePath(browserActivity.getDir(dbPath, Context.MODE_PRIVATE).getPath());
							sysSettings.setGeolocationDatabasePath(browserActivity.getDir(geoPath, Context.MODE_PRIVATE).getPath());
							sysSettings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);
							if (!BridgeConfig.deferStartUrl) {
								browserActivity.buildStartUrl();
							}
							System.currentTimeMillis();
							CookieSyncManager.createInstance(browserActivity);
							browserActivity.callX5Misc();
							CookieSyncManager.getInstance().sync();
						}
						// Picks which pull-to-refresh frame to wire, based on the type of view
						// stored above rather than the flag.
						boolean isX5 = browserActivity.browserView instanceof BaseWebView;
						if (isX5) {
							final PtrClassicFrameLayout x5rfm = (PtrClassicFrameLayout) browserActivity.findViewById(R.id.x5rfmsrain);
							// useAltLayout shows the refresh frame and hides the plain view;
							// otherwise the reverse.
							browserActivity.findViewById(R.id.browserView2).setVisibility(BridgeConfig.useAltLayout ? View.GONE : View.VISIBLE);
							x5rfm.setVisibility(BridgeConfig.useAltLayout ? View.VISIBLE : View.GONE);
							// This handler serves as the key the refresh library uses for its
							// last-update time. The final argument tells PullRefreshHandler which
							// view type it drives: 0 for X5, 1 for the system view.
							x5rfm.setLastUpdateTimeRelateObject(this);
							x5rfm.setPtrHandler(new PullRefreshHandler(this, x5rfm, 0));
						} else {
							final PtrClassicFrameLayout sysrfm = (PtrClassicFrameLayout) browserActivity.findViewById(R.id.sysrfmsrain);
							browserActivity.findViewById(R.id.browserView3).setVisibility(BridgeConfig.useAltLayout ? View.GONE : View.VISIBLE);
							sysrfm.setVisibility(BridgeConfig.useAltLayout ? View.VISIBLE : View.GONE);
							sysrfm.setLastUpdateTimeRelateObject(this);
							sysrfm.setPtrHandler(new PullRefreshHandler(this, sysrfm, 1));
						}
					}
					// Reached for every nonzero code, including 1 after setup.
					super.handleMessage(message);
				}
				marker();
				break;
			}
		}
	}
}
