/*
 * Runs one of seventeen actions, chosen by the int kind, against a payload object that run casts
 * to the type that kind expects. A mismatched pair fails with a ClassCastException at run time.
 * The actions cover finishing a queued request and handing it to a runner, timing a
 * connection-pool cleanup loop, finishing pull-to-refresh frames, and decoding a QR code from an
 * image file. They also drive an auto-scroll frame that reposts itself each animation frame, and
 * update views and menus. Message strings are stored encoded and pass through unwrap and
 * PayloadCodec.decodePayload right before they are logged or thrown.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.WeakHashMap;

import action.ActionWrapper;
import app.browser2.BrowserActivity;
import app.browser2.PayloadCodec;
import app.camera.activity.CameraActivity;
import com.google.zxing.FormatException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ChecksumException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import bridge.BridgeConfig;
import bridge.TextConverter;
import compat.ViewAnimations;
import compat.ViewRegistry;
import drawable.LoopingDrawable;
import typeface.TypefaceHolder;
import imaging.BitmapSource;
import net.ConnectionInfo;
import pool.ConnectionPool;
import pullrefresh.RefreshFrame;
import com.google.zxing.qrcode.QRCodeReader;
import scroll.AutoScroller;
import scroll.ClampedScroller;
import scroll.ListScrolling;
import app.task.TaskRunner;
import ui.HostActivity;
import app.util.AppHelper;
import app.browser.ActionClickListener;
import browser.PullRefreshHandler;
import app.browser.WebDownloadListener;
import widget.OverflowPresenter;
import widget.StatefulView;
import app.core.main.R;

// Runnable that performs one of several actions on its payload, chosen by kind.
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run and of equals; values outside 0 to 16 fall to the Toolbar branch.
     */
    public final int kind;
    /**
     * Target object of the action; its runtime type must match what the branch for kind casts it
     * to.
     */
    public final Object payload;
    public static String marker() { return "u2vq13t6rfz53dtpm8xi6qk9vhex0rqek50x358uspmrp"; }
    public static void ignore(String first, String second) {}
    // Decodes Base64 text and keeps the part after DELIMITER, undoing escaped quotes and line breaks.
    public static String unwrap(String payload) {
        // Any failure, from bad Base64 or from a missing delimiter, lands in the catch and returns
        // the input unchanged.
        try {
            String decoded = new String(
                    android.util.Base64.decode(payload, android.util.Base64.DEFAULT));
            marker();
            ignore(DELIMITER, DELIMITER);
            // Keeps only the second piece after splitting on DELIMITER; with no delimiter, index 1
            // throws and the catch returns the original text.
            String clear = decoded.split(DELIMITER)[1];
            marker();
            ignore(OBF_APOSTROPHE, OBF_APOSTROPHE);
            // Turns a backslash-quote pair back into a plain apostrophe.
            clear = clear.replace(OBF_APOSTROPHE, APOSTROPHE);
            marker();
            ignore(OBF_NEWLINE, OBF_NEWLINE);
            ignore(LINE_FEED, LINE_FEED);
            // Turns the two characters backslash and n into a real line feed.
            clear = clear.replace(OBF_NEWLINE, LINE_FEED);
            marker();
            ignore(OBF_CARRIAGE_RETURN, OBF_CARRIAGE_RETURN);
            ignore(EMPTY, EMPTY);
            // Drops escaped carriage returns entirely, so text ends up with bare line feeds.
            clear = clear.replace(OBF_CARRIAGE_RETURN, EMPTY);
            marker();
            return clear;
        } catch (Exception e) {
            marker();
            // Falls back to the raw input, so callers always get a non-null string when given one.
            return payload;
        }
    }

        /**
         * Generic constructor; the caller must pair kind with a payload of the matching type.
         */
        public DispatchTask(int kind, Object payload) {
            this.kind = kind;
            this.payload = payload;
            marker();
        }

        /**
         * Fixes kind at 13, whose branch only reads the holder's value; the id argument is not
         * stored.
         */
        public DispatchTask(TypefaceHolder holder,int id) {
            kind = 13;
            payload = holder;
            marker();
        }

    // Runs cleanup passes on the pool, waiting between them, until it reports -1.
    private final void runCleanupLoop() {
        while (true) {
            // The pool's return value drives the loop: -1 ends it, a positive value is a wait in
            // nanoseconds, and 0 runs another pass at once.
            long waitNanos = ((ConnectionPool) payload).cleanup(System.nanoTime());
            if (waitNanos == -1L) {
                marker();
                return;
            }
            // Splits nanoseconds into the millis-plus-nanos pair that Object.wait takes; for
            // example 2,500,000 ns gives waitMillis 2 and remainder 500,000.
            if (waitNanos > 0L) {
                long waitMillis = waitNanos / 1000000L;
                long remainder = waitNanos - 1000000L * waitMillis;
                ConnectionPool pool = (ConnectionPool) payload;
                // Object.wait needs the caller to hold the pool's monitor, or it throws
                // IllegalMonitorStateException; a notify on the pool cuts the wait short, and an
                // interrupt is swallowed so the loop carries on.
                synchronized (pool) {
                    try {
                        ((ConnectionPool) payload).wait(waitMillis, (int) remainder);
                    } catch (InterruptedException e) {}
                }
            }
        }
    }

    /**
     * For kind 1, a task also equals the very RequestTask it wraps (identity comparison), so
     * lookups can match the wrapper by its inner task; other kinds use plain identity.
     */
    @Override
    public boolean equals(Object o) {
        return switch (kind) {
            case 1 -> super.equals(o) || o == (RequestTask) payload;
            default -> super.equals(o);
        };
    }

    /**
     * Each case casts payload to the type its kind expects and performs a single action.
     */
    @Override
    public final void run() {
        switch (kind) {
                case 0: {
                    ((DeferredAction) payload).perform();
                    marker();
                    break;
                }

                // Finishes a request task only if it is still in state 10, then either lets
                // BridgeConfig.handleResult take the result or submits the request to the shared
                // runner.
                case 1: {
                    RequestTask runnable = (RequestTask) payload;

                    // First, unlocked check of state 10; the check is repeated under the lock
                    // because another thread may move the state in between.
                    if (runnable.state == 10) {
                        Request request = runnable.request;
                        CompletionTracker call = TrackerProvider.instance.getTracker();
                        try {
                            if (!call.isComplete(request)) {
                                synchronized (runnable.lock) {
                                    // Only the thread that sees state 10 while holding the lock
                                    // moves it to 11 and goes on; any other thread logs the state
                                    // and leaves the switch.
                                    if (runnable.state == 10) {
                                        runnable.state = 11;
                                    } else {
                                        marker();
                                        ignore(LOCKED_LOG_TEXT, LOCKED_LOG_TEXT);
                                        BridgeConfig.logFor(runnable,
                                                PayloadCodec.decodePayload(unwrap(LOCKED_LOG_TEXT)),
                                                runnable.getKey(), runnable.state);
                                        marker();
                                        break;
                                    }
                                }
                                // Detaches the request from the shared dispatcher before reading
                                // its status and content.
                                RequestDispatcher f = RequestDispatchers.shared;
                                f.detach(request);
                                int code = request.getStatus();
                                String content = request.content;
                                boolean b64 = request.encoded;
                                String conversionKey = request.conversionKey;
                                int mode = TextConverter.mode;
                                // Body stays null when content is null, or when content is encoded
                                // but has no conversionKey; unencoded content is used as is, and
                                // encoded content goes through TextConverter.convert.
                                String body = null;
                                if (content != null) {
                                    if (b64) {
                                        if (conversionKey != null) {
                                            body = TextConverter.convert(content, conversionKey);
                                        }
                                    } else {
                                        body = content;
                                    }
                                }
                                // A true return from handleResult means the result was consumed,
                                // and nothing is submitted.
                                if (!BridgeConfig.handleResult(code, body, false, true)) {
                                    ActionWrapper wrapper = RunnerHolder.instance;
                                    // Submits with the raw content and encoded flag, not the
                                    // converted body.
                                    boolean started = ((RequestRunner) wrapper.target).submit(
                                            request.name,
                                            request.content,
                                            request.encoded,
                                            request.flags);
                                    // State -2 is checked after submission: the task is logged,
                                    // and the key is handed to the wrapper only if submission
                                    // started.
                                    if (runnable.state == -2) {
                                        marker();
                                        BridgeConfig.logFor(runnable,
                                                PayloadCodec.decodePayload(unwrap(SUBMIT_LOG_TEXT)),
                                                runnable.getKey());
                                        if (started) {
                                            wrapper.handle(runnable.getKey());
                                        }
                                    } else if (!started) {
                                        // A failed start is reported only if the tracker has not
                                        // already marked the request complete.
                                        if (!call.isComplete(request)) {
                                            marker();
                                            ignore(FAILURE_TEXT, FAILURE_TEXT);
                                            String message = PayloadCodec.decodePayload(unwrap(FAILURE_TEXT));
                                            ConnectionInfo code2 = runnable.describeFailure(
                                                    new RuntimeException(message)
                                            );
                                            ArrayList list = f.pending;
                                            // Marks complete and detaches only when the request is
                                            // not in the dispatcher's pending list; fail is called
                                            // either way.
                                            if (list.isEmpty() || !list.contains(request)) {
                                                call.markComplete(request);
                                                f.detach(request);
                                            }
                                            f.fail(request, code2);
                                        }
                                    } else {
                                        // A started submission is marked complete here.
                                        call.markComplete(request);
                                    }
                                }

                            }
                        } catch (Throwable e) {
                            // Any throwable, including from handleResult or submit, is turned into
                            // a failure report for the same request.
                            e.printStackTrace();
                            RequestDispatchers.shared.fail(request, runnable.describeFailure(e));
                        }
                        marker();
                    } else {
                        // State was not 10 on entry, so the task only logs its key and state.
                        marker();
                        ignore(STATE_LOG_TEXT, STATE_LOG_TEXT);
                        BridgeConfig.logFor(runnable,
                                PayloadCodec.decodePayload(unwrap(STATE_LOG_TEXT)),
                                runnable.getKey(), runnable.state);
                        marker();
                    }
                    break;
                }

                // Sets state 4 and finishes the refresh unless the scroller is active and an auto
                // refresh is running at the same time.
                case 2: {
                    RefreshFrame l2 = (RefreshFrame) payload;
                    l2.state = 4;
                    if (!l2.scroller.active || !l2.isAutoRefresh()) {
                        l2.finishRefresh();
                    }
                    marker();
                    break;
                }

                case 3: {
                try {
                    androidx.activity.u3156uj_2.ㅒuj((HostActivity) payload);
                } catch (IllegalStateException e) {
                    String msg = e.getMessage();
                    marker();
                    // Swallows the IllegalStateException only when its message equals the decoded
                    // IGNORED_ERROR_TEXT; any other message is rethrown.
                    ignore(IGNORED_ERROR_TEXT,IGNORED_ERROR_TEXT);                    if (!android.text.TextUtils.equals(msg,PayloadCodec.decodePayload(unwrap(IGNORED_ERROR_TEXT)))) {
                        throw e;
                    }
                }
                                marker();
                    break;
                }

                case 4: {
                    ((androidx.fragment.app.u315euj_2) payload).ㅓuj(true);
                    marker();
                    break;
                }

                case 5: {
                    androidx.lifecycle.u3132uj_2 h = (androidx.lifecycle.u3132uj_2) payload;

                    // The stop step reads the flag set by the pause step, so ON_PAUSE has to be
                    // dispatched first; ON_STOP fires only when ㅏuj is also zero.
                    if (h.ㅐuj == 0) {
                        h.ㅑuj = true;
                        h.ㅔuj.ㅒuj(androidx.lifecycle.u3158uj_2.ON_PAUSE);
                    }
                    if (h.ㅏuj == 0 && h.ㅑuj) {
                        h.ㅔuj.ㅒuj(androidx.lifecycle.u3158uj_2.ON_STOP);
                        h.ㅒuj = true;
                    }
                    marker();
                    break;
                }

                // Blocks the current thread until the pool cleanup reports -1.
                case 6: {
                    runCleanupLoop();
                    marker();
                    break;
                }

                // Hides the loading view of the panel owned by the wrapped click listener.
                case 7: {
                    ((ActionClickListener)((ActionWrapper) payload).
                            target).panel.loadingView.setVisibility(View.GONE);
                    marker();
                    break;
                }

                case 8: {
                    PtrClassicFrameLayout f = ((PullRefreshHandler) payload).d;
                    // Ends the refresh once its minimum duration has passed.
                    f.refreshComplete();
                    marker();
                    break;
                }

                // Same call as kind 8, so both kinds end the pull-to-refresh on the handler's
                // layout.
                case 9: {
                    PtrClassicFrameLayout f = ((PullRefreshHandler) payload).d;
                    f.refreshComplete();
                    marker();
                    break;
                }

                // Reaches the browser activity through TaskRunner, then ActionWrapper, and shows
                // the cannot-download toast.
                case 10: {
                    Context context = ((BrowserActivity)
                            ((ActionWrapper)
                            ((TaskRunner) payload).
                                    payload).target).activity;
                    AppHelper.showToast(context, context.getString(R.string.cannot_download));

                    marker();
                    break;
                }

                // Same toast as kind 10, but the Context comes from the download listener's host.
                case 11: {
                    Context context = ((WebDownloadListener)
                            ((TaskRunner) payload).
                                    payload).host.context;
                    AppHelper.showToast(context, context.getString(R.string.cannot_download));

                    marker();
                    break;
                }

                // Decodes a QR code from the image at selectedPath and always sends a message to
                // captureCallback: 101 with the text on success, 102 otherwise.
                case 12: {
                    CameraActivity act = (CameraActivity) payload;
                    String selPath = act.selectedPath;
                    Result result = null;
                    if (!TextUtils.isEmpty(selPath)) {
                        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
                        marker();
                        ignore(CHARSET_TEXT, CHARSET_TEXT);
                        hints.put(DecodeHintType.CHARACTER_SET, PayloadCodec.decodePayload(unwrap(CHARSET_TEXT)));

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The first decode only fills outWidth and outHeight, without allocating
                        // pixels, so a sample size can be chosen before the real decode.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(selPath, opts);
                        opts.inJustDecodeBounds = false;
                        // Scales the image down toward about 200 pixels tall; a 1000-pixel-tall
                        // image gives sample 5, and a 150-pixel one gives 0, which is raised to 1.
                        int sample = (int) (opts.outHeight / 200f);
                        if (sample <= 0) {
                            sample = 1;
                        }
                        opts.inSampleSize = sample;
                        Bitmap scanBitmap = BitmapFactory.decodeFile(selPath, opts);
                        BitmapSource luminanceSource = new BitmapSource(scanBitmap);
                        HybridBinarizer binarizer = new HybridBinarizer(luminanceSource);
                        BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);

                        QRCodeReader reader = new QRCodeReader();
                        try {
                            // Not-found, checksum and format errors are printed and leave result
                            // null, which leads to message 102.
                            result = reader.decode(binaryBitmap, hints);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        } catch (ChecksumException e) {
                            e.printStackTrace();
                        } catch (FormatException e) {
                            e.printStackTrace();
                        }
                    }

                    if (result != null) {
                        Message m = new Message();
                                    m.what = 101;
                                    m.obj = result.getText();
                        act.captureCallback.sendMessage(m);
                    } else {
                        // Also reached when selectedPath is null or empty, since no decode is
                        // tried.
                        Message m = new Message();
                            m.what = 102;
                            act.captureCallback.sendMessage(m);
                    }
                                    marker();
                    break;
                }

                // Only reads the holder's value; nothing is stored or posted.
                case 13: {
                                Object value =
                                    ((TypefaceHolder) payload).
                                            value;
                                    marker();
                    break;
                }

                // One frame of auto-scroll; it reposts itself at the end, so it repeats every
                // animation frame until one of the early returns stops it.
                case 14: {
                                AutoScroller delayed =
                                    (AutoScroller) payload
                            ;
                                    if (!delayed.animating) {
                            marker();
                            return;
                                            }
                                    // Restarts the ramp from the current animation time, with no
                                    // stop time set, and resets stopValue to 0.5.
                                    if (delayed.needsReset) {
                                        ClampedScroller d = delayed.scroller;
                                        delayed.needsReset = false;
                                        long time = AnimationUtils.currentAnimationTimeMillis();
                                        d.startTime = time;
                                        d.stopTime = -1L;
                                        d.deltaTime = time;
                                        d.stopValue = 0.5f;
                            }
                                    ClampedScroller d = delayed.scroller;
                                    // Stops once the ramp-down after stopTime has fully elapsed,
                                    // or when shouldAnimate says no; clearing animating makes
                                    // later frames return at the top.
                                    if (d.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > d.stopTime + d.rampDownDuration || !delayed.shouldAnimate()) {
                                        delayed.animating = false;
                            marker();
                            return;
                                            }
                                    // Sends the target one synthetic ACTION_CANCEL so it drops the
                                    // touch gesture in progress while the list scrolls by itself.
                                    if (delayed.needsCancel) {
                                        delayed.needsCancel = false;
                                    long downTime = SystemClock.uptimeMillis();
                                    MotionEvent cancelEvent = MotionEvent.obtain(downTime, downTime,
                                            MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        delayed.target.onTouchEvent(cancelEvent);
                                    cancelEvent.recycle();
                            }
                                    // A zero deltaTime means the ramp was never started, so no
                                    // time delta can be computed and the frame throws.
                                    if (!(d.deltaTime != 0L)) {
                                        marker();
                                    ignore(SCROLL_ERROR_TEXT,
                                SCROLL_ERROR_TEXT);
                                    throw new RuntimeException(PayloadCodec.decodePayload(unwrap(SCROLL_ERROR_TEXT)));
                            }
                                    // Measures elapsed time since the last frame and moves the
                                    // stored time forward, so each frame scrolls only for its own
                                    // interval.
                                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                                    float f = d.valueAt(currentTime);
                                    long dtMs = currentTime - d.deltaTime;
                                    d.deltaTime = currentTime;
                                    // The factor 4f - 4f² is 0 at f = 0 or 1 and peaks at 1 when f
                                    // = 0.5; for example a 16 ms frame with f = 0.5 and velocityY
                                    // = 2 scrolls 32 pixels.
                                    int distance = (int) (dtMs * (f * 4f + -4f * f * f
                            ) * d.velocityY);
                                    ListScrolling.scrollListBy(delayed.listView, distance);
                                    WeakHashMap map = ViewRegistry.views;
                                                        // Reposts this same task for the next animation
                                                        // frame on the target view.
                                                        ViewAnimations.postOnAnimation(delayed.target, this);
                                    marker();
                    break;
                }

                // Steps the drawable forward and invalidates it so the new frame is drawn.
                case 15: {
                    LoopingDrawable b = (LoopingDrawable) payload;
                    b.advance(true);
                    b.invalidateSelf();
                    marker();
                    break;
                }

                // Clears the pending state change and then refreshes the view's drawable state.
                case 16: {
                                StatefulView checkBox = (StatefulView) payload;
                                checkBox.pendingStateChange = null;
                                checkBox.drawableStateChanged();
                                marker();
                    break;
                }

                // Any kind outside 0 to 16 treats payload as a Toolbar and opens its overflow menu
                // when both the menu view and its presenter exist.
                default:
                    ActionMenuView menu;
                    menu = ((Toolbar) payload).mMenuView;
                    if (menu != null) {
                        OverflowPresenter menuBuilder = menu.mPresenter;
                            if (menuBuilder != null) {
                        menuBuilder.showOverflowMenu();
                            }
                    }
                    marker();
                    break;
        }
    }

    private static final String APOSTROPHE = "'";

    /**
     * Separator that unwrap splits on; only the text after its first occurrence is kept.
     */
    private static final String DELIMITER = "\ue7c8d\u0113";

    private static final String EMPTY = "";

    private static final String LINE_FEED = "\n";

    /**
     * Two characters, a backslash and a quote, matched literally by unwrap.
     */
    private static final String OBF_APOSTROPHE = "\\'";

    /**
     * Two characters, a backslash and r, removed by unwrap.
     */
    private static final String OBF_CARRIAGE_RETURN = "\\r";

    /**
     * Two characters, a backslash and n, turned into a line feed by unwrap.
     */
    private static final String OBF_NEWLINE = "\\n";

    /**
     * Encoded text logged with the task key and state when a request task is not in state 10 on
     * entry.
     */
    private static final String STATE_LOG_TEXT = "w7xlxIXun4hkxJNaY2VVeEl0bHhhdkVnMGhwWjJnZ1kyOXVZM1Z5Y21WdWRDQmpZWFZ6WlN3Z2RHaHBjeUIwWVhOcklDVmtJSGRwYkd3Z2JtOTBJSE4wWVhKMExDQmlaV05oZFhObElIUm9aU0J2WmlCemRHRjBkWE1nYVhOdVhDZDBJSFJ2VEdGMWJtTm9VRzl2YkRvZ0pXUmx4YXZFZzhPNnc3bkVpdz097p+IZMSTZceWxIc=";

    /**
     * Encoded text logged when the state changes before the lock is taken.
     */
    private static final String LOCKED_LOG_TEXT = "xavFq8SH7p+IZMSTdzd6SGxzU05aY1dyeElOSWFXZG9JR052Ym1OMWNuSmxiblFnWTJGMWMyVXNJSFJvYVhNZ2RHRnpheUFsWkNCM2FXeHNJRzV2ZENCemRHRnlkQ3dnZEdobElITjBZWFIxY3lCallXNWNKM1FnWVhOemFXZHVJSFJ2SUhSdlJtbHNaVVJ2ZDI1c2IyRmtVMlZ5ZG1salpTd2dZbVZqWVhWelpTQjBhR1VnYzNSaGRIVnpJR2x6Ymx3bmRDQjBiMHhoZFc1amFGQnZiMnc2SUNWa1pjV3J4SVBEdWNlWXhJMD3un4hkxJNkw7rEiQ==";

    /**
     * Encoded text logged when the task is found in state -2 after submission.
     */
    private static final String SUBMIT_LOG_TEXT = "x5bFq8SJ7p+IZMSTWldURWoyWEZxOFNEU0dsbmFDQmpiMjVqZFhKeVpXNTBJR05oZFhObExDQjBhR2x6SUhSaGMyc2dKV1FnZDJsc2JDQmlaU0J3WVhWelpXUXNZbVZqWVhWelpTQnZaaUIwYUdVZ2MzUmhkSFZ6SUdseklIQmhkWE5sWkN3Z2MyOGdkR2hsSUhCaGRYTmxJR0ZqZEdsdmJpQnRkWE4wSUdKbElHRndjR3hwWldSbHhhdkVnOE82eDViRWp3PT3un4hkxJNixavEiw==";

    /**
     * Encoded message for the RuntimeException passed to describeFailure when submission does not
     * start.
     */
    private static final String FAILURE_TEXT = "ZMeYxIvun4hkxJM3cCtJdzdyRWtXWEZxOFNEVDJOamRYSWdWVzVyYm05M2JpQkZjbkp2Y2l3Z2QyaGxiaUJ5WlhGMVpYTjBJSFJ2SUhOMFlYSjBJRzFoZVdKbElITnZiV1VnY0hKdllteGxiU0JwYmlCaWFXNWtaWElzSUcxaGVXSmxJSFJvWlNCd2NtOWpaWE56SUhkaGN5QnJhV3hzWldRZ2FXNGdkVzVsZUhCbFkzUmxaQzVseGF2RWc4TzV3N3JFa1E9Pe6fiGTEk8O5ZsSN";

    /**
     * Encoded message compared against the IllegalStateException in kind 3.
     */
    private static final String IGNORED_ERROR_TEXT = "xavHlsSD7p+IZMSTeDVwa3hJbGx4YXZFZzBOaGJpQnViM1FnY0dWeVptOXliU0IwYUdseklHRmpkR2x2YmlCaFpuUmxjaUJ2YmxOaGRtVkpibk4wWVc1alpWTjBZWFJsWmNXcnhJUEhsbVhFaVE9Pe6fiGTEk2LFq8SF";

    /**
     * Encoded value passed as the CHARACTER_SET decode hint.
     */
    private static final String CHARSET_TEXT = "x5bFq8SB7p+IZMSTN3ArSXg1ckVoMlhGcThTRFZWUkdPR1hGcThTRHg1akR1Y1NI7p+IZMSTYmPEgw==";

    /**
     * Encoded message thrown when an auto-scroll frame runs with deltaTime zero.
     */
    private static final String SCROLL_ERROR_TEXT = "YmTEk+6fiGTEk3hhdkhtTVNGWmNXcnhJTkRZVzV1YjNRZ1kyOXRjSFYwWlNCelkzSnZiR3dnWkdWc2RHRWdZbVZtYjNKbElHTmhiR3hwYm1jZ2MzUmhjblFvS1dYRnE4U0R4NWJIbXNTRu6fiGTEk8eUY8SV";

}
