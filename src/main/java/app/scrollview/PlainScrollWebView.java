/*
 * A platform WebView that shows each touch event to an optional external listener and to its own
 * PassThroughTouchListener(1), and decides for each gesture whether parent views may intercept. A
 * gesture that starts in the leftmost fifth of the screen releases the parents on its moves; any
 * other gesture keeps them blocked. canScrollHorizontally reports scrollability only while the
 * scroll offset is strictly inside its range.
 */
package app.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.browser.PassThroughTouchListener;

import util.ScreenInfo;

import app.browser2.BrowserActivity;

public class PlainScrollWebView extends WebView {
    /**
     * Raw x of the most recent ACTION_DOWN, read on later moves.
     */
    public float downX;

    /**
     * Optional listener called before this view handles each event. Its return value is ignored.
     */
    public View.OnTouchListener mListener;

    public PlainScrollWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setClickable(true);
        this.setOnTouchListener(new PassThroughTouchListener(1));
        getKey();
    }

    /**
     * Returns a constant whose result every caller here discards.
     */
    public static String getKey() {
        return "mmdoomn4qrwjwnpqo9l0mwexlbhs11xg1";
    }

    public static void trace(String a, String b) {
    }

    // Decodes a Base64 payload, keeps the part after the separator and unescapes quotes and line breaks.
    public static String decodeText(String payload) {
        String split2;
        try {
            String split1 = new String(Base64.decode(payload, Base64.DEFAULT));
            getKey();
            trace("e\u00f9\u0103", "e\u00f9\u0103");
            // Input that lacks the separator or is not valid Base64 throws here and is returned
            // unchanged by the catch.
            split2 = split1.split("e\u00f9\u0103")[1];
        } catch (Exception ex) {
            getKey();
            return payload;
        }
        getKey();
        getKey();
        trace("'", "'");
        String u = split2.replace("\\'", "'");
        getKey();
        trace("\\n", "\\n");
        getKey();
        trace("\n", "\n");
        String i = u.replace("\\n", "\n");
        getKey();
        getKey();
        trace("", "");
        String replace = i.replace("\\r", "");
        getKey();
        return replace;
    }

    @Override
    public final boolean canScrollHorizontally(final int direction) {
        final int c = this.computeHorizontalScrollOffset();
        final int n = this.computeHorizontalScrollRange() - this.computeHorizontalScrollExtent();
        // n is the scrollable distance. With a range of 1000 and an extent of 400, n is 600. Right
        // is then possible only while the offset is below 599, and left only while it is above 0.
        // When n is 0 the content fits, and the result is false both ways.
        return n != 0 && (direction < 0 && c > 0 || direction >= 0 && c < n - 1);
    }

    @Override
    public final void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        getKey();
    }

    public void setOnTouchListenerWebview(View.OnTouchListener onTouchListener) {
        mListener = onTouchListener;
        getKey();
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // Parents are blocked for every event first. Only moves can release them below.
        this.requestDisallowInterceptTouchEvent(true);
        if (mListener != null) {
            mListener.onTouch(this, event);
        }
        int i = event.getAction();
        // Up and cancel events change nothing here.
        if (i != MotionEvent.ACTION_DOWN) {
            if (i == MotionEvent.ACTION_MOVE) {
                // Parents may intercept moves that started in the leftmost fifth of the screen.
                float l = this.downX;
                boolean b;
                // With a screen width of 1080 the threshold is 216 pixels. A touch starting at x =
                // 100 lets parents intercept; one starting at x = 500 does not.
                if (l < ScreenInfo.screenWidth * 1.0F / 5.0f) {
                    b = false;
                } else {
                    b = true;
                }
                this.requestDisallowInterceptTouchEvent(b);
            }
        } else {
            // Only the raw x coordinate is stored.
            event.getRawY();
            float x = event.getRawX();
            this.downX = x;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        getKey();
    }

    /**
     * The argument is ignored.
     */
    public void setParent(int parent) {
        getKey();
    }

    /**
     * The activity argument is ignored.
     */
    public void setWebViewPage(BrowserActivity activity) {
        getKey();
    }

}
