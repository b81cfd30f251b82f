// Stand-in for com.zendelia.visx.sdk.adview.modal.VisxExpandAdModalActivity of the VIS.X ad SDK, which no
// registry serves.
package com.zendelia.visx.sdk.adview.modal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer;

import java.lang.ref.WeakReference;

/**
 * Full-screen modal of an expanded ad: it takes the manager's ad container (found through
 * VisxAdSDKManager.instanceMap by the instance id of the intent) into its own layout, and the manager
 * closes it through closeModalActivity.
 */
public class VisxExpandAdModalActivity extends Activity {
    public static final String EXTRA_INSTANCE_ID = "visx_instance_id";

    public RelativeLayout container;
    public VisxAdSDKManager manager;

    public static Intent createIntent(Context context, String instanceId) {
        return new Intent(context, VisxExpandAdModalActivity.class).putExtra(EXTRA_INSTANCE_ID, instanceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new RelativeLayout(this);
        setContentView(container);
        WeakReference<VisxAdSDKManager> ref =
                VisxAdSDKManager.instanceMap.get(getIntent().getStringExtra(EXTRA_INSTANCE_ID));
        manager = ref != null ? ref.get() : null;
        if (manager == null) {
            finish();
            return;
        }
        manager.modalActivity = this;
        VisxAdViewContainer adContainer = manager.getVisxAdViewContainer();
        if (adContainer != null) {
            if (adContainer.getParent() != null) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            container.addView(adContainer);
        }
    }

    @Override
    protected void onDestroy() {
        if (manager != null && manager.modalActivity == this) {
            manager.modalActivity = null;
        }
        super.onDestroy();
    }
}
