/*
 * Supplies JSON view information for a View, directly through getViewInfo or via requestViewInfo
 * with client data, flags and a ViewInfoCallback.
 */
package com.zalnenor.android.min;

import android.view.View;

import org.json.JSONObject;

public interface ViewInfoProvider {
    JSONObject getViewInfo(View view);

    void requestViewInfo(View view, JSONObject clientData, ViewInfoCallback callback, boolean isStartCall, boolean force);

    interface ViewInfoCallback {
        void onViewInfo(View view, ViewInfoProvider viewInfoProvider, JSONObject viewInfo, boolean isStartCall);
    }
}
