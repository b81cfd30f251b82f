/*
 * Adapts two different one-shot actions to OneTimeAction.Listener. The constructor stores a target
 * and a type index, and doAction casts the target according to that index: type 0 hands it to
 * AdInteractor.a, and any other value treats it as a VastViewHolder.
 */
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.util.OneTimeAction;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import vastwidget.VastViewHolder;

public final class a_2 implements OneTimeAction.Listener {
    public final int a;
    public final Object b;

    public a_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    // Runs the action selected by the type index.
    @Override
    public final void doAction() {
        // The cast must match the type given at construction, and a mismatched pair fails here
        // with ClassCastException rather than when the object is built.
        switch (a) {
            case 0: AdInteractor.a((AdInteractor) b);break;
            default: {
                VastViewHolder holder = (VastViewHolder) b;
                VastElementView view = holder.getView();
                AnimationHelper animationHelper = holder.animationHelper;
                // The holder's animation helper is paired with kind 12 of the richmedia b_2 class,
                // and the view is passed to it through Objects.onNotNull.
                com.smaato.sdk.core.util.Objects.onNotNull(view, new com.smaato.sdk.richmedia.widget.b_2(animationHelper, 12));
                break;
            }
        }
    }
}
