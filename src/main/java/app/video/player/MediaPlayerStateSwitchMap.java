/*
 * Builds a table once, when the class loads, that maps each MediaPlayerState's ordinal to a fixed
 * number from 1 to 11. Entries are set by state name, so each state keeps its number even if the
 * enum's order changes. Any slot not set keeps 0.
 */
package app.video.player;

import com.smaato.sdk.video.vast.player.MediaPlayerState;

// Maps MediaPlayerState ordinals to switch case indices.
public abstract class MediaPlayerStateSwitchMap {
    /**
     * The array is sized from values(), so every ordinal present at run time is a valid index.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState = new int[MediaPlayerState.values().length];

    static {
        // Each entry has its own try block. A state missing from the enum at run time throws
        // NoSuchFieldError, which is skipped, so its slot stays 0 and the remaining entries still
        // run. For example, whatever ordinal PAUSED has, that slot holds 7.
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.PREPARING.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.PREPARED.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.STARTED.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.RESUMED.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.PAUSED.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.STOPPED.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.PLAYBACK_COMPLETED.ordinal()] = 9;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$MediaPlayerState[MediaPlayerState.END.ordinal()] = 11;
        } catch (NoSuchFieldError noSuchFieldError) {}
    }
}
