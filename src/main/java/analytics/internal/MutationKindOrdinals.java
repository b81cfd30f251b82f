package analytics.internal;

public abstract class MutationKindOrdinals {

    // Maps each MutationKind ordinal to its switch case label.
    public static final int[] CASES = new int[MutationKind.values().length];

    static {
        // Each entry has its own guard, so a constant missing at runtime leaves only its slot at
        // 0.
        try {
            CASES[MutationKind.ADD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[MutationKind.DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
