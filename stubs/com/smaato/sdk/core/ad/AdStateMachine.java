// Stand-in for com.smaato.sdk.core.ad.AdStateMachine of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.ad;

/** The states an ad goes through and the events that move it. */
public class AdStateMachine {
    public enum State { INIT, CREATED, ON_SCREEN, IMPRESSED, CLICKED, COMPLETE, TO_BE_DELETED }

    public enum Event { INITIALISE, ADDED_ON_SCREEN, IMPRESSION, CLICK, EXPIRE_TTL, DESTROY }
}
