package com.melvarel.sdk;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.Hashtable;

/**
 * An in-app content of a list (refId): html, an image or a link card, with how long it stays
 * shown once seen. The downloaded image is kept in memory only.
 */
public class SMInAppContent extends BaseMessage {
    static final long serialVersionUID = 1L;

    /**
     * UntilReplaced keeps showing a seen content; the others drop it in a later session.
     */
    public enum DisplayMode { OnlyOnce, UntilReplaced, UntilExpiration }

    public String refId = "";
    public SMContentType contentType = SMContentType.Unknown;
    public DisplayMode displayMode = DisplayMode.OnlyOnce;
    public long creationDate = 0;
    public long expirationDate = 0;
    public boolean seen = false;
    public boolean hasBeenSeen = false;
    public boolean seenInSession = false;
    public boolean modified = false;
    public boolean shouldDownloadImage = false;
    public SMLink[] links;
    public transient Bitmap image;

    public SMInAppContent() {
        logicalType = LogicalType.inAppContent;
    }

    /**
     * Parses one item of the server's content list.
     */
    public SMInAppContent(String json) {
        this();
        Gson gson = new Gson();
        try {
            JSONObject o = new JSONObject(json);
            messageId = o.optString("id", "");
            refId = o.optString("refId", "");
            title = messageTitle = o.optString("title", "");
            body = o.optString("body", "");
            contentType = gson.fromJson(o.opt("type") == null ? "Unknown" : o.get("type").toString(), SMContentType.class);
            if (o.has("mode")) {
                displayMode = DisplayMode.values()[o.getInt("mode")];
            }
            if (!o.isNull("creation")) {
                creationDate = parseDate(o.getString("creation"));
            }
            if (!o.isNull("expiration")) {
                expirationDate = parseDate(o.getString("expiration"));
            }
            if (!o.isNull("links")) {
                links = gson.fromJson(o.get("links").toString(), SMLink[].class);
            }
            if (!o.isNull("ev")) {
                eventData = gson.fromJson(o.get("ev").toString(), new TypeToken<Hashtable<String, String>>() {}.getType());
            }
            shouldDownloadImage = contentType == SMContentType.Image && !body.isEmpty();
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error parsing an in-app content", e);
        }
    }
}
