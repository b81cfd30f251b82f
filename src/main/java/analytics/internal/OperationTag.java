/*
 * Wraps one fixed integer tag as an s_2 implementation.
 */
package analytics.internal;

import io.piano.analytics.s_2;

public final class OperationTag implements s_2 {
    public final int tag;

    public OperationTag(int tag) {
        this.tag = tag;
    }
}
