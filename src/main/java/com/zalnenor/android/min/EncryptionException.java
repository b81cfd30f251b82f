/*
 * Wraps the cause of an encryption failure but always reports one fixed message, whatever the
 * cause says.
 */
package com.zalnenor.android.min;

public class EncryptionException extends Exception {

    public EncryptionException(Throwable e){
       super(e);
    }

    @Override
    public String getMessage() {
        return "unable to encrypt message";
    }

}
