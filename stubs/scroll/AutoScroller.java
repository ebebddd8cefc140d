// Stand-in for androidx.core's ListViewAutoScrollHelper: only the members that DispatchTask kind 14 uses.
package scroll;

import android.view.View;
import android.widget.ListView;

public final class AutoScroller {
    public final View target;
    public final ListView listView;
    public final ClampedScroller scroller = new ClampedScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(ListView listView) {
        this.target = listView;
        this.listView = listView;
    }

    /** True while the list can still scroll in the scroller's direction. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.velocityY);
        return direction != 0 && listView.canScrollList(direction);
    }
}
