package com.zendelia.visx.sdk.adview.effect;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class AnchorViewUtil {
    /**
     * It executes an iteration in the upper hierarchy to find the first scrollable view and return it.
     * View type must be instance of ScrollView or RecyclerView as this methods iterates to find such
     * views, when not found, it returns null.
     * @param view Class that extends from View.
     */
    public static View findAnchorView(View view) {
        // The search starts at the parent, so the given view is never returned even if it scrolls
        // itself. The climb stops at the first ancestor whose parent is not a ViewGroup. Only a
        // null input is logged. Reaching the top without a match returns null silently.
        ViewGroup tempView = view != null ? (ViewGroup) view.getParent(): null;

        while (tempView != null) {
            if (tempView instanceof ScrollView || tempView instanceof RecyclerView) {
                return tempView;
            } else if (tempView.getParent() instanceof ViewGroup) {
                tempView = (ViewGroup) tempView.getParent();
            } else {
                tempView = null;
            }
        }
        if (view == null)
            Log.w("VISX_SDK --->","Initial ViewGroup for auto-detect anchorView is null");
        return null;
    }
}
