// Stand-in for com.vungle.warren.error.VungleException of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;

    private final int exceptionCode;

    public VungleException(int code) {
        this(code, null);
    }

    public VungleException(int code, String message) {
        super(message != null ? message : "Vungle error " + code);
        this.exceptionCode = code;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
