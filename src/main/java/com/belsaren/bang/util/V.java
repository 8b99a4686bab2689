/*
 * Sets and tests view visibility, treating a null view as a no-op.
 */
package com.belsaren.bang.util;

import android.view.View;

/**
 * View visibility helpers; a null view is ignored.
 */
public class V {

    public static void setVisible(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void setGone(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    public static void setInvisible(View v) {
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static void setVisibleGone(View v, boolean visible) {
        if (visible) {
            // True maps to VISIBLE and false to GONE, never INVISIBLE.
            setVisible(v);
        } else {
            setGone(v);
        }
    }

    public static boolean isVisible(View v) {
        // False for null, for INVISIBLE and for GONE.
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
