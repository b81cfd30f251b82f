package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import setup.ChannelPreparation;

/**
 * Builds the notification channels the app and its push SDK post to.
 */
public final class NotificationChannelSetup {
    private NotificationChannelSetup() {}

    public static void prepare() {
        ChannelPreparation.prepare();
    }

    /**
     * A channel of default importance: it sounds, but does not pop over the screen.
     */
    public static NotificationChannel createNotificationChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
