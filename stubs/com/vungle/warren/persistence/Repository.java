// Stand-in for com.vungle.warren.persistence.Repository of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.persistence;

import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;

import java.util.HashMap;
import java.util.Map;

/** Keeps the SDK's objects in memory by id (the SDK keeps them in SQLite). */
public class Repository {
    public interface LoadCallback<T> {
        void onLoaded(T result);
    }

    public interface SaveCallback {
        void onSaved();

        void onError(Exception exception);
    }

    public static class FutureResult<T> {
        private final T value;

        public FutureResult(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }

    private final Map<String, Object> store = new HashMap<>();

    private static String key(Object item) {
        if (item instanceof Advertisement) return "Advertisement:" + ((Advertisement) item).getId();
        if (item instanceof Placement) return "Placement:" + ((Placement) item).getId();
        return item.getClass().getSimpleName() + ":" + System.identityHashCode(item);
    }

    public synchronized <T> FutureResult<T> load(String id, Class<T> type) {
        return new FutureResult<>(type.cast(store.get(type.getSimpleName() + ":" + id)));
    }

    public synchronized void save(Object item) throws DatabaseHelper.DBException {
        store.put(key(item), item);
    }

    public void save(Object item, SaveCallback callback) {
        save(item, callback, true);
    }

    public void save(Object item, SaveCallback callback, boolean async) {
        synchronized (this) {
            store.put(key(item), item);
        }
        if (callback != null) callback.onSaved();
    }

    /**
     * Always null here, even after an ad is saved; the SDK searches its stored ads for the
     * placement.
     */
    public synchronized FutureResult<Advertisement> findValidAdvertisementForPlacement(String placementId, String eventId) {
        return new FutureResult<>(null);
    }

    public synchronized FutureResult<Advertisement> findPotentiallyExpiredAd(String placementId, String eventId) {
        return new FutureResult<>(null);
    }

    public synchronized void saveAndApplyState(Advertisement advertisement, String placementId, int state) throws DatabaseHelper.DBException {
        advertisement.setState(state);
        store.put(key(advertisement), advertisement);
    }

    public synchronized void clearAllData() {
        store.clear();
    }
}
