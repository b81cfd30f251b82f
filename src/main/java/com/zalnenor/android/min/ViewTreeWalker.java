/*
 * Reports the screen position and size of a view, and hands each child of a ViewGroup to a
 * callback, either in child order or grouped by Z value. The callback receives this walker, so it
 * can ask for each child's info and descend further.
 */
package com.zalnenor.android.min;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * A helper class for walking through the child views of an Android view tree.
 */
public class ViewTreeWalker implements ViewInfoProvider {
    /**
     * Reused buffer for getLocationOnScreen; each getViewInfo call overwrites it.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject getViewInfo(View view) {
        if (view == null) {
            // A null view gives an all-zero state instead of failing.
            return ViewJson.createState(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(location);
        return ViewJson.createState(location[0], location[1], width, height);
    }

    @Override
    public void requestViewInfo(View parent, JSONObject measureSpec, ViewInfoProvider.ViewInfoCallback callback, boolean isTest, boolean useWebView) {
        // A view without children triggers no callbacks.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // In this mode children go in ascending Z; ties keep child-index order. For example, Z
        // values 2, 0, 2 visit children 1, 0, 2.
        if (isTest) {
            // Visit the children ordered by their Z value.
            HashMap<Float, ArrayList<View>> viewMap = new HashMap<>();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                ArrayList<View> arrayList = viewMap.get(child.getZ());
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                    viewMap.put(child.getZ(), arrayList);
                }
                arrayList.add(child);
            }
            ArrayList<Float> keys = new ArrayList<>(viewMap.keySet());
            Collections.sort(keys);
            for (Float key : keys) {
                for (View child : viewMap.get(key)) {
                    callback.onViewInfo(child, this, measureSpec, useWebView);
                }
            }
        } else {
            // Otherwise children are visited in plain child-index order.
            for (int i = 0; i < group.getChildCount(); i++) {
                callback.onViewInfo(group.getChildAt(i), this, measureSpec, useWebView);
            }
        }
    }
}
