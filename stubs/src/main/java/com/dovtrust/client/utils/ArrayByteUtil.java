/*
 * Stand-in: part of the small replacement of the client framework (com.dovtrust.client),
 * which cannot be had. Only the members the library calls.
 */
package com.dovtrust.client.utils;

public class ArrayByteUtil {

    /** Four bytes, big-endian. */
    public static byte[] intToByte(int value) {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    /** One byte: 1 for true, 0 for false. */
    public static byte[] booleanToByte(boolean value) {
        return new byte[] { (byte) (value ? 1 : 0) };
    }
}
