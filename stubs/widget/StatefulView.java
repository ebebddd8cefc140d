// Stand-in for a library's view with a deferred state change (obfuscated build): only the members that DispatchTask kind 16 uses.
package widget;

import android.content.Context;
import android.view.View;

public class StatefulView extends View {
    /** State change posted but not run yet. */
    public Runnable pendingStateChange;

    public StatefulView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
