// Stand-in for a library's request dispatcher (obfuscated build): only pending, detach and fail, which DispatchTask kind 1 uses.
package app.dispatch;

import android.util.Log;

import java.util.ArrayList;

import net.ConnectionInfo;

public final class RequestDispatcher {
    /** Requests waiting to be sent. */
    public final ArrayList<Request> pending = new ArrayList<>();

    public void detach(Request request) {
        synchronized (pending) {
            pending.remove(request);
        }
    }

    public void fail(Request request, ConnectionInfo failure) {
        Log.w("RequestDispatcher", "request " + request.name + " failed with status " + failure.id, failure.error);
    }
}
