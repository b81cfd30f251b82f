/*
 * Holds a lookup table from each PlayerDisplayMode ordinal to a case number from 1 to 3, filled
 * once when the class loads.
 */
package app.vast.player;

/**
 * Maps {@link PlayerDisplayMode} ordinals to switch case indices.
 */
public abstract class PlayerActionOrdinals {

    public static final int[] $SwitchMap$app$vast$player$PlayerDisplayMode = new int[PlayerDisplayMode.values().length];

    static {
        // Each entry sits in its own try, so a constant missing at run time leaves its slot at 0
        // without stopping the rest.
        try {
            $SwitchMap$app$vast$player$PlayerDisplayMode[PlayerDisplayMode.SHOW_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$app$vast$player$PlayerDisplayMode[PlayerDisplayMode.SHOW_COMPANION.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$app$vast$player$PlayerDisplayMode[PlayerDisplayMode.CLOSE_PLAYER.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
    }
}
