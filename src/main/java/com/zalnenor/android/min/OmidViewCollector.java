/*
 * Supplies view information for OMID measurement by handing the listener root views rather than
 * building JSON itself. requestViewInfo reads the sessions of the shared OmidSessionTracker
 * instance and keeps the root view of each session whose view is rendered, once per distinct root.
 * It orders those roots by ascending Z and passes each, with the delegate, rootInfo and
 * includeClipRect, to the listener. getViewInfo only returns a zeroed state.
 */
package com.zalnenor.android.min;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class OmidViewCollector implements ViewInfoProvider {
    public final ViewInfoProvider delegate;

    public OmidViewCollector(ViewInfoProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject getViewInfo(View view) {
        // Returns the same zero-filled state whatever view is passed.
        return ViewStateJson.create(0,0,0,0);
    }

    @Override
    public void requestViewInfo(View adView, JSONObject rootInfo, ViewInfoCallback listener, boolean walkWebViews, boolean includeClipRect) {
        ArrayList<View> rootViews = new ArrayList<>();

        // Collect the distinct root views of all visible session views, ordered by ascending z
        final OmidSessionTracker tracker = OmidSessionTracker.instance;
        // With no tracker instance the list stays empty and the listener is never called.
        if (tracker != null) {
            final Collection<com.iab.omid.library.feedad.adsession.a_2> sessions = Collections.unmodifiableCollection(tracker.sessions);

            IdentityHashMap<View, View> rootViewSet = new IdentityHashMap<>(sessions.size() * 2 + 3);
            for (com.iab.omid.library.feedad.adsession.a_2 session : sessions) {
                final View anchor = session.c();

                if (anchor != null && isRenderedToUser(anchor)) {
                    final View rootView = anchor.getRootView();
                    // The identity map admits each root view once, even when several sessions
                    // share a window.
                    if (rootView != null && !rootViewSet.containsKey(rootView)) {
                        rootViewSet.put(rootView, rootView);
                        final float z = rootView.getZ();
                        int index = rootViews.size();
                        // Walks back only past views with strictly greater Z, so ties keep
                        // encounter order. Example: Z values 2, 0, 2 end up as 0, 2, 2, with the
                        // two 2s in their original order.
                        while (index > 0 && rootViews.get(index - 1).getZ() > z) {
                            index--;
                        }
                        rootViews.add(index, rootView);
                    }
                }
            }
        }

        for (View rootView : rootViews) {
            listener.onViewInfo(rootView, delegate, rootInfo, includeClipRect);
        }
    }

    /**
     * Indicates whether the view is attached and shown and no view up its parent chain is fully transparent.
     *
     * @param view View to check.
     * @return <code>true</code> if the view is rendered to the user; <code>false</code> otherwise.
     */
    private static boolean isRenderedToUser(@NonNull final View view) {
        if (!view.isAttachedToWindow() || !view.isShown()) {
            return false;
        }

        View currentView = view;
        // Climbs parents while they are Views; a parent that is not a View ends the walk. An
        // ancestor with alpha 0.01 still counts as rendered.
        while (currentView != null) {
            if (currentView.getAlpha() == 0) {
                return false;
            }
            if (currentView.getParent() instanceof View) {
                currentView = (View) currentView.getParent();
            } else {
                currentView = null;
            }
        }
        return true;
    }
}
