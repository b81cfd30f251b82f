package com.melvarel.sdk;

import android.os.Bundle;

/**
 * The notification message is the object received when the user taps on a push notification.
 */
public class SMNotificationMessage extends NotificationMessage {
    /**
     * Keep this value while the fields stay compatible. Changing it makes instances serialized
     * earlier fail to read back.
     */
    static final long serialVersionUID = 1L;

    public SMNotificationMessage() {
        super();
    }

    /**
     * All fields are filled by the parent from the bundle.
     */
    public SMNotificationMessage(Bundle bundle) {
        super(bundle);
    }
    /**
     * Get the creation date of the notification.
     * @return The time in milliseconds.
     */
    public long getCreationDate() {
        return creationDate;
    }
    /**
     * Get the expiration date of the notification.
     * @return The time in milliseconds.
     */
    public long getExpirationDate() {
        return expirationDate;
    }
    /**
     * Get the in-app message body.
     * @return The message body.
     */
    public String getIAMBody() {
        return iamBody;
    }
    /**
     * Get the in-app message buttons.
     * @return The in-app message buttons as an array.
     */
    public SMNotificationButton[] getIAMButtons() {
        // Returns the message's own array rather than a copy. Changes made by the caller show up
        // in the message.
        return iamButtons;
    }
    /**
     * Get the in-app message map markers.
     * @return The in-app message map markers as an array.
     */
    public SMMapMarker[] getIAMMarkers() {
        // Returns the message's own array rather than a copy.
        return iamMarkers;
    }
    /**
     * Get the in-app message title.
     * @return The message title.
     */
    public String getIAMTitle() {
        return iamTitle;
    }
    /**
     * Get the in-app message type.
     * @return The in-app message type.
     */
    public SMMessageType getIAMType() {
        return iamType;
    }

    /**
     * Get the id of this notification.
     * @return The message Id.
     */
    public String getId() {
        return id;
    }

    /**
     * Get the whole notification tap action.
     *
     * @return The tap action.
     */
    public SMNotificationButton getMainAction() {
        return mainAction;
    }
    /**
     * Get the media type of the notification.
     * @return The media type of the notification.
     */
    public String getMediaType() {
        return mediaType;
    }
    /**
     * Get the media url of this notification.
     * @return the media url of this notification.
     */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * Get the notification body.
     * @return The notification body.
     */
    public String getNotificationBody() {
        return notificationBody;
    }
    /**
     * Get the notification buttons.
     * @return The notification buttons as an array.
     */
    public SMNotificationButton[] getNotificationButtons() {
        // Returns the message's own array rather than a copy. SMNotificationManager shows at most
        // the first three of these buttons.
        return notificationButtons;
    }

    /**
     * Get the notification title.
     * @return The notification title.
     */
    public String getNotificationTitle() {
        return notificationTitle;
    }
    /**
     * Get the reception date of the notification.
     * @return The reception date of the notification.
     */
    public long getReceptionDate() {
        return receptionDate;
    }

}
