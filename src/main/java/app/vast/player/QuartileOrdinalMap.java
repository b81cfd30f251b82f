/*
 * Holds a table from each VastVideoPlayerModel$Quartile ordinal to a case number, built once when
 * the class loads: FIRST gives 1, MID 2, THIRD 3 and ZERO 4.
 */
package app.vast.player;

import com.smaato.sdk.video.vast.player.VastVideoPlayerModel$Quartile;

/**
 * Maps quartile ordinals to switch case indices.
 */
public abstract class QuartileOrdinalMap {

    /**
     * Sized by the enum's current constant count, so any constant not listed below keeps the value
     * 0.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$video$vast$player$VastVideoPlayerModel$Quartile = new int[VastVideoPlayerModel$Quartile.values().length];

    static {
        // A constant absent at run time throws NoSuchFieldError, which is caught so the remaining
        // entries still get set.
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$VastVideoPlayerModel$Quartile[VastVideoPlayerModel$Quartile.FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$VastVideoPlayerModel$Quartile[VastVideoPlayerModel$Quartile.MID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$VastVideoPlayerModel$Quartile[VastVideoPlayerModel$Quartile.THIRD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$video$vast$player$VastVideoPlayerModel$Quartile[VastVideoPlayerModel$Quartile.ZERO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
