package com.quavoro.qyngcom.ui.friends;

import android.icu.text.Transliterator;

/**
 * Chinese characters to pinyin (Latin letters, no tones), for sort letters.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The pinyin of a text; characters without one are kept as they are. */
    public String getSelling(String chs) {
        if (chs == null) return "";
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(chs).replace(" ", "");
        } catch (RuntimeException e) {
            return chs;
        }
    }
}
