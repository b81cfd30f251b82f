/*
 * A consumer of viewability events that also takes a parameterless notifyUpdate call.
 */
package com.zalnenor.android.min;

public interface ViewabilityCallback
        extends ValueConsumer<ProgressObservable.ViewabilityEvent> {

    void notifyUpdate();

}
