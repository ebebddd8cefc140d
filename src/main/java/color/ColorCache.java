package color;

/** Per-thread buffer for the XYZ values of a colour. */
public final class ColorCache {
    /**
     * Each thread sees its own array, null until that thread sets one.
     */
    public static final ThreadLocal<double[]> buffer = new ThreadLocal<>();
}
