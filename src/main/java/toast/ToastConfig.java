package toast;

/** Id of the toast the app shows. */
public final class ToastConfig {
    /**
     * Zero until assigned, and shared across the whole process.
     */
    public static int toastId;
}
