package app.util;

import java.util.concurrent.ArrayBlockingQueue;

import app.galois.GaloisField929;
import permission.PermissionResult;

/**
 * Two uses, chosen by the constructor: a polynomial over GaloisField929 (its coefficients, as the
 * field's zero and one), or a bounded queue of results that a TaskRunner takes one at a time.
 */
public final class ResultProvider {
    public final GaloisField929 field;
    public final int[] coefficients;
    /** Results waiting to be taken; null for a polynomial. */
    public final ArrayBlockingQueue<PermissionResult> results;

    public ResultProvider(GaloisField929 field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
        this.results = null;
    }

    /** A first-in first-out queue of at most capacity results; fair serves waiting threads in order. */
    public ResultProvider(int capacity, boolean fair) {
        this.field = null;
        this.coefficients = null;
        // ArrayBlockingQueue rejects a capacity below 1 with IllegalArgumentException.
        this.results = new ArrayBlockingQueue<>(capacity, fair);
    }

    /** Takes the oldest waiting result, or null when none is waiting. */
    public PermissionResult getResult() {
        // Never blocks. Only the queue form has results; in the polynomial form it is null.
        return results.poll();
    }
}
