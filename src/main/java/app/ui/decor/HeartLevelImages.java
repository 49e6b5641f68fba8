/*
 * Indexed directly by level, so images[3] is the level 3 picture; a level below 0 or above 5
 * throws.
 */
package app.ui.decor;

import com.raldator.lovediary.R;

/**
 * The sugar level pictures, by level 0 (none) to 5.
 */
public class HeartLevelImages {

    public static int[] images = {
            R.mipmap.ic_sugar_level_0_love_diary,
            R.mipmap.ic_sugar_level_1_love_diary,
            R.mipmap.ic_sugar_level_2_love_diary,
            R.mipmap.ic_sugar_level_3_love_diary,
            R.mipmap.ic_sugar_level_4_love_diary,
            R.mipmap.ic_sugar_level_5_love_diary,
    };
}
