/*
 * Sends ADDED_ON_SCREEN to the presenter's state machine, held in field b, each time the view
 * attaches. At the first detach the listener removes itself from the view, so later attaches send
 * nothing.
 */
package app.imagead;

import android.view.View;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.image.ad.a_2;

public final class AttachListener implements View.OnAttachStateChangeListener {

    public final a_2 presenter;

    public AttachListener(a_2 presenter) {
        this.presenter = presenter;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        this.presenter.b.onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        // The listener unregisters from the view passed in, so it should be registered on one view
        // only.
        view.removeOnAttachStateChangeListener(this);
    }
}
