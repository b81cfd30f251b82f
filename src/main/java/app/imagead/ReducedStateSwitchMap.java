/*
 * Gives each AdStateMachine.State other than INIT a case number from 1 to 6, in the order CREATED,
 * ON_SCREEN, IMPRESSED, CLICKED, COMPLETE, TO_BE_DELETED. INIT has no entry, so its slot stays 0
 * and a switch over this table sends INIT to its default branch.
 */
package app.imagead;

import com.smaato.sdk.core.ad.AdStateMachine;

// Ordinal lookup table for switches over AdStateMachine.State, without INIT.
public abstract class ReducedStateSwitchMap {
    /**
     * The array has one slot per state, sized at load time.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State = new int[AdStateMachine.State.values().length];

    static {
        // A state constant missing at run time throws NoSuchFieldError. That entry is skipped, its
        // slot stays 0, and loading goes on.
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.ON_SCREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.IMPRESSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // CLICKED is 4 and COMPLETE is 5 here, the reverse of their order in FullStateSwitchMap.
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.CLICKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.COMPLETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.TO_BE_DELETED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
