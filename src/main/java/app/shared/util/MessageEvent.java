package app.shared.util;

/**
 * Only code is kept and obj is dropped. SaveSuccessTask posts code 6.
 */
public class MessageEvent {
    public int code;

    public MessageEvent(int code, Object obj) {
        this.code = code;
    }
}
