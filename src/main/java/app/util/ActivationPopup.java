/*
 * Serves two unrelated dialog jobs in one object, chosen by the constructor through kind. With
 * kind 0 it listens for clicks on an activation dialog. It reads the entered key, checks an
 * optional validity period against a base date, and compares the key's first six characters with a
 * hex digest of the serial plus the client id. It then writes the results to the activity's
 * preferences and shows an alert with the outcome. With kind 1 it backs a spinner's dialog-mode
 * popup: showAt builds the dialog and stores it in popup, onClick passes the choice to the
 * spinner, and dismiss clears it.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import alert.DialogBuilder;
import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import dialogs.DialogParams;
import dialogs.PopupDialog;
import app.browser.DialogCloseListener;
import toast.ToastConfig;

import widget.PopupController;
import widget.SpinnerListAdapter;
import widget.SpinnerView;
import widget.ViewUtils;

/**
 * Click listener of the activation dialog (kind 0) and dialog-mode popup of a
 * spinner (kind 1).
 */
public final class ActivationPopup implements DialogInterface.OnClickListener, PopupController {

	/**
	 * Holds the key's input EditText for kind 0; for kind 1, holds the PopupDialog built by
	 * showAt, or null when none is open.
	 */
	public KeyEvent.Callback popup;
	/**
	 * Holds the activity for kind 0; for kind 1, holds the optional dialog title set through
	 * setTitle.
	 */
	public Object title;
	/**
	 * Holds the serial EditText for kind 0; for kind 1, holds the SpinnerListAdapter set through
	 * setAdapter.
	 */
	public Object adapter;
	/**
	 * Holds the client id string for kind 0; for kind 1, holds the owning spinner.
	 */
	public final Object anchor;
	/**
	 * A value of 0 picks the activation branch of onClick; any other value picks the spinner
	 * branch.
	 */
	public final int kind;

	public ActivationPopup(EditText input, BrowserActivity activity, EditText serial, String clientId) {
		this.kind = 0;
		this.popup = input;
		this.title = activity;
		this.adapter = serial;
		this.anchor = clientId;
		placeholder();
	}

	/**
	 * Title, adapter and popup start null, so showAt does nothing until setAdapter has been
	 * called.
	 */
	public ActivationPopup(SpinnerView spinner) {
		this.kind = 1;
		this.anchor = spinner;
		placeholder();
	}

	@Override
	public void dismiss() {
		PopupDialog dialog = (PopupDialog) popup;
		// Nulling popup makes isShowing report false and lets a later showAt build a fresh dialog;
		// a second dismiss does nothing.
		if (dialog != null) {
			dialog.dismiss();
			popup = null;
		}
		placeholder();
	}

	/** Base64-decodes the text, keeps its second segment and unescapes it; returns the input if that fails. */
	public static String decodeText(String cipherText) {
		String result;
		try {
			// Flag 0 is Base64.DEFAULT; malformed input throws, lands in the catch, and the text
			// is returned unchanged.
			result = new String(Base64.decode(cipherText, 0));
			placeholder();
			// Keeps the element at index 1; a result with too few parts throws and also returns
			// the original text.
			result = result.split("")[1];
		} catch (Exception e) {
			placeholder();
			result = cipherText;
			return result;
		}

		placeholder();
		consume("\\\'", "\\\'");
		placeholder();
		// Turns each backslash-escaped single quote into a plain quote.
		result = result.replace("\\\'", "\'");

		placeholder();
		placeholder();
		result = result.replace("", "\n");

		placeholder();
		placeholder();
		consume("", "");
		result = result.replace("", "");

		placeholder();
		return result;
	}

	/** Does nothing. */
	public static void consume(String unused, String unused2) {
	}

	/** Always returns an empty string. */
	public static String placeholder() {
		return "";
	}

	@Override
	public final void onClick(DialogInterface dialog, int indexBase) {
		switch (kind) {
		case 0:
			// The first six characters of the trimmed key are the activation code, and anything
			// after them is a hex validity period.
			String keyToCheck = ((EditText) popup).getText().toString().trim();
			int keySingnatureLength = keyToCheck.length();
			BrowserActivity mainActivity = (BrowserActivity) title;

			placeholder();
			String failureMessage = PayloadCodec.decodePayload(decodeText(""));
			placeholder();
			String buttonText = PayloadCodec.decodePayload(decodeText(""));
			placeholder();
			consume("", "");
			String dialogTitle = PayloadCodec.decodePayload(decodeText(""));

			String strMessageToUser;
			// Keys of six characters or fewer skip the expiry check and get the fixed message.
			if (keySingnatureLength > 6) {
				// key with expiration date
				String strTimePeriod = keyToCheck.substring(6);
				keyToCheck = keyToCheck.substring(0, 6);

				Calendar calendar = Calendar.getInstance();
				placeholder();
				consume("", "");
				String baseDate = (PayloadCodec.decodePayload(decodeText("")));
				calendar.setTime(new Date(baseDate));

				int keyLife = -1;
				try {
					// The suffix is read as hex and counts as days only when divisible by 23; for
					// example, "2E" is 46, giving 2 days, while "2F" (47) or non-hex text leaves
					// keyLife at -1.
					int tmp = Integer.parseInt(strTimePeriod, 16);
					if ((tmp % 23) == 0)
						keyLife = tmp / 23;
				} catch (NumberFormatException e) {
				}
				// Expiry is the base date plus keyLife days, so an invalid period puts it one day
				// before the base date.
				calendar.add(Calendar.DAY_OF_YEAR, keyLife);
				Date keyExpirationDate = calendar.getTime();
				Date curdate = new Date();

				// An expiry at or before now shows the failure alert and returns before the
				// activation code is checked, so nothing is saved.
				if (keyExpirationDate.compareTo(curdate) <= 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
					AlertDialog alert = builder.create();
					alert.setMessage(failureMessage);
					alert.setTitle(dialogTitle);
					alert.setCancelable(false);
					alert.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, new DialogCloseListener(6));
					alert.show();
					placeholder();
					return;
				} else {
					int index = ToastConfig.toastId;
					SharedPreferences pf = mainActivity.getPreferences(0);
					SharedPreferences.Editor edPrefs = pf.edit();

					placeholder();
					// Saves the expiry as Date.toString text, committed synchronously before the
					// message is built.
					edPrefs.putString(PayloadCodec.decodePayload(decodeText("")), keyExpirationDate.toString());
					edPrefs.commit();
					placeholder();
					consume("", "");
					StringBuilder temp = new StringBuilder(PayloadCodec.decodePayload(decodeText("")));
					placeholder();
					consume("", "");
					SimpleDateFormat dateFormat = new SimpleDateFormat(PayloadCodec.decodePayload(decodeText("")));
					temp.append(dateFormat.format(keyExpirationDate)).append(PayloadCodec.decodePayload(decodeText("")));
					strMessageToUser = temp.toString();
				}
			} else {
				//key with no expiration date
				placeholder();
				consume("", "");
				strMessageToUser = PayloadCodec.decodePayload(decodeText(""));
			}

			//get the user serial
			String strSer = ((EditText) adapter).getText().toString();
			String pass = (String)anchor;
			String strActivationCode = null;
			//check the activation code
			MessageDigest digester = null;
			try {
				String tmp = strSer + pass;
				placeholder();
				digester = MessageDigest.getInstance("");
				digester.update(tmp.getBytes());
				byte[] hash = digester.digest();
				StringBuilder hexString = new StringBuilder();
				for (int i = 0; i < hash.length; i++) {
					// Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
					// so each byte yields two lowercase digits with any leading zero kept; for
					// example, 0x0a gives 266, then "10a", then "0a".
					hexString.append(Integer.toString((hash[i] & 0xff) + 0x100, 16).substring(1));
				}
				// Only the first six hex digits are compared; equals is case-sensitive, so a key
				// typed in uppercase never matches these lowercase digits.
				strActivationCode = hexString.toString().substring(0, 6);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			if (strActivationCode.equals(keyToCheck)) {
				int index = ToastConfig.toastId;
				SharedPreferences pf = mainActivity.getPreferences(0);
				SharedPreferences.Editor edPrefs = pf.edit();

				placeholder();
				consume("", "");
				// A match writes this preference and then the device id, each with its own commit,
				// before the success alert shows.
				String key = PayloadCodec.decodePayload(decodeText(""));
				placeholder();
				consume("", "");
				edPrefs.putString(key, decodeText(""));
				edPrefs.commit();
				String deviceId = AppHelper.getDeviceId(mainActivity);

				SharedPreferences.Editor deviceEditor = mainActivity.getPreferences(0).edit();
				placeholder();
				consume("", "");
				deviceEditor.putString(PayloadCodec.decodePayload(decodeText("")), deviceId);
				deviceEditor.commit();

				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				AlertDialog alert = builder.create();
				alert.setMessage(strMessageToUser);
				alert.setTitle(dialogTitle);
				alert.setCancelable(false);
				alert.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, new DialogCloseListener(7));
				alert.show();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
				AlertDialog alert = builder.create();
				alert.setMessage(failureMessage);
				alert.setTitle(dialogTitle);
				alert.setCancelable(false);
				alert.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, new DialogCloseListener(8));
				alert.show();
			}

			placeholder();
			break;
		default:
			SpinnerView spinner = (SpinnerView) anchor;
			// Updates the selection before notifying, so a listener reads the new position.
			spinner.setSelection(indexBase);
			if (spinner.getOnItemClickListener() != null) {
				// The click fires only when a listener is registered, and its id comes from the
				// adapter set through setAdapter.
				long id = ((SpinnerListAdapter) adapter).getItemId(indexBase);
				spinner.performItemClick(null, indexBase, id);
			}
			// Closes the dialog after every choice.
			dismiss();
			placeholder();
			break;
		}
	}

	@Override
	public boolean isShowing() {
		Dialog dialog = ((PopupDialog) popup);
		return dialog != null ? dialog.isShowing() : false;
	}

	/**
	 * Ignores index and only logs a fixed error message.
	 */
	@Override
	public void logError(int index) {
		placeholder();
		consume("", "");
		String tag = PayloadCodec.decodePayload(decodeText(""));
		placeholder();
		consume("", "");
		String msg = PayloadCodec.decodePayload(decodeText(""));
		Log.e(tag, msg);
		placeholder();
	}

	@Override
	public int getDefaultIndex() {
		return 0;
	}

	@Override
	public void showAt(int horizontal, int vertical) {
		// With no adapter, nothing is shown and popup keeps its previous value.
		if ((SpinnerListAdapter) adapter == null)
			placeholder();
		else {
			PopupDialog popupDialog;
			SpinnerView spinner = (SpinnerView) anchor;
			DialogBuilder builder = new DialogBuilder(spinner.getPopupContext());

			CharSequence charSequence = (CharSequence) title;
			// A null title leaves the builder's default.
			if (charSequence != null)
				((DialogParams) builder.params).title = charSequence;

			SpinnerListAdapter spinnerAdapter = (SpinnerListAdapter) adapter;
			// The spinner's current selection becomes the checked row of the list.
			int selectedIndex = spinner.getSelectedItemPosition();

			((DialogParams) builder.params).adapter = spinnerAdapter;
			((DialogParams) builder.params).listener = this;
			((DialogParams) builder.params).checkedItem = selectedIndex;
			((DialogParams) builder.params).cancelable = true;
			PopupDialog popup = builder.create();
			// Stored before show, so dismiss and isShowing act on this dialog.
			this.popup = popup;
			popupDialog = popup;
			AlertController$RecycleListView listView = popupDialog.controller.listView;
			// The offsets are applied to the built dialog's list view.
			ViewUtils.setHorizontal(listView, horizontal);
			ViewUtils.setVertical(listView, vertical);
			((PopupDialog) this.popup).show();
			placeholder();
		}
	}

	/**
	 * The vertical offset is always 0 and the background always null; the offset and background
	 * setters ignore their argument and only log an error.
	 */
	@Override
	public int getVerticalOffset() { return 0; }
	@Override
	public Drawable getBackground() { placeholder(); return null; }
	@Override
	public CharSequence getTitle() { CharSequence result = (CharSequence) title; placeholder(); return result; }
	@Override
	public void setTitle(CharSequence text) { title = text; placeholder(); }
	@Override
	public void setBackground(Drawable bg) { placeholder(); consume("", ""); String tag = PayloadCodec.decodePayload(decodeText("")); placeholder(); String msg = PayloadCodec.decodePayload(decodeText("")); Log.e(tag, msg); placeholder(); }
	@Override
	public void setHorizontalOffset(int horizontalOffset) { placeholder(); String tag = PayloadCodec.decodePayload(decodeText("")); placeholder(); String msg = PayloadCodec.decodePayload(decodeText("")); Log.e(tag, msg); placeholder(); }
	/**
	 * Any adapter other than a SpinnerListAdapter throws ClassCastException here.
	 */
	@Override
	public void setAdapter(ListAdapter listAdapter) { adapter = (SpinnerListAdapter) listAdapter; placeholder(); }
	@Override
	public void setVerticalOffset(int verticalOffset) { placeholder(); String tag = PayloadCodec.decodePayload(decodeText("")); placeholder(); String msg = PayloadCodec.decodePayload(decodeText("")); Log.e(tag, msg); placeholder(); }

}
