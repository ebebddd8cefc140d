// Stand-in for a library's completion tracker (obfuscated build): only isComplete and markComplete, which DispatchTask kind 1 calls.
package app.dispatch;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CompletionTracker {
    private final Set<Request> completed = Collections.synchronizedSet(
            Collections.newSetFromMap(new IdentityHashMap<Request, Boolean>()));

    public boolean isComplete(Request request) {
        return completed.contains(request);
    }

    public void markComplete(Request request) {
        completed.add(request);
    }
}
