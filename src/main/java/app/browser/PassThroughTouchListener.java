package app.browser;

import android.view.MotionEvent;
import android.view.View;

public final class PassThroughTouchListener implements View.OnTouchListener {
	public final int mode;
	public PassThroughTouchListener(final int mode) {
		this.mode = mode;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return switch (mode) {
			case 0 -> false;
			case 1 -> false;
			default -> false;
		};
	}
}
