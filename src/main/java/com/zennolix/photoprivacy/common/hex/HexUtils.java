/*
 * Converts between byte arrays and lowercase hexadecimal strings, two characters per byte with the
 * high nibble first. It uses the digits table to encode and getStrIndex to decode.
 */
package com.zennolix.photoprivacy.common.hex;

public class HexUtils {

    //0-9 本来就有顺序 所以数组的下标就是他们各自的值 而后面的 A B C D E F 的顺序是从 10-15 所以数组的下标也就是 对应  10-15
    public static char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    //将字节数组转成字符串
    public static String byte2String(byte[] dat) {
        // Example: the byte 0xA5 (-91) gives (-91 & 0xf0) >>> 4 = 10, which is 'a', and -91 & 0x0f
        // = 5, which is '5', so "a5". Masking first discards the sign-extended bits.
        StringBuffer sb = new StringBuffer();
        for (byte b : dat) {
            //取一个字节的高四位
            sb.append(digits[(b & 0xf0) >>> 4]);
            //取一个字节的低四位
            sb.append(digits[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Any char above '9' is counted from 'a', so 'a' becomes 10 and 'f' becomes 15, and digits map
     * by their code, so '7' becomes 7. An uppercase 'A' gives -22 here, which the 0x0f mask in
     * string2Byte turns into 10.
     */
    public static int getStrIndex(char c) {
        if (c > '9') {
            return c - 97 + 10;
        }
        return c - 48;

    }

    //将字符串转成字节数组
    public static byte[] string2Byte(String md5String) {
        // Integer halving means an odd trailing character is ignored and an empty string yields an
        // empty array. Example: "a5" gives (10 << 4) | 5 = 165, which casts to the byte -91.
        byte[] temBytes = new byte[md5String.length() / 2];
        for (int i = 0; i < temBytes.length; i++) {
            //高四位
            int b = (getStrIndex(md5String.charAt(i * 2)) & 0x0f) << 4;
            //低四位
            b |= (getStrIndex(md5String.charAt(i * 2 + 1)) & 0x0f);
            temBytes[i] = (byte) b;

        }
        return temBytes;
    }
}
