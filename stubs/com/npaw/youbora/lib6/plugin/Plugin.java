// Stand-in for Youbora's (NPAW) Plugin (not served): holds the options and the content and ad
// adapters of one view and stops the view; it reports to no Youbora back-end.
package com.npaw.youbora.lib6.plugin;

import android.app.Activity;
import android.content.Context;
import com.npaw.youbora.lib6.adapter.AdAdapter;
import com.npaw.youbora.lib6.adapter.PlayerAdapter;

public class Plugin {

    private Options options;
    private final Context context;
    private Activity activity;
    private PlayerAdapter adapter;
    private AdAdapter adsAdapter;

    public Plugin(Options options, Context context) {
        this.options = options;
        this.context = context;
    }

    public Options getOptions() { return options; }
    public void setOptions(Options options) { this.options = options; }
    public Context getContext() { return context; }
    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) { this.activity = activity; }
    public PlayerAdapter getAdapter() { return adapter; }
    public AdAdapter getAdsAdapter() { return adsAdapter; }

    public void setAdapter(PlayerAdapter adapter) {
        removeAdapter();
        this.adapter = adapter;
        if (adapter != null) adapter.setPlugin(this);
    }

    public void setAdsAdapter(AdAdapter adsAdapter) {
        if (this.adsAdapter != null) {
            this.adsAdapter.unregisterListeners();
            this.adsAdapter.setPlugin(null);
        }
        this.adsAdapter = adsAdapter;
        if (adsAdapter != null) adsAdapter.setPlugin(this);
    }

    public void removeAdapter() {
        if (adapter == null) return;
        adapter.unregisterListeners();
        adapter.setPlugin(null);
        adapter = null;
    }

    public void fireStop() {
        if (adapter != null) adapter.fireStop();
    }
}
