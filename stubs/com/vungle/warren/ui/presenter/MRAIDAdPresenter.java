// Stand-in for com.vungle.warren.ui.presenter.MRAIDAdPresenter of the Vungle ad SDK (obfuscated member names as the tree calls them), which no registry serves.
package com.vungle.warren.ui.presenter;

import com.vungle.warren.error.VungleException;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Report;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.utility.Scheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * An MRAID ad's presenter: n = its view, h = the ad, l = the repository, i = the report, t = the
 * report's save callback, a = the scheduler, k = the web client, o = the ad is loaded; a(e) and
 * b(e) record an error.
 */
public class MRAIDAdPresenter {
    /** The ad's web client; tells the page its properties changed. */
    public static class WebClient {
        public int propertiesChanges;

        public void notifyPropertiesChange(boolean skipCmdQueue) {
            propertiesChanges++;
        }
    }

    public AdContract.AdView n;
    public Advertisement h;
    public Repository l;
    public Report i;
    public Repository.SaveCallback t;
    public Scheduler a = new Scheduler();
    public WebClient k = new WebClient();
    public boolean o;
    public final List<VungleException> errors = new ArrayList<>();
    public final List<String> actions = new ArrayList<>();

    public void a(VungleException exception) {
        errors.add(exception);
    }

    public void b(VungleException exception) {
        errors.add(exception);
    }

    public void reportAction(String action, String value) {
        actions.add(action);
    }
}
