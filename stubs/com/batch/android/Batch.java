// Stand-in for the Batch push and in-app messaging SDK (com.batch.android), which no registry serves:
// just the members BatchManager and MainActivity call. No push service is reached; the user's
// identifier, tag collections and events are kept in memory, and pending in-app messages are held
// while do-not-disturb is on.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Batch {
    static Config config;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    /** Batch reads the push payload of an opened notification from the intent; none arrives here. */
    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static final class User {
        static String identifier;
        static final Map<String, Set<String>> tagCollections = new HashMap<>();
        /** Each tracked event as {name, label}. */
        public static final List<String[]> events = new ArrayList<>();

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static String getIdentifier() {
            return identifier;
        }

        /** Answers the saved tag collections, each a copy. */
        public static void fetchTagCollections(Context context, BatchTagCollectionsFetchListener listener) {
            Map<String, Set<String>> copy = new HashMap<>();
            synchronized (tagCollections) {
                for (Map.Entry<String, Set<String>> e : tagCollections.entrySet()) {
                    copy.put(e.getKey(), new LinkedHashSet<>(e.getValue()));
                }
            }
            listener.onSuccess(copy);
        }

        public static void trackEvent(String name, String label) {
            synchronized (events) {
                events.add(new String[] {name, label});
            }
        }
    }

    public static final class Push {
        static int smallIconResourceId;
        static int notificationsColor;
        static BatchNotificationInterceptor interceptor;
        static Uri sound;

        private Push() {
        }

        public static void setSmallIconResourceId(int id) {
            smallIconResourceId = id;
        }

        public static void setNotificationsColor(int color) {
            notificationsColor = color;
        }

        public static void setNotificationInterceptor(BatchNotificationInterceptor value) {
            interceptor = value;
        }

        public static void setSound(Uri uri) {
            sound = uri;
        }

        /** The system asks only on a device; nothing is granted or refused here. */
        public static void requestNotificationPermission(Context context) {
        }
    }

    public static final class Messaging {
        static boolean doNotDisturb;
        static final Deque<BatchMessage> pending = new ArrayDeque<>();
        /** The messages shown, in order. */
        public static final List<BatchMessage> shown = new ArrayList<>();

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        public static boolean isDoNotDisturbEnabled() {
            return doNotDisturb;
        }

        /** A message that arrives while do-not-disturb is on waits; otherwise it is shown. */
        public static void receive(Context context, BatchMessage message) {
            if (doNotDisturb) {
                pending.add(message);
            } else {
                show(context, message);
            }
        }

        public static BatchMessage popPendingMessage() {
            return pending.pollLast();
        }

        public static void show(Context context, BatchMessage message) {
            shown.add(message);
        }
    }
}
