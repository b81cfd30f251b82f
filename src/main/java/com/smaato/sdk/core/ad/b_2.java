/*
 * Adapts several state-machine listeners to StateMachine.Listener; the kind index chosen at
 * construction selects which static handler receives the target, old state, new state and
 * metadata. Kinds 0 to 3 treat the states as AdStateMachine.State, 5 as
 * MraidStateMachineFactory.State, 6 as PlayerDisplayMode, and any other kind as MediaPlayerState.
 * Kind 4 passes only the new state to AdStatePresenter. The stored target and the states delivered
 * must match the kind, because each branch casts them.
 */
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.image.ad.ImageAdInteractor;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.player.MediaPlayerState;
import com.smaato.sdk.video.vast.player.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.player.system.SystemMediaPlayer;

import app.vast.player.PlayerDisplayMode;

import adstate.AdStatePresenter;

public final class b_2 implements StateMachine.Listener {
    /**
     * The kind is fixed at construction, and every value above 6, or below 0, falls to the
     * SystemMediaPlayer branch.
     */
    public final int a;
    public final Object b;

    public b_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    // Forwards the state change to the handler selected by the kind index.
    @Override
    public final void onStateChanged(Object from,Object to,Metadata metadata) {
        switch (a) {
            case 0: AdInteractor.b((AdInteractor) b,(AdStateMachine.State) from,(AdStateMachine.State) to,metadata);break;
            case 1: CsmAdInteractor.d((CsmAdInteractor) b,(AdStateMachine.State) from,(AdStateMachine.State) to,metadata);break;
            case 2: ImpressionDetector.a((ImpressionDetector) b,(AdStateMachine.State) from,(AdStateMachine.State) to,metadata);break;
            case 3: ImageAdInteractor.f((ImageAdInteractor) b,(AdStateMachine.State) from,(AdStateMachine.State) to,metadata);break;
            // Only the destination state is forwarded, so from and metadata are dropped for this
            // kind.
            case 4: ((AdStatePresenter) b).onStateChanged((AdStateMachine.State) to);break;
            case 5: MraidInteractor.l((MraidInteractor) b,(MraidStateMachineFactory.State) from,(MraidStateMachineFactory.State) to,metadata);break;
            case 6: VastVideoPlayerPresenter.c((VastVideoPlayerPresenter) b,(PlayerDisplayMode) from,(PlayerDisplayMode) to,metadata);break;
            default: SystemMediaPlayer.g((SystemMediaPlayer) b,(MediaPlayerState) from,(MediaPlayerState) to,metadata);break;
        }
    }
}
