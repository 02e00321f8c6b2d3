/*
 * Encodes and decodes modified UTF-8: a NUL char takes two bytes, other chars up to 0x7F take one,
 * chars up to 0x7FF take two, and the rest take three. utfLength sizes the array that toUtfBytes
 * allocates before writeUtf fills it, while readUtf decodes a zero-terminated byte stream into a
 * caller-supplied char array.
 */
package app.codec;

import app.codec.util.ByteReader;

import java.io.UTFDataFormatException;

public final class ModifiedUtf8 {

    public static long utfLength(String text, boolean strict) throws UTFDataFormatException {
        int size = text.length();
        long utfLen = 0;
        for (int i = 0; i < size; i++) {
            char ch = text.charAt(i);
            utfLen += ((ch != 0) && (ch <= 0x007f)) ? 1 : ((ch <= 0x07ff) ? 2 : 3);
            // The check runs for each char, so strict mode throws as soon as the running total
            // passes 65535, the largest unsigned 16-bit count.
            if (strict && utfLen > 65535) {
                throw new UTFDataFormatException("String more than 65535 UTF bytes long");
            }
        }
        return utfLen;
    }

    /**
     * Stops at the first zero byte, which is consumed and not stored. out must hold every decoded
     * char, or writing past its end throws ArrayIndexOutOfBoundsException.
     */
    public static String readUtf(ByteReader reader, char[] out) throws UTFDataFormatException {
        int s = 0;
        int p = 0;
        while (true) {
            int c = reader.readByte() & 0xff;
            if (c == 0) {
                break;
            }
            // The top nibble gives the byte count: 0–7 means one byte, 12–13 (0xC0–0xDF) means two
            // and 14 (0xE0–0xEF) means three.
            switch (c >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // 0xxxxxxx
                    out[p++] = (char) c;
                    break;
                case 12:
                case 13:
                    // 110x xxxx 10xx xxxx
                    int c2 = reader.readByte() & 0xff;
                    if ((c2 & 0xC0) != 0x80) {
                        throw new UTFDataFormatException("bad second byte");
                    }
                    // Example: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                    out[p++] = (char) (((c & 0x1F) << 6) | (c2 & 0x3F));
                    break;
                case 14:
                    // 1110 xxxx10xxxxxx10xxxxxx
                    int c2_unit = reader.readByte() & 0xff;
                    int c3 = reader.readByte() & 0xff;
                    if (((c2_unit & 0xC0) != 0x80) || ((c3 & 0xC0) != 0x80)) {
                        throw new UTFDataFormatException("bad second or third byte");
                    }
                    // Example: 0xE2 0x82 0xAC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
                    out[p++] = (char) (((c & 0x0F) << 12) | ((c2_unit & 0x3F) << 6) | ((c3
                                                                                                       & 0x3F) << 0));
                    break;
                default:
                    // 10xx xxxx, 1111 xxxx
                    throw new UTFDataFormatException("bad byte");
            }
        }
        // s stays 0, so the result always starts at out[0].
        return new String(out, s, p);
    }

    public static byte[] toUtfBytes(String str) throws UTFDataFormatException {
        // With strict on, strings longer than 65535 encoded bytes throw before any array is
        // allocated.
        byte[] out = new byte[(int) utfLength(str, true)];
        writeUtf(out, 0, str);
        return out;
    }

    /**
     * Writes no terminator and no length prefix, so out needs room for utfLength(str) bytes
     * starting at offset.
     */
    public static void writeUtf(byte[] out, int offset, String str) {
        int c, count = offset;
        for (int i = 0, len = str.length(); i < len; i++) {
            c = str.charAt(i);
            // NUL takes the multi-byte path and encodes as 0xC0 0x80, which matches the 2 bytes
            // utfLength counts for it.
            if ((c == 0) || (c > 0x7f)) {
                if (c > 0x07ff) {
                    // 3 bytes, 16 bits
                    out[count++] = (byte) (0xe0 | ((c >> 12) & 0x0f));
                    out[count++] = (byte) (0x80 | ((c >> 6) & 0x3f));
                    out[count++] = (byte) (0x80 | ((c >> 0) & 0x3f));
                } else {
                    // 2 bytes, 11 bits
                    out[count++] = (byte) (0xc0 | ((c >> 6) & 0x1f));
                    out[count++] = (byte) (0x80 | ((c >> 0) & 0x3f));
                }
            } else {
                // 1 byte
                out[count++] = (byte) c;
            }
        }
    }

}
