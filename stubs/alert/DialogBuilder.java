// Stand-in for appcompat's AlertDialog.Builder: params to fill, and create, which builds the dialog from them.
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertController$RecycleListView;

import dialogs.DialogParams;
import dialogs.PopupDialog;

public class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        params = new DialogParams(context);
    }

    /** Builds the dialog from params: title, message, buttons, single-choice list, cancelable. */
    public PopupDialog create() {
        final DialogParams p = params;
        final PopupDialog dialog = new PopupDialog(p.context);
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        if (p.positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
        }
        if (p.adapter != null) {
            AlertController$RecycleListView list = new AlertController$RecycleListView(p.context);
            list.setAdapter(p.adapter);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (p.checkedItem > -1) {
                list.setItemChecked(p.checkedItem, true);
                list.setSelection(p.checkedItem);
            }
            if (p.listener != null) {
                list.setOnItemClickListener((parent, view, position, id) -> p.listener.onClick(dialog, position));
            }
            dialog.controller.listView = list;
            // Unlike appcompat, the list goes in as the dialog's custom view instead of being laid
            // out by its controller.
            dialog.setView(list);
        }
        dialog.setCancelable(p.cancelable);
        dialog.setCanceledOnTouchOutside(p.cancelable);
        return dialog;
    }
}
