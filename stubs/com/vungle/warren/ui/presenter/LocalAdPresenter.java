// Stand-in for com.vungle.warren.ui.presenter.LocalAdPresenter of the Vungle ad SDK (obfuscated member names as the tree calls them), which no registry serves.
package com.vungle.warren.ui.presenter;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.utility.TpatSender;

import java.util.ArrayList;
import java.util.List;

/**
 * A video ad's presenter: n = its view, b = the tracking pinger, g = the ad, l = the close button
 * may show, m = the post-roll shows; c(code) records an error, a() closes.
 */
public class LocalAdPresenter {
    public AdContract.AdView n;
    public TpatSender b = new TpatSender();
    public Advertisement g;
    public boolean l;
    public boolean m;
    public final List<Integer> errors = new ArrayList<>();
    public final List<String> actions = new ArrayList<>();

    public void c(int code) {
        errors.add(code);
    }

    public void a() {
        if (n != null) n.close();
    }

    public void reportAction(String action, String value) {
        actions.add(action);
    }
}
