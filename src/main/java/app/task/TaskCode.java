package app.task;

/**
 * Plain holder for a single integer code used by {@link TaskRunner}.
 */
public final class TaskCode {
    /** The integer code. */
    public final int code;

    /**
     * Creates a new TaskCode.
     *
     * @param code the integer code
     */
    public TaskCode(int code) {
        // Set only here; the field is final, so the code never changes after construction.
        this.code = code;
    }
}
