// Stand-in for androidx.core's font callback (obfuscated build): only apply, which TaskRunner kind 10 calls.
package font;

import android.graphics.Typeface;

public interface TypefaceReceiver {
    void apply(Typeface typeface);
}
