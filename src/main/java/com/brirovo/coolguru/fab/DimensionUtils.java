/*
 * Converts between dp and pixels using densityDpi over the 160 dpi baseline.
 */
package com.brirovo.coolguru.fab;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Class with utils methods that are used in some classes in this project
 */
class DimensionUtils {

    static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // At 480 dpi the factor is 3, so 16 dp becomes 48 px; the reverse method divides by the
        // same factor.
        return dp * (metrics.densityDpi / 160f);
    }

    static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

}
