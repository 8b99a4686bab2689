/*
 * Edits the window and the decor view flags so the content can draw under a transparent status
 * bar, and picks the colour of the status bar icons.
 */
package com.belsaren.bang.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, translucency and text colour for the screens that draw their own title bar.
 */
public class StatusBarUtil {

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // Does nothing until a layout is set, since the content frame has no child before
        // setContentView.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would lay a tint over the bar, so it is cleared before a plain
        // colour is used.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN draws the content under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed when bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Without this flag the colour set next is not drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Colour 0 is fully transparent, so the content shows through.
        window.setStatusBarColor(0);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Dark status bar text needs Android 6; returns false where it cannot be set.
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and changes only the light status bar bit, which keeps the
        // layout flags set by setTranslucentStatus.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The light status bar flag makes the bar's text and icons dark, for light
            // backgrounds.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
