package app.shared.util;

/**
 * Only the code is kept, as type, and obj is dropped. SaveSuccessTask posts code 6.
 */
public class MessageEvent {
    public int type;

    public MessageEvent(int code, Object obj) {
        this.type = code;
    }
}
