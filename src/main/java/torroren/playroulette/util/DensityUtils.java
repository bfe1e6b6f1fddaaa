/*
 * Converts dp to pixels by the display density, rounded to the nearest pixel (10 dp at density
 * 2.75 is 27.5, giving 28), and reports the display's shorter side.
 */
package torroren.playroulette.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // The largest square that fits on the display
    public static int getMaxSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
