/*
 * Handles clicks on the navigation bar's close control: the bar's listener may take over the close
 * by returning true, and otherwise the bar is removed from layout with GONE.
 */
package com.sollevel.sdk;

import android.view.View;

public final class NavigationBarCloseListener implements View.OnClickListener {
    public final WazeNavigationBar navBar;

    public NavigationBarCloseListener(WazeNavigationBar bar) {
        this.navBar = bar;
    }

    @Override
    public final void onClick(View view) {

        WazeNavigationBar navBar = this.navBar;

        // Hide the bar unless the listener handled the close itself.
        WazeNavigationBar.WazeNavigationBarListener listener = navBar.listener;
        // With no listener registered, handled stays false, so the bar is hidden.
        boolean handled = false;
        if (listener != null) {
            handled = listener.onCloseNavigationBar();
        }

        if (!handled) {
            navBar.setVisibility(View.GONE);
        }
    }
}
