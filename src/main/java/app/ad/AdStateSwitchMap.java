/*
 * Maps each AdStateMachine.State to a fixed number from 1 to 7 by the constant's ordinal, so that
 * code can switch over a state using these numbers. The array is sized from values().length, so
 * any state not assigned below keeps the default 0.
 */
package app.ad;

import com.smaato.sdk.core.ad.AdStateMachine;

// Ordinal lookup table for switches over AdStateMachine.State.
public abstract class AdStateSwitchMap {
    /**
     * The static block below fills this once when the class loads. A lookup reads
     * $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[state.ordinal()], which gives the
     * listed number or 0.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State = new int[AdStateMachine.State.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one missing constant leaves
        // only that slot at 0. The remaining entries are still filled.
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.IMPRESSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.ON_SCREEN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.COMPLETE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.CLICKED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.TO_BE_DELETED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
