/*
 * Builds and posts push notifications from a NotificationMessage, and keeps the Android
 * notification channel in step with the SMManager channel settings. createNotification and
 * postNotification both lead into displayNotification. That method fills the instance's
 * notifBuilder and attaches tap intents from createPendingIntent. It then posts at once through
 * showNotification or, for image media, hands an AfterDownload callback to DownloadImage so
 * posting waits for the picture. The builder field is the state shared between the build step and
 * that later callback, which reads it through getBuilder. ensureNotificationChannel registers the
 * same default or configured channel id that displayNotification builds against.
 */
package com.melvarel.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.work.ListenableWorker;

import channels.NotificationChannelSetup;
import setup.ChannelPreparation;

class SMNotificationManager {
    /**
     * Holds the builder from the latest displayNotification call; the image callback reads this
     * field when the download finishes, not when it was created, so a later call on the same
     * instance changes what that callback posts.
     */
    private NotificationCompat.Builder notifBuilder;
    public SMNotificationManager() {}
    /**
     * Posts with the message id as tag and a fixed id of 0, so a second notification with the same
     * message id replaces the first rather than stacking; entropy is only logged here. Any failure
     * while building or posting is logged and swallowed, so callers get no signal that nothing was
     * shown.
     */
    public static void showNotification(Context context, NotificationCompat.Builder notifBuilder,String notificationId, int entropy) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            Notification notification = notifBuilder.build();
            // Auto-cancel is set on the built Notification itself, so the notification is removed
            // when tapped even if the caller's builder never called setAutoCancel.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            SMLog.d("SM_SDK", "Displaying the notification " + entropy);

            notificationManager.notify(notificationId, 0,  notification);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while trying to display the notification", e);
        }
    }

    /**
     * Acts only on Android O and later, and only after a reflection probe confirms
     * NotificationChannel loads; if the probe throws, the method does nothing.
     */
    public static void ensureNotificationChannel(final Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasNotificationChannel;
            try {
                Class.forName("android.app.NotificationChannel");
                hasNotificationChannel = true;
            } catch (Exception e) {
                hasNotificationChannel = false;
            }

            if (hasNotificationChannel) {
                // Same fallback as displayNotification: a null or empty
                // SMManager.notificationChannelId means "SMChannel001".
                String notificationChannelId = "SMChannel001";
                if (SMManager.notificationChannelId != null && !"".equals(SMManager.notificationChannelId)){
                    notificationChannelId = SMManager.notificationChannelId;
                }
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(application);
                NotificationChannel channel = notificationManager.getNotificationChannel(notificationChannelId);
                // A missing channel is created with name, green lights, a 250 ms vibration and the
                // configured description. An existing one is only renamed or re-described, because
                // Android lets an app change just those two fields once a channel exists.
                if (channel == null) {
                    String notificationChannelName = "SMDefaultChannel";
                    if (SMManager.notificationChannelName != null && !"".equals(SMManager.notificationChannelName)){
                        notificationChannelName = SMManager.notificationChannelName;
                    }
                    ChannelPreparation.prepare();
                    channel = NotificationChannelSetup.createNotificationChannel(notificationChannelId, notificationChannelName);
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{0L, 250L});
                    channel.setDescription(SMManager.notificationChannelDescription);
                    notificationManager.createNotificationChannel(channel);
                } else {
                    // A channel with no name compares as "", so any configured name other than the
                    // default is applied to it.
                    String previousNotificationChannelName = "";
                    if (channel.getName() != null) {
                        previousNotificationChannelName = channel.getName().toString();
                    }
                    String previousNotificationChannelDescription = channel.getDescription();
                    boolean flag = false;

                    // The name changes only when the configured name is non-empty, is not
                    // "SMDefaultChannel" and differs from the current one; e.g. current "Promos"
                    // with configured "SMDefaultChannel" keeps "Promos".
                    if (SMManager.notificationChannelName != null && !"".equals(SMManager.notificationChannelName) && !"SMDefaultChannel".equals(SMManager.notificationChannelName) && !previousNotificationChannelName.equals(SMManager.notificationChannelName)) {
                        channel.setName(SMManager.notificationChannelName);
                        flag = true;
                    }

                    // A null stored description always counts as different, so any non-empty
                    // configured description is written; an empty configured one never clears an
                    // existing description.
                    if (SMManager.notificationChannelDescription != null && !"".equals(SMManager.notificationChannelDescription) && (previousNotificationChannelDescription == null || !previousNotificationChannelDescription.equals(SMManager.notificationChannelDescription))) {
                        channel.setDescription(SMManager.notificationChannelDescription);
                        flag = true;
                    }

                    // Re-registering an existing channel updates its name and description
                    if (flag) {
                        notificationManager.createNotificationChannel(channel);
                    }
                }

            }
        }
    }

    @SuppressLint("LaunchActivityFromNotification")
    private AfterDownload displayNotification(Context context, NotificationMessage notification, Bundle extras, String overrideChannel, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        // On Android 13 and later this returns null early when POST_NOTIFICATIONS is not granted,
        // without building anything or completing the completer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final String[] POST_NOTIFICATION_PERMISSION = { Manifest.permission.POST_NOTIFICATIONS };
            boolean canPostNotification = com.melvarel.sdk.PermissionManager.hasPermissions(context, POST_NOTIFICATION_PERMISSION);
            if (!canPostNotification) {
                SMLog.d("SM_SDK", "The permission to post notifications was not granted, therefore the notification will not be created as it will not display anyway");
                return null;
            }
        }
        SMManager sm = SMManager.getInstance();
        AfterDownload afterDownload = null;
        Bitmap largeIcon = sm.getNotificationLargeIcon();
        // The message id's hash is the request code for the main tap's PendingIntent and is passed
        // on to showNotification for logging.
        int entropy = notification.id.hashCode();
        // A color of 0 means no color is set on the builder below.
        int notificationIconColor = sm.getNotificationIconColor();

        try {
            // Probes for the two-argument Builder constructor; if it is absent, the catch falls
            // back to the constructor that takes no channel id.
            NotificationCompat.Builder.class.getConstructor(Context.class, String.class);
            // Any non-null override selects "SMChannel002"; the override's text itself is never
            // read.
            if (overrideChannel != null) {
                notifBuilder = new NotificationCompat.Builder(context, "SMChannel002");
            } else {
                String notificationChannelId = "SMChannel001";
                if (SMManager.notificationChannelId != null && !"".equals(SMManager.notificationChannelId)) {
                    notificationChannelId = SMManager.notificationChannelId;
                }
                notifBuilder = new NotificationCompat.Builder(context, notificationChannelId);
            }
        } catch (Exception e) {
            try {
                notifBuilder = new NotificationCompat.Builder(context);
            } catch (Exception ex) {
                SMLog.e("SM_SDK", "An error occurred while creating the notification", ex);
                // afterDownload is still null here, so the caller gets null and nothing is posted.
                return afterDownload;
            }
        }

        try {
            notifBuilder.setSmallIcon(sm.getNotificationSmallIcon());
            if (largeIcon != null) {
                notifBuilder.setLargeIcon(largeIcon);
            }

            notifBuilder.setContentTitle(notification.notificationTitle);
            notifBuilder.setStyle((new NotificationCompat.BigTextStyle()).bigText(notification.notificationBody));

            notifBuilder.setContentText(notification.notificationBody);
            if (notificationIconColor != 0) {
                notifBuilder.setColor(notificationIconColor);
            }

            // Lights, vibration and default sound are set on the notification only below Android O
            // and only on the default channel path; on O and later the channel's own settings
            // decide these.
            if (overrideChannel == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notifBuilder.setLights(Color.GREEN, 1000, 500);
                notifBuilder.setVibrate(new long[]{0L, 250L});
                // Any non-empty sound value turns on the system default sound; the value's content
                // is not used.
                if (notification.sound != null && !notification.sound.equals("")) {
                    notifBuilder.setDefaults(Notification.DEFAULT_SOUND);
                }
            }

            if (notification.notificationButtons != null) {
                SMNotificationButton[] buttons = notification.notificationButtons;
                int length = buttons.length;

                SMNotificationButton notificationButton;
                // At most three action buttons are added
                for(int i = 0; i < length && i < 3; ++i) {
                    notificationButton = buttons[i];
                    // Each button's id hash is its request code, which keeps its PendingIntent
                    // apart from the main tap and from the other buttons.
                    notifBuilder.addAction(0, notificationButton.label, createPendingIntent(context, true, notificationButton.id.hashCode(), notificationButton, notification, extras));
                }
            }

            // mainAction may be null; createPendingIntent then opens
            // SMManager.NOTIFICATION_ACTIVITY.
            notifBuilder.setContentIntent(createPendingIntent(context, false, entropy, notification.mainAction, notification, extras));
            notifBuilder.setAutoCancel(true);

            // With no media URL nothing is downloaded and the notification is posted at the end of
            // the method.
            if (notification.mediaUrl == null || notification.mediaUrl.equals("")) {
                afterDownload = null;
            } else {
                // The hashCode switch only narrows the candidates and each case still compares the
                // full string, so c ends at 0 for "3", 1 for "sound", 2 for "video", and stays
                // 65535 for anything else, which matches no case below.
                String mediaType = notification.mediaType.toLowerCase();
                char c = 65535;
                switch (mediaType.hashCode()) {
                    case 51:
                        if (mediaType.equals("3")) {
                            c = 0;
                        }
                        break;
                    case 109627663:
                        if (mediaType.equals("sound")) {
                            c = 1;
                        }
                        break;
                    case 112202875:
                        if (mediaType.equals("video")) {
                            c = 2;
                        }
                        break;
                }
                // Copied into a final local so the anonymous callback can capture it.
                final Bitmap finalLargeIcon = largeIcon;
                switch (c) {
                    case 0:
                        // Only media type "3" downloads. Setting afterDownload skips the post at
                        // the end of the method, and this callback posts instead, after switching
                        // to a BigPictureStyle with the image as large icon. It is the only place
                        // in this method that completes the completer.
                        afterDownload = new AfterDownload() {
                            public void onAfterDownload(Bitmap bmp) {
                                SMLog.i("SM_SDK", "onAfterDownload...");
                                // A failed download posts the notification without the picture.
                                if (bmp != null) {
                                    SMLog.i("SM_SDK", "Image downloaded correctly");
                                    final NotificationCompat.BigPictureStyle expandedStyle = new NotificationCompat.BigPictureStyle();
                                    expandedStyle.bigPicture(bmp);
                                    expandedStyle.bigLargeIcon(finalLargeIcon);
                                    SMNotificationManager.getBuilder(SMNotificationManager.this).setLargeIcon(bmp);
                                    SMNotificationManager.getBuilder(SMNotificationManager.this).setStyle(expandedStyle);
                                    SMNotificationManager.showNotification(context, SMNotificationManager.getBuilder(SMNotificationManager.this), notification.id, entropy);
                                } else {
                                    SMNotificationManager.showNotification(context, SMNotificationManager.getBuilder(SMNotificationManager.this), notification.id, entropy);
                                }

                                if (completer != null) {
                                    completer.set(ListenableWorker.Result.success());
                                }
                            }
                        };
                        (new DownloadImage()).execute(notification.mediaUrl, afterDownload);
                        break;
                    // "sound" and "video" leave afterDownload null, so the notification is posted
                    // without media.
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        } catch (Exception e) {
            // A failure while building is logged and nothing is posted; the return is non-null
            // only if the image callback had already been created.
            SMLog.e("SM_SDK", "An error occurred while creating the notification", e);
            return afterDownload;
        }

        // A non-null afterDownload means the download callback owns posting.
        if (afterDownload == null) {
            showNotification(context, notifBuilder, notification.id, entropy);
        }

        return afterDownload;
    }

    /**
     * Builds the intent behind a tap. A button click whose action is SMLinkAction.simple becomes a
     * broadcast to SMNotificationButtonActionReceiver. Every other case launches an activity:
     * ACTION_VIEW on the button's value for a deeplink, or SMManager.NOTIFICATION_ACTIVITY
     * otherwise. All three use FLAG_ONE_SHOT, FLAG_IMMUTABLE and FLAG_UPDATE_CURRENT, with entropy
     * as the request code.
     */
    public static PendingIntent createPendingIntent(Context context, boolean buttonClick, int entropy, SMNotificationButton notificationButton, NotificationMessage notification, Bundle extras){
        Intent broadcastIntent = new Intent();
        // && binds tighter than ||, so this reads (main tap and no display type) or display type
        // is ShowDialog; e.g. a button tap with ShowDialog gives true, and a main tap with any
        // other non-null type gives false.
        boolean displayMsg = !buttonClick && notification.displayType == null || notification.displayType == NotificationMessage.DisplayType.ShowDialog;
        broadcastIntent.putExtra("DisplayMessage", displayMsg);
        broadcastIntent.putExtra("NotificationId", notification.id);
        // The caller's extras are merged after DisplayMessage and NotificationId, so an extras key
        // with either name replaces those values.
        broadcastIntent.putExtras(extras);
        broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (buttonClick && notificationButton != null) {
            broadcastIntent.putExtra("buttonId", notificationButton.id);
        }
        if (!buttonClick || notificationButton == null || notificationButton.action != SMLinkAction.simple) {
            // For the main tap notificationButton is mainAction, so a deeplink main action also
            // opens through ACTION_VIEW.
            if (notificationButton != null && notificationButton.action == SMLinkAction.deeplink) {
                broadcastIntent.setAction(Intent.ACTION_VIEW);
                broadcastIntent.setData(Uri.parse(notificationButton.value));
            } else {
                broadcastIntent.setClass(context, SMManager.NOTIFICATION_ACTIVITY);
            }
            // In state 0 the launch goes through a TaskStackBuilder, so the target's declared
            // parent activities sit beneath it in the back stack; any other state launches the
            // activity alone.
            if (SMManager.getInstance().getApplicationStateHandler().state == 0) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntentWithParentStack(broadcastIntent);
                return stackBuilder.getPendingIntent(entropy, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                return PendingIntent.getActivity(context, entropy, broadcastIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else {
            broadcastIntent.setClass(context, SMNotificationButtonActionReceiver.class);
            return PendingIntent.getBroadcast(context, entropy, broadcastIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Static accessor the download callback uses to reach the instance's current builder.
     */
    public static NotificationCompat.Builder getBuilder(SMNotificationManager sMNotificationManager) {
        return sMNotificationManager.notifBuilder;
    }


    public final AfterDownload createNotification(Context context, NotificationMessage notification, Bundle extras, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        // Default channel with caller-supplied extras.
        return displayNotification(context, notification, extras, null, completer);
    }

    /**
     * From the worker: the message's own payload goes on the tap intents, and an altered message
     * goes to the second channel.
     */
    public final AfterDownload createNotification(Context context, NotificationMessage notification, boolean alteredMessage, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        // A message without its own extras gets an empty Bundle, because createPendingIntent hands
        // extras straight to putExtras.
        Bundle extras = notification.extras == null ? new Bundle() : notification.extras;
        // An altered message uses "SMChannel002" and skips the pre-O lights, vibration and sound.
        return displayNotification(context, notification, extras, alteredMessage ? "altered" : null, completer);
    }

    public final void postNotification(Context context, Bundle extras, NotificationMessage notification) {
        // No completer, and the returned callback is dropped, so an image download simply posts
        // when it finishes.
        displayNotification(context, notification, extras, null, null);
    }


}
