// Stand-in for AndroidUtilCode 1.x (not served): pinyin initial of the first character, from its GB2312 code range.
package com.blankj.utilcode.utils;

import java.io.UnsupportedEncodingException;

public class PinyinUtils {
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
    // First GB2312 code of each initial in LETTERS, then the end of the first-level characters.
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1, 0xD7FA};

    /**
     * ASCII letters come back as given; a first-level Chinese character gives its lowercase initial;
     * anything else gives the character itself; null or "" gives "".
     */
    public static String getPinyinFirstLetter(String text) {
        if (text == null || text.isEmpty()) return "";
        char c = text.charAt(0);
        if (c < 0x80) return String.valueOf(c);
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
                for (int i = 0; i < LETTERS.length; i++) {
                    if (code >= STARTS[i] && code < STARTS[i + 1]) return String.valueOf(LETTERS[i]);
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return String.valueOf(c);
    }
}
