/*
 * Gives each AdStateMachine.State a case number from 1 to 7, in the order INIT, CREATED,
 * ON_SCREEN, IMPRESSED, COMPLETE, CLICKED, TO_BE_DELETED. A switch reads its number from the slot
 * at the state's ordinal. Whatever ordinal ON_SCREEN has, that slot holds 3.
 */
package app.imagead;

import com.smaato.sdk.core.ad.AdStateMachine;

// Ordinal lookup table for switches over AdStateMachine.State.
public abstract class FullStateSwitchMap {
    /**
     * The array is sized from values() at load time, so every ordinal has a slot. A state missing
     * from the block below keeps 0, which matches no case and falls to a switch's default.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State = new int[AdStateMachine.State.values().length];

    static {
        // Each entry sits in its own try block. If a constant is absent at run time, the
        // NoSuchFieldError leaves only that slot at 0 and the other entries still load.
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.INIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.CREATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.ON_SCREEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.IMPRESSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.COMPLETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // Here CLICKED is 6 and COMPLETE is 5. ReducedStateSwitchMap numbers them the other
            // way round, so each table fits only its own switch.
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.CLICKED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.TO_BE_DELETED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
