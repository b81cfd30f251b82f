package com.melvarel.sdk;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/**
 * Fields are written in a fixed order, and readExternal must read them back in exactly that order.
 */
public class SMInAppMessage extends InternalInAppMessage {
    static final long serialVersionUID = 3L;
    /**
     * Written first so readExternal can tell which fields a stream holds. When appending a field,
     * raise it and guard the new read with a matching version check.
     */
    public final double version2 = 3.5;

    public String id = "";
    public String title = "";
    public boolean seen = false;
    public boolean dismissed = false;

    public SMInAppMessage() {
        super();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // This local shadows the field. It holds the version of the stream being read, not of this
        // class.
        double version2 = (double) in.readObject();
        this.id = (String) in.readObject();
        this.title = (String) in.readObject();

        // Streams older than 3.4 hold only id and title, and the other fields keep their defaults.
        if (version2 >= 3.4) {
            this.body = (String) in.readObject();
            this.messageType = (SMMessageType) in.readObject();
            this.sendTime = (Long) in.readObject();

            this.buttons = (SMNotificationButton[]) in.readObject();
            this.data = (Hashtable<String, String>) in.readObject();
            this.logicalType = (com.melvarel.sdk.BaseMessage.LogicalType) in.readObject();
            this.mapMarkers = (SMMapMarker[]) in.readObject();

            this.creationTime = (Long) in.readObject();
            this.expirationTime = (Long) in.readObject();

            // writeObject boxed the boolean, so this cast unboxes it.
            this.seen = (boolean) in.readObject();
        }

        // This field was added in 3.5. Older streams leave dismissed false.
        if(version2 >= 3.5) {
            this.dismissed = (boolean) in.readObject();
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Every field is always written, so the output matches the 3.5 layout that readExternal
        // expects.
        out.writeObject(this.version2);
        out.writeObject(this.id);
        out.writeObject(this.title);

        out.writeObject(this.body);
        out.writeObject(this.messageType);
        out.writeObject(this.sendTime);

        out.writeObject(this.buttons);
        out.writeObject(this.data);
        out.writeObject(this.logicalType);
        out.writeObject(this.mapMarkers);

        out.writeObject(this.creationTime);
        out.writeObject(this.expirationTime);

        out.writeObject(this.seen);

        out.writeObject(this.dismissed);
    }

    public SMInAppMessage(String c) {
        super(c);
        // Copies the parsed messageId and messageTitle into the public id and title.
        this.id = this.messageId;
        this.title = this.messageTitle;
    }
    public SMInAppMessage(InternalInAppMessage internalInAppMessage) {
        // The arrays and map are shared with the source message, not cloned.
        this.id = this.messageId = internalInAppMessage.messageId;
        this.title = this.messageTitle =  internalInAppMessage.messageTitle;
        this.body = internalInAppMessage.body;
        this.buttons = internalInAppMessage.buttons;
        this.data = internalInAppMessage.data;
        this.logicalType = internalInAppMessage.logicalType;
        this.mapMarkers = internalInAppMessage.mapMarkers;
        this.sendTime = internalInAppMessage.sendTime;
        this.messageType = internalInAppMessage.messageType;
        this.expirationTime = internalInAppMessage.expirationTime;
        this.creationTime = internalInAppMessage.creationTime;
        // A push keeps its own title and buttons for the notification; the in-app message it
        // carries has its title and buttons in the iam fields.
        if (internalInAppMessage instanceof NotificationMessage && ((NotificationMessage) internalInAppMessage).iamTitle != null) {
            NotificationMessage push = (NotificationMessage) internalInAppMessage;
            this.title = this.messageTitle = push.iamTitle;
            this.buttons = push.iamButtons;
        }
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object val) {
        // Equality and hash use only id, so two messages with the same id count as one in sets and
        // maps. id must not be null.
        return (val instanceof SMInAppMessage) && (this.id.equals(((SMInAppMessage)val).id));
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    /**
     * Gets the in-app message body.
     * @return The body.
     */
    public String getBody() {
        return this.body;
    }

    /**
     * Gets the list of buttons the in-app message contains.
     * @return The buttons.
     */
    public SMNotificationButton[] getButtons() {
        return this.buttons;
    }

    /**
     * Gets the creation date of the in-app message.
     * @return The date.
     */
    public long getCreationDate() {
        return this.creationTime;
    }

    /**
     * Gets the expiration date of the in-app message.
     * @return The date.
     */
    public long getExpirationDate() {
        return this.expirationTime;
    }

    /**
     * Gets the in-app id.
     * @return The id.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Gets the list of markers the in-app message contains.
     * @return The markers.
     */
    public SMMapMarker[] getMarkers() {
        return this.mapMarkers;
    }

    /**
     * Gets the reception date of the in-app message.
     * @return The date.
     */
    public long getReceptionDate() {
        return this.sendTime;
    }

    /**
     * Gets the title of the in-app message.
     * @return The title.
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Gets the type of the in-app message.
     * @return The type.
     */
    public SMMessageType getType() {
        return this.messageType;
    }

    /**
     * Checks if the message has already been seen.
     * @return true if the message has already been seen
     */
    public boolean hasBeenSeen() {
        return this.seen;
    }
}
