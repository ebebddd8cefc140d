package app.browser;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import java.security.MessageDigest;

import app.async.BackgroundTask;
import listener.ListenerHolder;
import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import app.task.TaskRunner;
import app.util.MediaUtils;

/**
 * Mode 0 (three-argument constructor) shows a download prompt; mode 1 requires host, activity and
 * url to hold a Handler, a BackgroundTask and a ListenerHolder before run.
 */
public final class TitleLoader implements Runnable {
	public final int mode;
	public Object host;
	public Object activity;
	public Object url;

	public TitleLoader(BrowserActivity host, Activity activity, String url) {
		this.mode = 0;
		this.host = host;
		this.activity = activity;
		this.url = url;
		getMarker();
	}

	public TitleLoader() {
		this.mode = 1;
		getMarker();
	}

	// Keeps the part after the marker and unescapes quotes and line breaks
	public static String decodeText(final String encodedText) {
		String cleanedText;
		try {
			String decodedText = new String(Base64.decode(encodedText, 0));
			getMarker();
			ignore("\u01d6\u01d4\u010f", "\u01d6\u01d4\u010f");
			String[] markerParts = decodedText.split("\u01d6\u01d4\u010f");
			cleanedText = markerParts[1];
		} catch (Exception e) {
			getMarker();
			return encodedText;
		}
		getMarker();
		ignore("\\'", "\\'");
		getMarker();
		ignore("'", "'");
		cleanedText = cleanedText.replace("\\'", "'");
		getMarker();
		ignore("\\n", "\\n");
		getMarker();
		cleanedText = cleanedText.replace("\\n", "\n");
		getMarker();
		ignore("\\r", "\\r");
		getMarker();
		cleanedText = cleanedText.replace("\\r", "");
		getMarker();
		return cleanedText;
	}

	public static void ignore(final String left, final String right) {
	}

	public static String getMarker() {
		return "mxtbpinkzs8wy906qk6pdw8n8ebvrq";
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0 -> {
				BrowserActivity browserActivity = (BrowserActivity) this.host;
				// Nothing is shown unless the storage permission check passes.
				if (browserActivity.checkStoragePermission()) {
					String originUrl = (String) this.url;
					getMarker();
					ignore("x5jHlsSPx5bHlMSPWXNPNXhJMWx4YXZFZ3k1aGNHdGx4YXZFZys2ZmlNZVV4STA9x5bHlMSPw7run4jEkQ==",
							"x5jHlsSPx5bHlMSPWXNPNXhJMWx4YXZFZ3k1aGNHdGx4YXZFZys2ZmlNZVV4STA9x5bHlMSPw7run4jEkQ==");
					String downloadSuffix = PayloadCodec.decodePayload(decodeText("x5jHlsSPx5bHlMSPWXNPNXhJMWx4YXZFZ3k1aGNHdGx4YXZFZys2ZmlNZVV4STA9x5bHlMSPw7run4jEkQ=="));
					getMarker();
					// Derive a short file name from the URL; on any failure the URL itself is shown
					String displayName = originUrl;
					try {
						// A cached name for this URL is reused; otherwise one is derived below.
						if (MediaUtils.cachedNames == null || !MediaUtils.cachedNames.containsKey(originUrl)) {
							// The segment starts at the last "/", so it includes the slash, which
							// is stripped later.
							String name = originUrl.substring(originUrl.lastIndexOf("/"));
							byte[] input = originUrl.getBytes();

							String hash = null;
							char[] hex = new char[]{
									'0', '1', '2', '3', '4', '5', '6', '7',
									'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
							};
							try {
								getMarker();
								ignore("MD5", "MD5");
								MessageDigest md = MessageDigest.getInstance("MD5");
								md.update(input);
								// The MD5 digest becomes lowercase hex, 16 bytes giving 32
								// characters, used as the name when the segment holds query
								// characters.
								byte[] digested = md.digest();
								int len = digested.length;
								char[] str = new char[2 * len];
								int k = 0;
								for (byte byte0 : digested) {
									str[k++] = hex[byte0 >>> 4 & 0xF];
									str[k++] = hex[byte0 & 0xF];
								}
								hash = new String(str);
							} catch (Exception ignored) {
							}
							boolean hasDownloadSuffix = originUrl.toLowerCase().contains(downloadSuffix);
							getMarker();
							getMarker();
							ignore("=", "=");
							try {
								boolean extracted = false;
								// Suffixes are tried in order: the decoded one, then 5 primary,
								// then 18 secondary; the first match wins and the URL is cut right
								// after it. If a suffix were ".zip", ".../dl/File.ZIP?id=3" would
								// give "/file.zip", lowercased.
								if (hasDownloadSuffix) {
									String profileUrl = originUrl.toLowerCase();
									int endPoint = profileUrl.indexOf(downloadSuffix);
									String currentUrl = profileUrl.substring(0, endPoint) + downloadSuffix;
									int pos = originUrl.lastIndexOf("/");
									name = currentUrl.substring(pos);
									// A segment still holding "=" or "&" is replaced by the hash
									// plus the suffix.
									if (name.contains("=") || name.contains("&")) {
										name = hash + downloadSuffix;
									}
									extracted = true;
								}
								if (!extracted) {
									for (int i = 0; i < 5; i++) {
										String profileUrl = originUrl.toLowerCase();
										if (profileUrl.contains(MediaUtils.IMAGE_EXTENSIONS[i])) {
											int endPoint = profileUrl.indexOf(MediaUtils.IMAGE_EXTENSIONS[i]);
											String currentUrl = profileUrl.substring(0, endPoint) + MediaUtils.IMAGE_EXTENSIONS[i];
											int pos = originUrl.lastIndexOf("/");
											name = currentUrl.substring(pos);
											if (name.contains("=") || name.contains("&")) {
												name = hash + MediaUtils.IMAGE_EXTENSIONS[i];
											}
											extracted = true;
											break;
										}
									}
								}
								if (!extracted) {
									String profileUrl;
									for (int i = 0; i < 18; i++) {
										profileUrl = originUrl.toLowerCase();
										if (profileUrl.contains(MediaUtils.MEDIA_EXTENSIONS[i])) {
											int endPoint = profileUrl.indexOf(MediaUtils.MEDIA_EXTENSIONS[i]);
											String currentUrl = profileUrl.substring(0, endPoint) + MediaUtils.MEDIA_EXTENSIONS[i];
											int pos = originUrl.lastIndexOf("/");
											name = currentUrl.substring(pos);
											if (name.contains("=") || name.contains("&")) {
												name = hash + MediaUtils.MEDIA_EXTENSIONS[i];
											}
											break;
										}
									}
								}
								// Only the last 30 characters are kept.
								if (name.length() > 30) {
									name = name.substring(name.length() - 30);
								}
								getMarker();
								name = name.replace("/", "");
								displayName = name;
							} catch (Exception ignored) {
							}
						} else {
							displayName = (String) MediaUtils.cachedNames.get(originUrl);
						}
					} catch (Exception e) {
					}
					// The displayed name is capped at ".." plus its last 40 characters, 42 at
					// most.
					if (displayName.length() > 40) {
						getMarker();
						ignore("..", "..");
						displayName = ".." + displayName.substring(displayName.length() - 40);
					}
					Activity activity = (Activity) this.activity;
					MessageDialog dialog = new MessageDialog(activity, R.style.MessageDialog);
					dialog.width = (0);
					dialog.height = (300);
					dialog.message = (null);
					dialog.htmlMessage = (null);
					dialog.negativeText = (null);
					dialog.positiveText = (null);
					dialog.negativeListener = (null);
					dialog.positiveListener = (null);
					try {
						dialog.activity = activity;
						Window dialogWindow = dialog.getWindow();
						// Width comes from a dimension resource and height is wrap content; if
						// setup fails an error dialog is shown and the defaults stay.
						dialog.width = (activity.getResources().getDimensionPixelSize(R.dimen.dialog_width));
						dialog.height = WindowManager.LayoutParams.WRAP_CONTENT;
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						lp.width = (dialog.width);
						lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
						dialogWindow.setAttributes(lp);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setCancelable(true);
					} catch (Exception e) {
						MessageDialog.showErrorDialog(activity, e.getLocalizedMessage());
					}
					dialog.message = (browserActivity.getString(R.string.download_title));
					// This overrides the earlier setCancelable(true), so only the buttons close
					// the dialog.
					dialog.setCancelable(false);
					dialog.htmlMessage = String.format(activity.getString(R.string.download_prompt), displayName);
					String buttonText = activity.getString(R.string.confirm);
					// The negative button runs DialogClickHandler mode 0 with this loader.
					DialogClickHandler downloadListener = new DialogClickHandler(0, this);
					dialog.negativeText = buttonText;
					dialog.negativeListener = downloadListener;
					buttonText = activity.getString(R.string.cancel);
					DialogCloseListener cancelListener = new DialogCloseListener(2);
					dialog.positiveText = buttonText;
					dialog.positiveListener = cancelListener;
					dialog.show();
				}
			}
			default -> {
				Object value = null;
				try {
					BackgroundTask task = (BackgroundTask) this.activity;
					// If the task throws, value stays null; the result is still posted through the
					// handler.
					value = task.call();
				} catch (Exception e) {
				}
				TaskRunner taskRunner = new TaskRunner((ListenerHolder) this.url, value, 11, false);
				((Handler) this.host).post(taskRunner);
			}
		}
		getMarker();
	}
}
