/*
 * Holds MD5 digest state: four chaining words, a 64-byte block buffer and a byte count, which the
 * constructor initializes through reset.
 */
package crypto;

/**
 * A class to represent an MD5 digest
 *
 */
public final class Md5Digest {

    public final int[] state = new int[4];

    public final byte[] buffer = new byte[4 * 16];
    public long byteCount;

    public boolean pending = true;

    public Md5Digest() {
        reset();
    }

    public final void reset() {
        // These are the MD5 initial values; reset leaves the buffer and the pending flag
        // unchanged.
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;

        byteCount = 0L;
    }

}
