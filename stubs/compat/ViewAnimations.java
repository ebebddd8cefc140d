// Stand-in for androidx.core's ViewCompat: only postOnAnimation, which DispatchTask kind 14 calls.
package compat;

import android.view.View;

public final class ViewAnimations {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
