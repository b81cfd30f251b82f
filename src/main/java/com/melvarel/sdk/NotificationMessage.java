/*
 * Builds a push from its payload, given either as a Bundle or as WorkManager Data that is first
 * turned into a Bundle. Gson parses the JSON entries into buttons, string tables and an embedded
 * in-app message. Values are copied into this class's notification fields and also into the
 * inherited in-app fields, so one object serves as both the notification and the message.
 * Externalization writes the inherited part first, then one array of notification fields, and
 * readExternal must read them back in that same order and at the same positions.
 */
package com.melvarel.sdk;

import android.os.Bundle;

import androidx.work.Data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Map;

/**
 * A push as received: the notification's own texts, buttons and media, and the in-app message it
 * may carry (held in the fields inherited from {@link InternalInAppMessage}, so it can be shown as
 * an {@link SMInAppMessage}).
 */
class NotificationMessage extends InternalInAppMessage {
    static final long serialVersionUID = 1L;

    /**
     * ShowDialog opens the carried in-app message when the notification is tapped.
     */
    public enum DisplayType { None, ShowDialog }

    public String id = "";
    public String notificationTitle = "";
    public String notificationBody = "";
    public SMNotificationButton[] notificationButtons;
    public SMNotificationButton mainAction;
    public String mediaUrl;
    public String mediaType;
    public String sound;
    public DisplayType displayType;
    public boolean encrypted = false;
    public long creationDate = 0;
    public long expirationDate = 0;
    public long receptionDate = System.currentTimeMillis();
    public String iamTitle;
    public String iamBody;
    public SMNotificationButton[] iamButtons;
    public SMMapMarker[] iamMarkers;
    public SMMessageType iamType;
    /**
     * The payload as received, handed on to the notification's tap intents.
     */
    public transient Bundle extras;

    public NotificationMessage() {
        // Every instance starts with the push logical type, and the Bundle constructor calls
        // this() first, so payload-built messages get it too.
        logicalType = LogicalType.push;
    }

    /**
     * A payload that reached a worker: the same keys, as work data.
     */
    public NotificationMessage(Data data) {
        this(toBundle(data));
    }

    static Bundle toBundle(Data data) {
        Bundle bundle = new Bundle();
        // Only String values are copied, so booleans such as the AlteredMessage flag and other
        // typed values never reach the Bundle constructor.
        for (Map.Entry<String, Object> entry : data.getKeyValueMap().entrySet()) {
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            }
        }
        return bundle;
    }

    /**
     * Whether the app changed the payload before it was shown; such a notification goes to the
     * SDK's second channel.
     */
    public static boolean isAlteredMessage(Data data) {
        // A payload without the flag counts as not altered.
        return data.getBoolean("AlteredMessage", false);
    }

    public NotificationMessage(Bundle bundle) {
        this();
        extras = bundle;
        Gson gson = new Gson();
        // Id and title go to both the notification fields and the inherited message fields, so the
        // in-app side matches the notification.
        id = messageId = bundle.getString(NotificationBundle.ID, "");
        title = messageTitle = notificationTitle = bundle.getString(NotificationBundle.TITLE, "");
        notificationBody = bundle.getString(NotificationBundle.BODY, "");
        String buttonsJson = bundle.getString(NotificationBundle.BUTTONS);
        // Missing or empty JSON leaves notificationButtons null, and buttons is then null too;
        // malformed JSON makes Gson throw out of the constructor.
        if (buttonsJson != null && !buttonsJson.isEmpty()) {
            notificationButtons = gson.fromJson(buttonsJson, SMNotificationButton[].class);
        }
        buttons = notificationButtons;
        String mainJson = bundle.getString(NotificationBundle.MAIN_ACTION);
        if (mainJson != null && !mainJson.isEmpty()) {
            mainAction = gson.fromJson(mainJson, SMNotificationButton.class);
        }
        mediaUrl = bundle.getString(NotificationBundle.MEDIA_URL);
        mediaType = bundle.getString(NotificationBundle.MEDIA_TYPE);
        sound = bundle.getString(NotificationBundle.SOUND);
        // Only the exact string "1" selects ShowDialog; any other value, or none, leaves
        // displayType null rather than None.
        if ("1".equals(bundle.getString(NotificationBundle.DISPLAY_TYPE))) {
            displayType = DisplayType.ShowDialog;
        }
        // Only the exact lowercase "true" sets the flag; "True" or "1" leave it false.
        encrypted = "true".equals(bundle.getString(NotificationBundle.ENCRYPTED));
        data = readTable(gson, bundle.getString(NotificationBundle.DATA));
        eventData = readTable(gson, bundle.getString(NotificationBundle.EVENT_DATA));
        String creation = bundle.getString(NotificationBundle.CREATION);
        // Without a creation entry creationDate keeps 0, and the same holds for expirationDate
        // below.
        if (creation != null) {
            creationDate = parseDate(creation);
        }
        String expiration = bundle.getString(NotificationBundle.EXPIRATION);
        if (expiration != null) {
            expirationDate = parseDate(expiration);
        }
        String iam = bundle.getString(NotificationBundle.IAM);
        // The embedded message overrides the inherited body, markers, type and times. Its title
        // and buttons go only to iamTitle and iamButtons, so the inherited title and buttons stay
        // the notification's.
        if (iam != null && !iam.isEmpty()) {
            InternalInAppMessage inApp = new InternalInAppMessage(iam);
            iamTitle = inApp.title;
            iamBody = body = inApp.body;
            iamButtons = inApp.buttons;
            iamMarkers = mapMarkers = inApp.mapMarkers;
            iamType = messageType = inApp.messageType;
            creationTime = inApp.creationTime;
            expirationTime = inApp.expirationTime;
        }
    }

    private static Hashtable<String, String> readTable(Gson gson, String json) {
        // A missing or empty entry gives null, so data or eventData is null rather than an empty
        // table.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<Hashtable<String, String>>() {}.getType());
    }

    /**
     * The notification's own fields follow the in-app part, in this fixed order.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        // Positions 0 to 13 of this array are the contract with readExternal. The iam fields, data
        // and the transient extras are not in it, so after a read they keep their initial values.
        out.writeObject(new Object[]{id, notificationTitle, notificationBody, notificationButtons, mainAction, mediaUrl,
                mediaType, sound, displayType, encrypted, creationDate, expirationDate, receptionDate, eventData});
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        Object[] f = (Object[]) in.readObject();
        id = (String) f[0];
        notificationTitle = (String) f[1];
        notificationBody = (String) f[2];
        notificationButtons = (SMNotificationButton[]) f[3];
        mainAction = (SMNotificationButton) f[4];
        mediaUrl = (String) f[5];
        mediaType = (String) f[6];
        sound = (String) f[7];
        displayType = (DisplayType) f[8];
        // These values were boxed from primitives when written, so unboxing them here cannot meet
        // a null.
        encrypted = (Boolean) f[9];
        creationDate = (Long) f[10];
        expirationDate = (Long) f[11];
        receptionDate = (Long) f[12];
        eventData = (Hashtable<String, String>) f[13];
    }
}
