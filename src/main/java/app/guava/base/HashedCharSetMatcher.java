/*
 * Matches characters against a fixed set kept in an open-addressed hash table, where 0 marks an
 * empty slot; because of that, the null character is tracked by its own flag. A 64-bit mask
 * rejects most non-members before any probing, and setBits exports the whole set into a BitSet.
 */
package app.guava.base;

import java.util.BitSet;

public final class HashedCharSetMatcher extends NamedCharMatcher {
    public final long bitMask;
    public final boolean hasNull;
    public final char[] table;

    public HashedCharSetMatcher(char[] table, long bitMask, boolean hasNull, String description) {
        super(description);
        this.table = table;
        this.bitMask = bitMask;
        this.hasNull = hasNull;
    }

    /**
     * Zero slots are empty markers, so the null character reaches the bit set only through
     * hasNull.
     */
    public final void setBits(BitSet bitSet) {
        if (this.hasNull) {
            bitSet.set(0);
        }
        for (char c : this.table) {
            if (c != 0) {
                bitSet.set(c);
            }
        }
    }

    public final boolean matches(char c) {
        if (c == 0) {
            return this.hasNull;
        }
        // Quick rejection through the bit mask before probing the open-addressed table.
        if (((this.bitMask >> c) & 1) != 1) {
            return false;
        }
        // A long shift uses only the low six bits of c, so the mask test reads bit c mod 64; for
        // example 'A' (65) tests bit 1, and a set bit only means the table must be probed.
        char[] table = this.table;
        int length = table.length - 1;
        // Mixes c with two multiplier constants and a rotate, then masks by length, which requires
        // the table size to be a power of two.
        int rotateLeft = Integer.rotateLeft(-862048943 * c, 15) * 461845907 & length;
        int i = rotateLeft;
        do {
            char entry = table[i];
            if (entry == 0) {
                return false;
            }
            if (entry == c) {
                return true;
            }
            i = (i + 1) & length;
        } while (i != rotateLeft);
        return false;
    }
}
