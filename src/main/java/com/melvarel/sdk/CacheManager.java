package com.melvarel.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's stored state, each part in its own file of the app's private storage: the events not
 * yet taken by the server, the last push, the in-app messages, the in-app contents by list, and
 * the device values last sent. Reads happen once; every change is written back.
 */
class CacheManager {
    static final String EVENTS = "SMEventsCache";
    static final String NOTIFICATIONS = "SMNotificationsCache";
    static final String IN_APP_MESSAGES = "SMInAppMessagesCache";
    static final String IN_APP_CONTENTS = "SMInAppContentsCache";
    static final String DEVICE_DATA = "SMDeviceDataCache";

    public CopyOnWriteArrayList<SMEvent> events = new CopyOnWriteArrayList<>();
    public final ConcurrentLinkedQueue<SMEvent> pendingEvents = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<SMEvent> eventQueue = new ConcurrentLinkedQueue<>();
    public HashMap inAppMessages = new HashMap();
    public HashMap inAppContents = new HashMap();
    public HashMap<String, String> deviceData = new HashMap<>();
    public NotificationMessage lastRemoteMessage;
    public boolean eventsLoaded = false;
    public boolean notificationsLoaded = false;
    private boolean inAppMessagesLoaded = false;
    private boolean inAppContentsLoaded = false;
    private StorageManager storageManager;

    public CacheManager() {}

    public final StorageManager getStorageManager() {
        if (storageManager == null) {
            storageManager = new StorageManager();
        }
        return storageManager;
    }

    /**
     * Reads one cache file in the background; what it holds is kept when it has the expected type.
     */
    public final void loadCache(Application application, Class type, String fileName, GlobalCallback callback) {
        new FileReader().execute(application, fileName, new ContextCallback(this, fileName, type, callback));
    }

    /**
     * Reads every cache file at once, for a start that needs them before going on.
     */
    public final void loadCaches(Application application) {
        FileReader reader = new FileReader();
        for (String name : new String[]{EVENTS, NOTIFICATIONS, IN_APP_MESSAGES, IN_APP_CONTENTS, DEVICE_DATA}) {
            try {
                keep(name, reader.executeRead(application, name));
            } catch (Exception e) {
                SMLog.e("SM_SDK", "Could not read the cache " + name, e);
            }
        }
        eventsLoaded = notificationsLoaded = inAppMessagesLoaded = inAppContentsLoaded = true;
    }

    @SuppressWarnings("unchecked")
    private void keep(String name, Object value) {
        if (value == null) {
            return;
        }
        switch (name) {
            case EVENTS:
                events.addAllAbsent((CopyOnWriteArrayList<SMEvent>) value);
                break;
            case NOTIFICATIONS:
                lastRemoteMessage = (NotificationMessage) value;
                break;
            case IN_APP_MESSAGES:
                inAppMessages.putAll((HashMap) value);
                break;
            case IN_APP_CONTENTS:
                inAppContents.putAll((HashMap) value);
                break;
            default:
                deviceData.putAll((HashMap<String, String>) value);
                break;
        }
    }

    public final void loadInAppMessages(Context context, GlobalCallback callback) {
        if (inAppMessagesLoaded) {
            callback.onAfterProcess(null);
        } else {
            new FileReader().execute(context, IN_APP_MESSAGES, new ContextCallback(this, IN_APP_MESSAGES, HashMap.class, callback));
        }
    }

    public final void loadInAppContents(Context context, GlobalCallback callback) {
        if (inAppContentsLoaded) {
            callback.onAfterProcess(null);
        } else {
            new FileReader().execute(context, IN_APP_CONTENTS, new ContextCallback(this, IN_APP_CONTENTS, HashMap.class, callback));
        }
    }

    /**
     * Messages already known keep their seen/deleted state; new ones are added.
     */
    public final void updateInAppMessages(Context context, ArrayList messages) {
        for (Object o : messages) {
            SMInAppMessage message = (SMInAppMessage) o;
            if (!inAppMessages.containsKey(message.id)) {
                inAppMessages.put(message.id, message);
            }
        }
        saveInAppMessages(context);
    }

    /**
     * Replaces the contents, grouped by list and ordered by creation.
     */
    public final void setInAppContents(ArrayList contents) {
        HashMap grouped = new HashMap();
        for (Object o : contents) {
            SMInAppContent content = (SMInAppContent) o;
            ArrayList list = (ArrayList) grouped.get(content.refId);
            if (list == null) {
                list = new ArrayList();
                grouped.put(content.refId, list);
            }
            list.add(content);
        }
        for (Object list : grouped.values()) {
            Collections.sort((ArrayList) list, new ContentComparator(0));
        }
        inAppContents = grouped;
    }

    public final void save(Context context) {
        new FileWriter().execute(context, EVENTS, new CopyOnWriteArrayList<>(events));
    }

    public final void saveInAppMessages(Context context) {
        new FileWriter().execute(context, IN_APP_MESSAGES, new HashMap(inAppMessages));
    }

    public final void saveInAppContents(Context context) {
        new FileWriter().execute(context, IN_APP_CONTENTS, new HashMap(inAppContents));
    }

    public final void saveDeviceData(Context context) {
        new FileWriter().execute(context, DEVICE_DATA, new HashMap<>(deviceData));
    }

    public final void saveLastRemoteMessage(Context context) {
        if (lastRemoteMessage != null) {
            new FileWriter().execute(context, NOTIFICATIONS, lastRemoteMessage);
        }
    }

    /**
     * The event cache was read: the events are kept and the start goes on.
     */
    public static void relayCachedResult(CacheManager manager, GlobalCallback callback, Object result) {
        manager.eventsLoaded = true;
        if (callback != null) {
            callback.onAfterProcess(result);
        }
    }

    /**
     * The notification cache was read: the last push is kept when there is one.
     */
    public static void relayUpdatedResult(CacheManager manager, GlobalCallback callback, Object result) {
        if (result instanceof NotificationMessage && manager.lastRemoteMessage == null) {
            manager.lastRemoteMessage = (NotificationMessage) result;
        }
        manager.notificationsLoaded = true;
        if (callback != null) {
            callback.onAfterProcess(result);
        }
    }

    /**
     * A cache file was read; its content is kept under its name when it has the type expected.
     */
    public static void onTypedCacheLoaded(CacheManager manager, String name, Class type, GlobalCallback callback, Object result) {
        if (result != null && type.isInstance(result)) {
            manager.keep(name, result);
        }
        if (IN_APP_MESSAGES.equals(name)) {
            manager.inAppMessagesLoaded = true;
        } else if (IN_APP_CONTENTS.equals(name)) {
            manager.inAppContentsLoaded = true;
        }
        if (callback != null) {
            callback.onAfterProcess(result);
        }
    }

    /**
     * Events read from storage join the ones in memory.
     */
    public static void onCacheProcessed(CacheManager manager, Object result) {
        manager.keep(EVENTS, result);
        manager.eventsLoaded = true;
    }

    /**
     * Events read from storage join the ones in memory, and the whole list is written back.
     */
    public static void onCacheLoaded(CacheManager manager, Context context, Object result) {
        onCacheProcessed(manager, result);
        manager.save(context);
    }

    /**
     * Oldest first.
     */
    public static int compareContents(SMInAppContent a, SMInAppContent b) {
        return Long.compare(a.creationDate, b.creationDate);
    }
}
