/*
 * Shows a push or a stored in-app message over an activity. Html, Url, Image and Map types start
 * their own screen with the message in the intent; all other types become an AlertDialog. On the
 * screen path, marking the message read and reporting its dismissal are left to MainActivity's
 * initLayout and onDestroy.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

/**
 * Shows an in-app message over the given activity, as a dialog with its title, body and up to
 * three buttons; observers hear when it is shown and dismissed, and showing it marks it seen.
 */
final class NotificationMessageDisplayer {
    private NotificationMessageDisplayer() {}

    public static void display(Activity activity, NotificationMessage message) {
        // A push is wrapped as an SMInAppMessage so both entry points share one display path.
        displayMessage(activity, new SMInAppMessage(message));
    }

    /**
     * Web, image and map messages open their own screen; the others show as a dialog.
     */
    public static void displayMessage(final Activity activity, final SMInAppMessage message) {
        if (message.messageType == SMMessageType.Html || message.messageType == SMMessageType.Url
                || message.messageType == SMMessageType.Image || message.messageType == SMMessageType.Map) {
            Intent intent = new Intent(activity, message.messageType == SMMessageType.Map ? SMMapActivity.class : SMViewActivity.class);
            intent.putExtra("inAppMessage", message);
            activity.startActivity(intent);
            // The displayed event is posted right after startActivity, before the screen has
            // actually appeared.
            SMObserverManager observers = SMManager.getInstance().getObserverManager();
            if (observers.displayedMessageEvent != null) {
                observers.displayedMessageEvent.postValue(null);
            }
            return;
        }
        final SMObserverManager observers = SMManager.getInstance().getObserverManager();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(message.title)
                .setMessage(message.body)
                .setOnDismissListener(dialog -> {
                    // The observer may not be set, so posting is skipped when it is null.
                    if (observers.dismissedMessageEvent != null) {
                        observers.dismissedMessageEvent.postValue(null);
                    }
                });
        SMNotificationButton[] buttons = message.buttons;
        if (buttons != null) {
            // AlertDialog has only positive, negative and neutral slots. Index 0 is positive, 1
            // negative and 2 neutral; a fourth button or any later one is dropped.
            for (int i = 0; i < buttons.length && i < 3; i++) {
                final SMNotificationButton button = buttons[i];
                android.content.DialogInterface.OnClickListener click =
                        (dialog, which) -> new ButtonFactory().onButtonClick(activity, button, message);
                if (i == 0) {
                    builder.setPositiveButton(button.label, click);
                } else if (i == 1) {
                    builder.setNegativeButton(button.label, click);
                } else {
                    builder.setNeutralButton(button.label, click);
                }
            }
        }
        builder.show();
        // The message is marked read as soon as the dialog is shown, whether or not a button is
        // tapped.
        InAppMessageManager.markAsRead(activity, message);
        if (observers.displayedMessageEvent != null) {
            observers.displayedMessageEvent.postValue(null);
        }
    }
}
