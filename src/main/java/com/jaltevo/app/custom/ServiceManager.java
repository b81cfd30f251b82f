package com.jaltevo.app.custom;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Binds a screen to a bound service of the app and keeps the service while the binding lasts.
 * Subclasses say how to bind and unbind ({@link #bindAction}, {@link #unbindAction}, both with
 * {@link #internalServiceConnection}) and how to get the service out of its binder.
 * {@link #getService()} is null until the service is connected and after it is unbound, which is
 * why the callers reach it with a safe call.
 *
 * @param <T> the service
 */
public abstract class ServiceManager<T> {

    private T service;
    private boolean bindAsked;
    private Function3<? super Boolean, ? super ServiceManager<T>, ? super ComponentName, Unit> onConnectionChanged;

    protected final ServiceConnection internalServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = bindToService(binder);
            notifyConnection(true, name);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            notifyConnection(false, name);
        }
    };

    protected abstract void bindAction(Context context);

    protected abstract void unbindAction(Context context);

    protected abstract T bindToService(IBinder binder);

    public T getService() {
        return service;
    }

    /**
     * Binds once; the callback hears (true, this, name) when the service is connected, at once when
     * it already is, and (false, this, name) when the service goes away.
     */
    public void askBind(Context context, Function3<? super Boolean, ? super ServiceManager<T>, ? super ComponentName, Unit> onConnectionChanged) {
        this.onConnectionChanged = onConnectionChanged;
        if (!bindAsked) {
            bindAsked = true;
            bindAction(context);
        } else if (service != null) {
            onConnectionChanged.invoke(true, this, null);
        }
    }

    /** Unbinds when a binding was asked for; the service is dropped and the callback forgotten. */
    public void askUnbind(Context context) {
        if (bindAsked) {
            bindAsked = false;
            unbindAction(context);
        }
        service = null;
        onConnectionChanged = null;
    }

    private void notifyConnection(boolean connected, ComponentName name) {
        if (onConnectionChanged != null) {
            onConnectionChanged.invoke(connected, this, name);
        }
    }
}
