/*
 * Maps each AdStateMachine.State constant's ordinal to a small case number, so a switch over the
 * state can branch on an int. The table is filled once, by the static initializer, when the class
 * is first used.
 */
package com.smaato.sdk.core.ad;

// Switch indices for AdStateMachine.State values.
public abstract class AdStateSwitchMap {
    /**
     * The array is sized by the enum's constant count, so every ordinal is a valid index; a state
     * not assigned below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State = new int[AdStateMachine.State.values().length];

    static {
        // If a constant is absent from the enum at run time, its NoSuchFieldError is caught, so
        // the remaining entries are still set.
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.IMPRESSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.COMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdStateMachine$State[AdStateMachine.State.TO_BE_DELETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
