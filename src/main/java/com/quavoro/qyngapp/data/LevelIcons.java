package com.quavoro.qyngapp.data;

import com.quavoro.qyngapp.R;

/**
 * The badge of a member level (UserLevel "1" to "5").
 */
public class LevelIcons {

    private static final int[] ICONS = {R.drawable.icon_level1, R.drawable.icon_level2, R.drawable.icon_level3,
            R.drawable.icon_level4, R.drawable.icon_level5};

    /** The level's badge, or 0 (none) for a level outside 1 to 5. */
    public static int getLevelIcon(String level) {
        try {
            return ICONS[Integer.parseInt(level.trim()) - 1];
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
