// Stand-in for com.vungle.warren.ui.presenter.NativeAdPresenter of the Vungle ad SDK (obfuscated member names as the tree calls them), which no registry serves.
package com.vungle.warren.ui.presenter;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.utility.Scheduler;

import java.util.ArrayList;
import java.util.List;

/** A native ad's presenter: k = its listener, b = the ad, i = its view, d = the scheduler. */
public class NativeAdPresenter {
    public AdContract.AdvertisementPresenter.EventListener k;
    public Advertisement b;
    public AdContract.AdView i;
    public Scheduler d = new Scheduler();
    public final List<String> actions = new ArrayList<>();

    public void a(String action, String value) {
        actions.add(action);
    }
}
