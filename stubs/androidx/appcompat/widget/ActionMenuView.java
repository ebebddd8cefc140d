// Stand-in for appcompat's ActionMenuView: only mPresenter, which DispatchTask's default kind reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import widget.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    public OverflowPresenter mPresenter;

    public ActionMenuView(Context context) {
        super(context);
    }
}
