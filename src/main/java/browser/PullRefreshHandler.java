package browser;

import android.view.View;

import app.browser2.BrowserActivity;
import app.dispatch.DispatchTask;
import app.util.WebMessageHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/** Pull to refresh: reloads the page (mode 0 X5, 1 system) and ends the refresh after a second. */
public final class PullRefreshHandler implements PtrHandler {
    public final WebMessageHandler handler;
    public final PtrClassicFrameLayout d;
    public final int mode;

    public PullRefreshHandler(WebMessageHandler handler, PtrClassicFrameLayout frame, int mode) {
        this.handler = handler;
        this.d = frame;
        this.mode = mode;
    }

    /**
     * A pull starts a refresh only while the content cannot scroll further up; otherwise the
     * gesture scrolls the page.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // handler.target must be a BrowserActivity, or this cast throws.
        BrowserActivity activity = (BrowserActivity) handler.target;
        if (mode == 0) {
            activity.x5WebView.reload();
        } else {
            activity.systemWebView.reload();
        }
        // Task 8 follows an X5 reload and 9 a system one. Both run one second after the reload is
        // asked for, not when the page has finished loading.
        frame.postDelayed(new DispatchTask(mode == 0 ? 8 : 9, this), 1000L);
    }
}
