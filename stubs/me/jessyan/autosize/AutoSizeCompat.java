package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stands in for AutoSize's density change: the resources' density becomes screen side / design
 * size, so a design of sizeInDp dp fills that side of the screen.
 */
public class AutoSizeCompat {
    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        float side = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        float density = side / sizeInDp;
        float scale = metrics.scaledDensity / metrics.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
        metrics.scaledDensity = density * scale;
    }
}
