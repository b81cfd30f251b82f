// Stand-in for com.vungle.warren.ServiceLocator of the Vungle ad SDK, which no registry serves.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.downloader.Downloader;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.utility.Executors;

import java.util.HashMap;
import java.util.Map;

/** Makes each service once and hands out the same one after. */
public class ServiceLocator {
    private static ServiceLocator instance;
    private final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * The context is ignored here; the SDK's locator builds context-bound services, such as its
     * SQLite repository, from it.
     */
    public static synchronized ServiceLocator getInstance(Context context) {
        if (instance == null) instance = new ServiceLocator();
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            if (type == AdLoader.class) service = new AdLoader(getService(Repository.class));
            else if (type == Repository.class) service = new Repository();
            else if (type == Downloader.class) service = new Downloader();
            else if (type == Executors.class) service = new Executors();
            else if (type == RuntimeValues.class) service = new RuntimeValues();
            else throw new IllegalArgumentException("Unknown service " + type);
            services.put(type, service);
        }
        return (T) service;
    }
}
