package analytics.internal;

public abstract class StorageOpOrdinals {

    // Maps each StorageOp ordinal to its switch case label.
    public static final int[] CASES = new int[StorageOp.values().length];

    static {
        // Each entry has its own guard, so a constant missing at runtime leaves only its slot at
        // 0.
        try {
            CASES[StorageOp.SET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[StorageOp.DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
