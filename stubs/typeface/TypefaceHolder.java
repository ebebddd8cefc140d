// Stand-in for androidx.core's font request holder (obfuscated build): only value and receiver, which DispatchTask kind 13 and TaskRunner kind 10 read.
package typeface;

import font.TypefaceReceiver;

public final class TypefaceHolder {
    public Object value;
    /** Told when the typeface is ready; may be null. */
    public TypefaceReceiver receiver;
}
