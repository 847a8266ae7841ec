package com.quavoro.qyngapp.ui.friends;

import com.quavoro.qyngapp.bean.SortModel;

import java.util.Comparator;

/** Orders people by the first letter of their name's pinyin, those under "#" last. */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if ("#".equals(o1.getSortLetters())) {
            return 1;
        }
        if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
