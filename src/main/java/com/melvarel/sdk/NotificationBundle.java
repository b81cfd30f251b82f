/*
 * Holds the string keys that NotificationMessage's Bundle constructor looks up in a push payload.
 * Each constant names one payload entry, so changing a value changes which entry gets read.
 */
package com.melvarel.sdk;

/**
 * Keys of the push payload, as the messaging service hands it over in the intent's extras.
 */
final class NotificationBundle {
    static final String ID = "id";
    static final String TITLE = "title";
    static final String BODY = "body";
    static final String BUTTONS = "btn";
    static final String MAIN_ACTION = "main";
    static final String MEDIA_URL = "media";
    static final String MEDIA_TYPE = "mediaType";
    static final String SOUND = "sound";
    static final String DISPLAY_TYPE = "display";
    static final String DATA = "data";
    static final String EVENT_DATA = "ev";
    static final String IAM = "sm";
    static final String CREATION = "creation";
    static final String EXPIRATION = "expiration";
    static final String ENCRYPTED = "encrypted";
    static final String ENCRYPTION_KEY = "encryptionKey";

    /**
     * The private constructor keeps the class from being instantiated, since it only carries
     * constants.
     */
    private NotificationBundle() {}
}
