package com.melvarel.sdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows an in-app message over the given activity, as a dialog with its title, body and up to
 * three buttons; observers hear when it is shown and dismissed, and showing it marks it seen.
 */
final class NotificationMessageDisplayer {
    private NotificationMessageDisplayer() {}

    public static void display(Activity activity, NotificationMessage message) {
        displayMessage(activity, new SMInAppMessage(message));
    }

    public static void displayMessage(final Activity activity, final SMInAppMessage message) {
        final SMObserverManager observers = SMManager.getInstance().getObserverManager();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(message.title)
                .setMessage(message.body)
                .setOnDismissListener(dialog -> {
                    if (observers.dismissedMessageEvent != null) {
                        observers.dismissedMessageEvent.postValue(null);
                    }
                });
        SMNotificationButton[] buttons = message.buttons;
        if (buttons != null) {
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
        InAppMessageManager.markAsRead(activity, message);
        if (observers.displayedMessageEvent != null) {
            observers.displayedMessageEvent.postValue(null);
        }
    }
}
