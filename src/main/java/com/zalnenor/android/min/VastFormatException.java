package com.zalnenor.android.min;

public class VastFormatException extends VastException {

    /**
     * Indicates that the VAST xml is not conform with the spec
     *
     * @param message description of the problem
     */
    public VastFormatException(String message, Throwable t) {
        super("invalid vast format: " + message, t);
    }

    /**
     * Fixed code 100 for every format failure, whatever the message.
     */
    @Override
    public int getErrorCode() {
        return 100;
    }
}
