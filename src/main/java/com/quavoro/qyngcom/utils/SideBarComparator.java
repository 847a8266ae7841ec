/*
 * Ranks side-bar index labels with fixed ends and plain string order between.
 */
package com.quavoro.qyngcom.utils;

import java.util.Comparator;

/**
 * Orders side-bar letters: "*" first, "#" last, the others alphabetically.
 */
public class SideBarComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        // Equal labels, such as two "*", must give 0 here, or the checks below would rank them
        // unequal.
        if (lhs.equals(rhs)) return 0;
        if (lhs.equals("*") || rhs.equals("#")) return -1;
        if (lhs.equals("#") || rhs.equals("*")) return 1;
        return lhs.compareTo(rhs);
    }
}
