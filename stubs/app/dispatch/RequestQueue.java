// Stand-in for a library's request queue (obfuscated build): only map and dispatch, which TaskRunner kind 0 uses.
package app.dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.function.Consumer;

import app.task.TaskCode;

public final class RequestQueue {
    /** Waiting callbacks by key. */
    public final HashMap<String, LinkedList<Consumer<TaskCode>>> map = new HashMap<>();

    /** Hands the code to every callback in the list, in order. */
    public static void dispatch(LinkedList<Consumer<TaskCode>> pending, TaskCode code) {
        for (Consumer<TaskCode> callback : new ArrayList<>(pending)) {
            callback.accept(code);
        }
    }
}
