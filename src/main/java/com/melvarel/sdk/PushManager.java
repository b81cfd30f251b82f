package com.melvarel.sdk;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Handles a received push: it is kept as the last push, acknowledged to the platform, its in-app
 * message added to the list when the app asked for that, and its notification posted unless
 * notifications are off.
 */
class PushManager {
    public PushManager() {}

    public final void handlePush(Context context, Bundle extras, NotificationMessage message) {
        if (message == null || message.messageId == null || message.messageId.isEmpty()) {
            SMLog.d("SM_SDK", "Not the payload of a Melvarel push, nothing is done.");
            return;
        }
        handleMessage(context, message);
        if (SMManager.getInstance().areNotificationEnabled() && SMManager.remoteMessageDisplayType != SMRemoteMessageDisplayType.None) {
            new SMNotificationManager().postNotification(context, extras == null ? new Bundle() : extras, message);
        }
    }

    /**
     * Everything but the notification itself: keep, acknowledge, add the in-app message.
     */
    public static void handleMessage(Context context, NotificationMessage message) {
        SMManager.lastRemoteMessageTime = System.currentTimeMillis();
        CacheManager cacheManager = SMManager.getInstance().getCacheManager();
        cacheManager.lastRemoteMessage = message;
        cacheManager.saveLastRemoteMessage(context);
        SMManager.getInstance().getWebServiceManager().sendEvent(context,
                new SMEventPushReceived(message.messageId, message.logicalType, message.eventData));
        if (SMManager.addInAppMessageFromPush && message.messageType != null) {
            SMInAppMessage inAppMessage = new SMInAppMessage(message);
            ArrayList<SMInAppMessage> list = new ArrayList<>();
            list.add(inAppMessage);
            cacheManager.updateInAppMessages(context, list);
        }
    }
}
