// Stand-in for com.zendelia.visx.sdk.util.display.DisplayUtil of the VIS.X ad SDK, which no registry serves.
package com.zendelia.visx.sdk.util.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;

/**
 * Density conversions and screen areas. The tree's handlers call some members by the SDK's obfuscated
 * names: a = dp to px, b = a view's rect in the window, c = the navigation bar's size.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** dp to px, rounded: 10 dp at density 3.0 is 30 px. */
    public static int a(int dp, Context context) {
        return Math.round(dp * getDensity(context));
    }

    /** px to dp, rounded: 1080 px at density 3.0 is 360 dp. */
    public static int pxToDp(int px, Context context) {
        return Math.round(px / getDensity(context));
    }

    public static int toDp(int px, Context context) {
        return pxToDp(px, context);
    }

    /** The view's bounds in window coordinates. */
    public static Rect b(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** The part of the window not covered by system decorations, in screen coordinates. */
    public static Rect getViewableAreaRect(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    /** Width of the screen and height of the navigation bar. */
    public static Size c(Context context) {
        Resources resources = context.getResources();
        return new Size(resources.getDisplayMetrics().widthPixels, systemDimension(resources, "navigation_bar_height"));
    }

    /** Width of the screen and height of the status bar. */
    public static Size getSystemBarSize(Activity activity) {
        Resources resources = activity.getResources();
        return new Size(resources.getDisplayMetrics().widthPixels, systemDimension(resources, "status_bar_height"));
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
