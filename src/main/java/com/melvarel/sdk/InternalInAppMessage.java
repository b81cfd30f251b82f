/*
 * Builds an in-app message from a JSON payload and stores it with Java serialization. The String
 * constructor runs init, which reads the fields from the JSON (or from its nested sm object), and
 * then tags the message as an in-app message. writeExternal writes a version number followed by
 * the fields in a fixed order. readExternal reads them back in that order, reading map markers and
 * the two timestamps only when the stored version is at least 3.4.
 */
package com.melvarel.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Type;
import java.util.Hashtable;

import org.json.JSONObject;

class InternalInAppMessage extends BaseMessage implements Externalizable {
    static final long serialVersionUID = 1;

    /**
     * Written first by writeExternal so readExternal can tell which fields follow.
     */
    public final double version = 3.4;
    public SMNotificationButton[] buttons = null;
    public long sendTime = 0;
    public SMMessageType messageType;

    public SMMapMarker[] mapMarkers = null;
    public long creationTime = 0;
    public long expirationTime = 0;

    /**
     * Any exception stops parsing and is logged, leaving the fields read so far set and the rest
     * at their defaults; e.g. a boolean creation value fails the String cast, so expiration is
     * never read.
     */
    private void init(String parameters) {
        Gson gson = new Gson();

        try {
            JSONObject json = new JSONObject(parameters);

            // When an sm object is present, every key below is read from it instead of from the
            // top level.
            if (!json.isNull("sm")) {
                json = json.getJSONObject("sm");
            }

            if (!json.isNull("title")) {
                title = json.getString("title");
            }

            if (!json.isNull("body")) {
                body = json.getString("body");

                // For an integer type of 4, the body holds a JSON marker array, which is parsed
                // into mapMarkers before the body is cleared.
                if (!body.isEmpty() && !json.isNull("type") && json.get("type") instanceof Integer && json.getInt("type") == 4) {
                    mapMarkers = gson.fromJson(body, SMMapMarker[].class);

                    body = "";
                }
            }

            if (!json.isNull("id")) {
                messageId = json.getString("id");
            }

            if (!json.isNull("type")) {
                messageType = gson.fromJson(json.get("type").toString(), SMMessageType.class);
            }

            if (!json.isNull("data")) {
                String extra = json.getString("data");

                if (!extra.equals("")) {
                    Type collectionType = new TypeToken<Hashtable<String, String>>() {
                    }.getType();

                    data = gson.fromJson(extra, collectionType);
                }
            }

            if (!json.isNull("btn") || !json.isNull("links")) {
                String links;

                // links wins when both links and btn are present.
                if (json.isNull("links")) {
                    links = json.getString("btn");
                } else {
                    links = json.getString("links");
                }

                if (!links.equals("")) {
                    buttons = gson.fromJson(links, SMNotificationButton[].class);
                }
            }

            if (!json.isNull("creation")) {
                Object creation = json.get("creation");

                // Timestamps accept either a number, used as is, or a string passed to parseDate.
                if(creation instanceof Number) {
                    creationTime = ((Number) creation).longValue();
                } else {
                    creationTime = parseDate((String) creation);
                }
            }

            if (!json.isNull("expiration")) {
                Object expiration = json.get("expiration");

                if (expiration instanceof Number) {
                    expirationTime = ((Number) expiration).longValue();
                } else {
                    expirationTime = parseDate((String) expiration);
                }
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", e.getMessage(), e);
        }
    }

    /**
     * Needed by Externalizable, which creates the object with this public no-argument constructor
     * before calling readExternal.
     */
    public InternalInAppMessage() {
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // This local shadows the field, so the field stays 3.4 whatever was read.
        double version = (double) in.readObject();

        title = (String) in.readObject();
        body = (String) in.readObject();
        messageId = (String) in.readObject();

        messageType = (SMMessageType) in.readObject();

        sendTime = (long) in.readObject();

        buttons = (SMNotificationButton[]) in.readObject();

        data = (Hashtable<String, String>) in.readObject();

        logicalType = (LogicalType) in.readObject();

        // Stored data whose version is below 3.4 has no markers or timestamps, so those keep their
        // defaults of null and 0.
        if(version >= 3.4) {
            mapMarkers = (SMMapMarker[]) in.readObject();

            creationTime = (long) in.readObject();
            expirationTime = (long) in.readObject();
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The order of writes here must match the reads in readExternal exactly; the long fields
        // go through writeObject boxed and are unboxed by the casts there.
        out.writeObject(version);

        out.writeObject(title);
        out.writeObject(body);
        out.writeObject(messageId);

        out.writeObject(messageType);

        out.writeObject(sendTime);

        out.writeObject(buttons);
        out.writeObject(data);

        out.writeObject(logicalType);

        out.writeObject(mapMarkers);

        out.writeObject(creationTime);
        out.writeObject(expirationTime);
    }

    public InternalInAppMessage(String params) {
        init(params);

        // Set after init, so the type holds even when parsing failed.
        logicalType = LogicalType.inAppMessage;
    }
}
