/*
 * Holds a single shared BindableValue of ViewabilityEvent. It is created on the first getInstance
 * call, with an initial event built from (0, 0).
 */
package com.zalnenor.android.min;

public class SharedInstanceHolder extends BindableValue<ProgressObservable.ViewabilityEvent> {

    public static SharedInstanceHolder instance;

    public SharedInstanceHolder() {
        super(new ProgressObservable.ViewabilityEvent(0, 0));
    }

    static public SharedInstanceHolder getInstance() {
        if(instance == null) {
            instance = new SharedInstanceHolder();
        }
        return instance;
    }
}
