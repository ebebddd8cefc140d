// Stand-in for a library's bridge request (obfuscated build): only the fields and status that DispatchTask kind 1 reads.
package app.dispatch;

public final class Request {
    public final String name;
    public final String content;
    /** Whether content is Base64 text. */
    public final boolean encoded;
    /** Charset name used to turn encoded content into text. */
    public final String conversionKey;
    public final int flags;
    private final int status;

    public Request(String name, String content, boolean encoded, String conversionKey, int flags, int status) {
        this.name = name;
        this.content = content;
        this.encoded = encoded;
        this.conversionKey = conversionKey;
        this.flags = flags;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
