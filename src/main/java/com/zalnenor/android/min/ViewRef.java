/*
 * Holds a view weakly, so the view can be garbage collected while this reference still exists.
 */
package com.zalnenor.android.min;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {

    public ViewRef(View object) {
        super(object);
    }
}
