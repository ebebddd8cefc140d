// Stand-in for appcompat's AppCompatSpinner.DropDownAdapter: the list adapter of ActivationPopup's dialog.
package widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class SpinnerListAdapter extends ArrayAdapter<CharSequence> {
    public SpinnerListAdapter(Context context, List<CharSequence> items) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
    }
}
