package app.util;

public final class StatEvent {
    public String label;
    public final int code;

    public StatEvent(int code) {
        this.code = code;
    }
}
