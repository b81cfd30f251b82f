/*
 * Holds two ordinal-to-case-number tables, one for AdPresenterBuilder.Error and one for
 * ApiConnector.Error, both filled by a single static initializer on first use of the class. A
 * caller indexes a table with an error's ordinal() and switches on the value it gets. Presenter
 * errors get 1 to 9, API errors get 1 to 7, and any constant not assigned reads 0. Each assignment
 * sits in its own try, so a constant absent at run time only leaves its own slot at 0.
 */
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.api.ApiConnector;

// Switch indices for AdPresenterBuilder.Error and ApiConnector.Error values.
public abstract class PresenterAndApiErrorSwitchMap {
    /**
     * The array is sized by values().length, so any ordinal of this enum is in range.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error = new int[AdPresenterBuilder.Error.values().length];
    /**
     * This is a blank static final, created at the start of the second half of the static block.
     * Java requires it to be assigned exactly once before that block ends.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error;

    static {
        // The stored numbers are case labels, not ordinals: CANCELLED reads 1 wherever it sits in
        // the enum's declaration order.
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.CANCELLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.INVALID_RESPONSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.RESOURCE_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.TRANSPORT_NO_NETWORK_CONNECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.TRANSPORT_TIMEOUT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.TRANSPORT_IO_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.TRANSPORT_IO_TOO_MANY_REDIRECTS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.TRANSPORT_GENERIC.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdPresenterBuilder$Error[AdPresenterBuilder.Error.GENERIC.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // This table is built after every presenter entry is set, and its numbering restarts at 1.
        // The same value therefore means different errors in the two arrays: 4 is
        // TRANSPORT_NO_NETWORK_CONNECTION in the first but TRANSPORT_TIMEOUT here.
        $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error = new int[ApiConnector.Error.values().length];
        try {
            $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error[ApiConnector.Error.NO_AD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error[ApiConnector.Error.BAD_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error[ApiConnector.Error.RESPONSE_MAPPING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error[ApiConnector.Error.TRANSPORT_TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error[ApiConnector.Error.TRANSPORT_GENERIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error[ApiConnector.Error.TRANSPORT_IO_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$core$api$ApiConnector$Error[ApiConnector.Error.BAD_RESPONSE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
