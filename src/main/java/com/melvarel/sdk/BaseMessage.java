package com.melvarel.sdk;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What pushes, in-app messages and in-app contents share: their id, texts, the app's data and the
 * data the platform wants back with every event about them.
 */
class BaseMessage implements Serializable {
    static final long serialVersionUID = 1L;

    /**
     * Which channel a message came through; events report it.
     */
    public enum LogicalType { push, inAppMessage, inAppContent }

    public String messageId = "";
    public String messageTitle = "";
    public String title = "";
    public String body = "";
    public Hashtable<String, String> data;
    public Hashtable<String, String> eventData;
    public LogicalType logicalType;

    /**
     * Dates come as ISO 8601 in UTC, with or without milliseconds; 0 when the text is neither.
     */
    public static long parseDate(String date) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(date.replace("Z", "")).getTime();
            } catch (Exception e) {
                // try the next form
            }
        }
        return 0L;
    }
}
