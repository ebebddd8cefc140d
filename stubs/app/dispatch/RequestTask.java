// Stand-in for a library's request task (obfuscated build): only the members that DispatchTask kind 1 uses.
package app.dispatch;

import net.ConnectionInfo;

public final class RequestTask {
    public final Request request;
    public final Object lock = new Object();
    /** 10 while waiting, 11 once started, -2 once cancelled. */
    public int state = 10;

    public RequestTask(Request request) {
        this.request = request;
    }

    /** The request's name, under which its runner knows it. */
    public String getKey() {
        return request.name;
    }

    /** Wraps a failure of this task's request for the dispatcher. */
    public ConnectionInfo describeFailure(Throwable error) {
        return new ConnectionInfo(request.getStatus(), error);
    }
}
