package app.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import app.common.FileUtils;
import app.toast.ToastRunnable;
import app.task.TaskRunner;

/**
 * The mode decides the action and the type data must hold: 0 a TitleLoader, 1 a TaskRunner, any
 * other a String.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
	public final int mode;
	public final Object data;

	public DialogClickHandler(final int mode, final Object data) {
		this.mode = mode;
		this.data = data;
		getMarker();
	}

	public static void ignore(final String left, final String right) {
	}

	public static String getMarker() {
		return "o3v2vwb32cb3ircue91f77h6s5dda1cw98vunncwl";
	}

	// Keeps the part after the marker and unescapes quotes and line breaks
	public static String decodeText(final String encodedText) {
		String cleanedText;
		try {
			String decodedText = new String(Base64.decode(encodedText, 0));
			getMarker();
			ignore("a\u01da\u0105", "a\u01da\u0105");
			// On bad Base64 or a missing separator the input comes back unchanged; only the piece
			// after the first separator is kept.
			String[] markerParts = decodedText.split("a\u01da\u0105");
			cleanedText = markerParts[1];
		} catch (Exception e) {
			getMarker();
			return encodedText;
		}
		getMarker();
		ignore("\\'", "\\'");
		getMarker();
		cleanedText = cleanedText.replace("\\'", "'");
		getMarker();
		ignore("\\n", "\\n");
		getMarker();
		ignore("\n", "\n");
		cleanedText = cleanedText.replace("\\n", "\n");
		getMarker();
		ignore("\\r", "\\r");
		getMarker();
		ignore("", "");
		cleanedText = cleanedText.replace("\\r", "");
		getMarker();
		return cleanedText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.mode) {
			case 0 -> {
				TitleLoader self = (TitleLoader) this.data;
				String currentUrl = (String) self.url;
				BrowserActivity browserActivity = (BrowserActivity) self.activity;
				// Mode 0 shows the anchor view, binds the home button to the loader's URL and
				// clicks it at once so the action starts now, then rebinds refresh and share.
				browserActivity.anchorView.setVisibility(View.VISIBLE);
				browserActivity.homeButton.setOnClickListener(new ActionClickListener(browserActivity, currentUrl, 0));
				browserActivity.homeButton.performClick();
				browserActivity.refreshButton.setOnClickListener(new WebNavClickListener(browserActivity, 1));
				browserActivity.shareButton.setOnClickListener(new WebNavClickListener(browserActivity, 2));
				dialog.dismiss();
			}
			case 1 -> {
				TaskRunner taskRunner = (TaskRunner) this.data;
				// The dialog is dismissed before launching, so it does not remain even if no app
				// can take the intent.
				dialog.dismiss();
				try {
					getMarker();
					ignore("Ye6fiMSJYceaxIVZOGVheElGbHhhdkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1V1NVVlhaY1dyeElQRnE4ZWN4SU09YceaxIXFq8eWxIk=",
							"Ye6fiMSJYceaxIVZOGVheElGbHhhdkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1V1NVVlhaY1dyeElQRnE4ZWN4SU09YceaxIXFq8eWxIk=");
					Intent installIntent = new Intent(PayloadCodec.decodePayload(decodeText("Ye6fiMSJYceaxIVZOGVheElGbHhhdkVnMkZ1WkhKdmFXUXVhVzUwWlc1MExtRmpkR2x2Ymk1V1NVVlhaY1dyeElQRnE4ZWN4SU09YceaxIXFq8eWxIk=")));
					Uri uri;
					// From API 24 a file Uri handed to another app throws FileUriExposedException,
					// so a FileProvider content Uri is used; its authority is the package name
					// plus a suffix and must match the declared provider.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						Context context = (Context) taskRunner.target;
						String packageName = context.getPackageName();
						getMarker();
						ignore("x5zHnMSLYceaxIVaTU84eElObHhhdkVneTVtYVd4bFVISnZkbWxrWlhKbHhhdkVnKzZmaU1XcnhJVT1hx5rEhceYw7zEiw==",
								"x5zHnMSLYceaxIVaTU84eElObHhhdkVneTVtYVd4bFVISnZkbWxrWlhKbHhhdkVnKzZmaU1XcnhJVT1hx5rEhceYw7zEiw==");
						uri = FileProvider.getUriForFile(context, packageName + PayloadCodec.decodePayload(decodeText("x5zHnMSLYceaxIVaTU84eElObHhhdkVneTVtYVd4bFVISnZkbWxrWlhKbHhhdkVnKzZmaU1XcnhJVT1hx5rEhceYw7zEiw==")), (File) taskRunner.payload);
						installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The receiving app may read the content Uri.
						installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						installIntent.setDataAndType(uri, FileUtils.getMimeType((File) taskRunner.payload));
					} else {
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						uri = Uri.fromFile((File) taskRunner.payload);
						installIntent.setDataAndType(uri, FileUtils.getMimeType((File) taskRunner.payload));
					}
					((Context) taskRunner.target).startActivity(installIntent);
				} catch (ActivityNotFoundException e) {
					Activity activity = (Activity) taskRunner.target;
					activity.runOnUiThread(new ToastRunnable(activity, e.toString(), 0));
				}
			}
			default -> {
				String code = (String) this.data;
				getMarker();
				ignore("Y2EVt2CZkiWMsCT8JNWUhjEDd5KRaeOJ", "Y2EVt2CZkiWMsCT8JNWUhjEDd5KRaeOJ");
				// Other modes end the process only when the string matches the decoded value;
				// otherwise the click does nothing.
				if (code.equals(decodeText("Y2EVt2CZkiWMsCT8JNWUhjEDd5KRaeOJ"))) {
					System.exit(0);
				}
			}
		}
		getMarker();
	}
}
