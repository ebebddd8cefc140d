package app.util;

/** Helper instance that AppHelper keeps. */
public final class UtilHelper {
}
