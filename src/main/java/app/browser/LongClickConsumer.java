package app.browser;

import android.view.View;

/** Takes the long press so the page shows no text selection (mode 0 X5, 1 system). */
public final class LongClickConsumer implements View.OnLongClickListener {
    public final int mode;

    public LongClickConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning true consumes the press, so the view's default long-press handling never runs.
        return true;
    }
}
