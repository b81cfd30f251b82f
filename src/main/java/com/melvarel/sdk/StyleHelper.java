/*
 * Reads one dimension attribute from a style resource and returns it in whole pixels, or 0 when it
 * is absent or cannot be read.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.StyleRes;

class StyleHelper {
    public static int getDimensionFromStyle(Context context, @AttrRes int attr, @StyleRes int defStyle) {
        int result = 0;
        TypedArray array = context.obtainStyledAttributes(defStyle, new int[]{attr});
        try {
            result = array.getDimensionPixelSize(0, 0);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Could not retrieve style attributes", e);
        }
        // The array is recycled even when reading failed, because the exception is caught above.
        array.recycle();
        return result;
    }

    public StyleHelper() {}
}
