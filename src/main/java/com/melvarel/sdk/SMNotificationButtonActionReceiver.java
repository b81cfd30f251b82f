/*
 * Handles a tap on a notification action button. It rebuilds the message from the intent extras,
 * cancels the notification and reports a push-opened event. When a button with the intent's
 * buttonId exists, it also reports a button-click event with that button's label and data.
 */
package com.melvarel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

public class SMNotificationButtonActionReceiver extends BroadcastReceiver {

    private NotificationManagerCompat notificationManager;
    private WebServiceManager webServiceManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        NotificationMessage message = new NotificationMessage(b);

        String notificationId = intent.getStringExtra("NotificationId");
        String buttonId = intent.getStringExtra("buttonId");

        if(this.notificationManager == null) {
            this.notificationManager = NotificationManagerCompat.from(context);
        }
        // The notification is cancelled by the tag passed as NotificationId, together with id 0.
        notificationManager.cancel(notificationId, 0);

        if(webServiceManager == null) {
            webServiceManager = new WebServiceManager();
        }
        webServiceManager.sendEvent(context, new SMEventPushOpened(message.messageId, message.logicalType, message.data));

        SMNotificationButton[] buttons = message.buttons;
        for(SMNotificationButton button : buttons) {
            // Only the first button whose id matches gets an event; the break skips any later
            // duplicates.
            if(button.id.equals(buttonId)) {
                SMEventButtonClick event = new SMEventButtonClick(buttonId, button.label, message.messageId, BaseMessage.LogicalType.push, message.data, button.data);
                if(webServiceManager == null) {
                    webServiceManager = new WebServiceManager();
                }
                webServiceManager.sendEvent(context, event);
                break;
            }
        }
    }
}
