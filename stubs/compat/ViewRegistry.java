// Stand-in for androidx.core's ViewCompat view table: only views, which DispatchTask kind 14 reads.
package compat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();
}
