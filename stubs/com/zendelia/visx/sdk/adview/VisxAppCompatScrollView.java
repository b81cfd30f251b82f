// Stand-in for com.zendelia.visx.sdk.adview.VisxAppCompatScrollView of the VIS.X ad SDK, which no registry
// serves.
package com.zendelia.visx.sdk.adview;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The SDK's scroll view; the tree's UnderstitialHandler only holds a listener of its type.
 */
public class VisxAppCompatScrollView extends ScrollView {

    public VisxAppCompatScrollView(Context context) {
        super(context);
    }

    public interface OnScrollChangeListener {
    }
}
