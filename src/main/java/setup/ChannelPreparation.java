package setup;

import android.os.Build;

/**
 * Checked before a notification channel is built: channels exist only from Android 8 (API 26), so
 * an older platform fails here with a clear message rather than deep in the channel code.
 */
public final class ChannelPreparation {
    private ChannelPreparation() {}

    public static void prepare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new UnsupportedOperationException("Notification channels need API 26, this is API " + Build.VERSION.SDK_INT);
        }
    }
}
