// Stand-in for a library's text converter (obfuscated build): only mode and convert, which DispatchTask kind 1 uses.
package bridge;

import android.util.Base64;

import java.nio.charset.Charset;

public final class TextConverter {
    /** Base64 flags that convert uses. */
    public static int mode = Base64.DEFAULT;

    /** Turns Base64 content into text in the named charset. */
    public static String convert(String content, String charsetName) {
        return new String(Base64.decode(content, mode), Charset.forName(charsetName));
    }
}
