/*
 * A BaseWebView subclass, so it also gets the PassThroughTouchListener(2) set there. It forwards
 * every touch event to an optional external listener and lets parents intercept only moves of
 * gestures that began in the leftmost fifth of the screen. Horizontal scrollability is reported
 * only while the offset is strictly within the scroll range. The static decodeText unpacks text in
 * the same format the other decoders use, with its own separator.
 */
package app.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import util.ScreenInfo;

import app.webview.BaseWebView;
import app.browser2.BrowserActivity;

public class ScrollWebView extends BaseWebView {
    /**
     * Holds the raw x of the last down event. The move check uses it to judge where the gesture
     * began.
     */
    public float downX;

    /**
     * Set through setOnTouchListenerWebview. It sees each event before this view does, and its
     * result is ignored.
     */
    public View.OnTouchListener mListener;

    public ScrollWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getKey2();
    }

    public static void trace2(String a, String b) {
    }

    // Decodes a Base64 payload, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeText(final String payload) {
        final String split2;
        try {
            final String split1 = new String(Base64.decode(payload, Base64.DEFAULT));
            getKey2();
            trace2("f\ue7c8\u0103", "f\ue7c8\u0103");
            // Input that cannot be decoded or lacks the separator is returned unchanged by the
            // catch.
            split2 = split1.split("f\ue7c8\u0103")[1];
        } catch (Exception ex) {
            getKey2();
            return payload;
        }
        getKey2();
        trace2("\\'", "\\'");
        getKey2();
        final String u = split2.replace("\\'", "'");
        getKey2();
        getKey2();
        trace2("\n", "\n");
        final String i = u.replace("\\n", "\n");
        getKey2();
        trace2("\\r", "\\r");
        getKey2();
        final String empty = "";
        trace2(empty, empty);
        // A literal backslash-r is dropped entirely, after quotes and newlines have been
        // unescaped.
        final String result = i.replace("\\r", empty);
        getKey2();
        return result;
    }

    /**
     * Returns a constant that every caller in this class discards.
     */
    public static String getKey2() {
        return "hr7l7u8a4kuv";
    }

    @Override
    public final boolean canScrollHorizontally(final int direction) {
        final int c = this.computeHorizontalScrollOffset();
        final int n = this.computeHorizontalScrollRange() - this.computeHorizontalScrollExtent();
        // For example, with range 800 and extent 800, n is 0 and the view reports no horizontal
        // scroll. With n = 300 and offset 150, it reports true in both directions.
        return n != 0 && (direction < 0 && c > 0 || direction >= 0 && c < n - 1);
    }

    @Override
    public final void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        getKey2();
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // Blocks parent interception at the start of every event. Only the move branch may lift
        // this.
        this.requestDisallowInterceptTouchEvent(true);
        View.OnTouchListener mListener = this.mListener;
        if (mListener != null) {
            mListener.onTouch(this, event);
        }
        int i = event.getAction();
        // Actions other than down and move leave the disallow flag as set above.
        if (i != MotionEvent.ACTION_DOWN) {
            if (i == MotionEvent.ACTION_MOVE) {
                // Parents may intercept moves that started in the leftmost fifth of the screen.
                final float l = this.downX;
                boolean b;
                // Compares the start of the gesture, not the current position. A drag that begins
                // near the left edge stays interceptable even after moving right.
                if (l < ScreenInfo.screenWidth * 1.0f / 5.0f) {
                    b = false;
                } else {
                    b = true;
                }
                this.requestDisallowInterceptTouchEvent(b);
            }
        } else {
            event.getRawY();
            final float x = event.getRawX();
            this.downX = x;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        getKey2();
    }

    public void setOnTouchListenerWebview(final View.OnTouchListener onTouchListener) {
        this.mListener = onTouchListener;
        getKey2();
    }

    /**
     * Ignores its argument.
     */
    public void setParent(final int parent) {
        getKey2();
    }

    /**
     * Ignores its argument.
     */
    public void setWebViewPage(final BrowserActivity activity) {
        getKey2();
    }
}
