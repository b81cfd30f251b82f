// Stand-in for com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl of the Smaato ad SDK (its synthetic accessors a..i as the tree calls them), which no registry serves.
package com.smaato.sdk.richmedia.mraid.presenter;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * An MRAID ad's presenter. Its accessors record what the ad's script asked for: the stand-in has
 * no ad to act on.
 */
public class MraidPresenterImpl {
    public boolean subscribedToOrientationChange;
    public RichMediaAdContentView view;
    public final List<String> events = new ArrayList<>();

    public void subscribeToOrientationChange() {
        subscribedToOrientationChange = true;
    }

    public void unsubscribeFromOrientationChange() {
        subscribedToOrientationChange = false;
    }

    /** Passes a command's name and argument on to the handler. */
    @SuppressWarnings("unchecked")
    public static void a(String command, String argument, BiConsumer handler) {
        handler.accept(command, argument);
    }

    /** Records an error the ad's script reported. */
    public static void f(MraidPresenterImpl presenter, String error, String message) {
        presenter.events.add("error:" + error);
    }

    /** The ad view became available. */
    public static void e(MraidPresenterImpl presenter, RichMediaAdContentView view) {
        presenter.view = view;
    }

    /** The ad view is gone. */
    public static void g(MraidPresenterImpl presenter, RichMediaAdContentView view) {
        if (presenter.view == view) presenter.view = null;
    }

    public static void b(MraidPresenterImpl presenter, Whatever signal) {
        presenter.events.add("close");
    }

    public static void h(MraidPresenterImpl presenter, Whatever signal) {
        presenter.events.add("expand");
    }

    public static void i(MraidPresenterImpl presenter, Whatever signal) {
        presenter.events.add("resize");
    }
}
