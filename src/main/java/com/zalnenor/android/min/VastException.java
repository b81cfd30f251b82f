/*
 * Base for VAST errors. Each subclass supplies a numeric code, which getMessage appends after the
 * class name and message.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;

public abstract class VastException extends Exception {

    public abstract int getErrorCode();

    public String details;
    @NonNull
    public final Collection<String> reasons = new HashSet<>();

    public VastException(String message) {
        this(message, null);
    }

    public VastException(String message, Throwable t) {
        super(message, t);
    }

    @Override
    public String getMessage() {
        // Example: a CodedVastException with message "bad" and code 3 reports "CodedVastException:
        // bad" followed by a line "VAST ERROR CODE: 3".
        return getClass().getSimpleName() + ": " + super.getMessage() + "\nVAST ERROR CODE: " + getErrorCode();
    }
}
