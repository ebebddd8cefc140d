// Stand-in for androidx.core's ListViewCompat: only scrollListBy, which DispatchTask kind 14 calls.
package scroll;

import android.widget.ListView;

public final class ListScrolling {
    public static void scrollListBy(ListView listView, int y) {
        // Has no fallback for old API levels, unlike ListViewCompat.
        listView.scrollListBy(y);
    }
}
