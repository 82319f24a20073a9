/*
 * Converts sizes from a 1080-pixel design space to real pixels, using the ratio of the screen's
 * short side to 1080; that ratio is kept in one static field for the whole process.
 */
package iu.tools.sdk;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Scales sizes given in a design space of 1080 pixels across the screen's short side.
 */
public class ViewUtils {

    private static float scale;

    public static void initScreenScale(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scale = Math.min(metrics.widthPixels, metrics.heightPixels) / 1080f;
    }

    /**
     * Uses the kept ratio, working it out from the given activity first when none is kept yet.
     */
    public static int getScaleSize(int size, Activity activity) {
        if (scale == 0) {
            initScreenScale(activity);
        }
        // The cast truncates: on a 720-pixel short side, 160 gives 160 × 0.667 = 106.67, which is
        // returned as 106.
        return (int) (size * scale);
    }
}
