/*
 * Static slot for sharing one byte array across the process.
 */
package app.shared.util;

public class BufferHolder {
    public static byte[] buffer;
}
