/*
 * A VastException whose error code is given at construction and kept in a mutable public field.
 */
package com.zalnenor.android.min;

public class CodedVastException extends VastException {

    public int errorCode;
    public CodedVastException(String message, int code) {
        super(message);
        errorCode = code;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}
