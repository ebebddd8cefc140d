/*
 * Provides two static decoders that share one pipeline and differ only in the separator. Each
 * decodes Base64 with default flags into a String in the platform charset, keeps the segment after
 * the first separator, then unescapes quotes, newlines and carriage returns. Each returns its
 * input unchanged when decoding or splitting fails, so it can be chained after another decoder.
 */
package app.browser2;

import android.util.Base64;

public class PayloadCodec {
    public PayloadCodec() {
        stamp();
    }

    public static void consumePair(String left, String right) {
        // 空方法。
    }

    public static String stamp() {
        return "l6sdvlj8lex8awufh";
    }

    // Base64 解码后取分隔符之后的部分并还原转义字符；失败时原样返回。
    public static String decodePayload(String str) {
        String decodedString;
        try {
            String decoded = new String(Base64.decode(str, 0));
            stamp();
            consumePair("e\u016b\u0103", "e\u016b\u0103");
            // A decoded text with no separator yields a one-element array, so [1] throws and the
            // catch returns str.
            decodedString = decoded.split("e\u016b\u0103")[1];
        } catch (Exception e) {
            stamp();
            return str;
        }
        stamp();
        consumePair("\\'", "\\'");
        stamp();
        consumePair("'", "'");
        // Quotes are restored before newlines, and a literal backslash-r is removed rather than
        // turned into a carriage return.
        String first = decodedString.replace("\\'", "'");
        stamp();
        consumePair("\\n", "\\n");
        stamp();
        String middle = first.replace("\\n", "\n");
        stamp();
        consumePair("\\r", "\\r");
        stamp();
        String last = middle.replace("\\r", "");
        stamp();
        return last;
    }

    // 同上，使用另一个分隔符。
    public static String decodeSegment(String str) {
        String decodedString;
        try {
            String decoded = new String(Base64.decode(str, 0));
            stamp();
            consumePair("\ue7c8\u00fa\u0109", "\ue7c8\u00fa\u0109");
            // Only the separator differs from decodePayload; the remaining steps match.
            decodedString = decoded.split("\ue7c8\u00fa\u0109")[1];
        } catch (Exception e) {
            stamp();
            return str;
        }
        stamp();
        consumePair("\\'", "\\'");
        stamp();
        consumePair("'", "'");
        String first = decodedString.replace("\\'", "'");
        stamp();
        stamp();
        consumePair("\n", "\n");
        String middle = first.replace("\\n", "\n");
        stamp();
        consumePair("\\r", "\\r");
        stamp();
        consumePair("", "");
        String last = middle.replace("\\r", "");
        stamp();
        return last;
    }
}
