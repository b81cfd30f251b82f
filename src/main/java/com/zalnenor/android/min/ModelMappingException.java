/*
 * A checked exception that wraps the cause of a failed protobuf-to-object mapping; getMessage
 * always returns the fixed text, whatever the cause says.
 */
package com.zalnenor.android.min;

public class ModelMappingException extends Exception {

    public ModelMappingException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        return "cannot map protobuf model to object";
    }
}
