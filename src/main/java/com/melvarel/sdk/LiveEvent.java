package com.melvarel.sdk;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This class improves the usability of LiveData in the context of an Event.

 * Indeed, LiveData is a wrapper for data. This means each time you assign a value, all the observers will be triggered.

 * However, in the case of InApp Contents and Messages, only new contents or messages should trigger a new observed value.

 * This class will effectively allow the emission of new items only after data changes.
 */
class LiveEvent<T> extends MediatorLiveData<T> {
    /**
 * Observers list which can be written to and iterated on at the same time in different threads.
 */
    public final CopyOnWriteArraySet<ObserverWrapper> observers;

    public LiveEvent() {
        this.observers = new CopyOnWriteArraySet<>();
    }

    /**
     * Adds the specified Observer to the list of observers.
     * @param now, if {@code true}, the {@code Observer} will be notified now with the last known value.
     */

    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer, boolean now) {

        // When now is true, the wrapper is notified on every dispatch, including the current value
        // when it is attached. Otherwise only values set after registration reach it.
        ObserverWrapper<? super T> wrapper = new ObserverWrapper<>(observer, now);

        observers.add(wrapper);

        //Triggers the onChanged method if the LiveData isn't empty
        super.observe(owner, wrapper);
    }

    /**
     * Removes the given observer from the observers list.
     *
     * @param observer The Observer to receive events.
     */
    @Override
    @MainThread
    public void removeObserver(@NonNull Observer<? super T> observer) {

        // The caller may pass either a wrapper or the original observer. In the second case every
        // wrapper around that observer is removed.
        if (observers.remove(observer)) {
            super.removeObserver(observer);

            return;
        }

        Iterator<ObserverWrapper> iterator = observers.iterator();

        while (iterator.hasNext()) {
            ObserverWrapper wrapper = iterator.next();

            if (wrapper.wrappedObserver.equals(observer)) {
                iterator.remove();

                super.removeObserver(wrapper);
            }
        }
    }

    /**
     * Sets the value. If there are active observers, the value will be dispatched.
     * @param value The new value
     */
    @Override
    @MainThread
    public void setValue(T value) {
        Iterator<ObserverWrapper> iterator = observers.iterator();

        while (iterator.hasNext()) {
            ObserverWrapper observer = iterator.next();

            // Every wrapper is marked pending before dispatch, so each one receives this value
            // once, even if it is inactive now and delivered later.
            observer.pending = true;
        }

        if(value != null) {
            SMLog.i("SM_SDK", "Sending data to observers for " + value.getClass().toString() );
        } else {
            SMLog.i("SM_SDK", "Triggering Void observers");
        }

        super.setValue(value);
    }

    public class ObserverWrapper<T> implements Observer<T> {

        /**
         * The encapsulated {@link Observer} object.
         */

        public final Observer wrappedObserver;

        public boolean pending = false;

        public boolean alwaysNotify = false;

        public ObserverWrapper(Observer observer, boolean alwaysNotify) {
            this.wrappedObserver = observer;
            this.alwaysNotify = alwaysNotify;
        }

        @Override
        public void onChanged(T v) {
            if(pending || alwaysNotify) {
                // Pending is cleared before the callback, so a redelivery of the same value, for
                // example on lifecycle restart, is ignored.
                pending = false;
                wrappedObserver.onChanged(v);
            }
        }

    }

}
