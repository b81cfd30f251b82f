// Stand-in for com.smaato.sdk.core.util.Whatever of the Smaato ad SDK, which no registry serves.
package com.smaato.sdk.core.util;

/** The one value of a signal that carries none. */
public final class Whatever {
    public static final Whatever INSTANCE = new Whatever();

    private Whatever() {}
}
