// Stand-in for appcompat's AlertController.RecycleListView: the list view of a single-choice dialog, which ActivationPopup reads from the dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context) {
        super(context);
    }
}
