// Stand-in for appcompat's AlertDialog: an android.app.AlertDialog whose controller holds the single-choice list view.
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController$RecycleListView;

public class PopupDialog extends AlertDialog {
    public final Controller controller = new Controller();

    public PopupDialog(Context context) {
        super(context);
    }

    public static final class Controller {
        /** The single-choice list, or null when the dialog has none. */
        public AlertController$RecycleListView listView;
    }
}
