package com.melvarel.sdk;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

/**
 * A notification button send event when it is clicked.
 */
public class SMNotificationButton  implements Externalizable {
    static final long serialVersionUID = 2L;
    /**
     * Version 4.0 streams store action as an SMLinkAction, and older ones store its int code.
     */
    public final double version = 4.0;

    public String label = "";
    public String id = "";
    public int type = 0;
    public SMLinkAction action = SMLinkAction.simple;
    public String value = "";
    public Hashtable<String,String> data;
    private int actionCode;

    public SMNotificationButton() {}

    @SuppressWarnings({"deprecation", "unchecked"})
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        double version = (double) in.readObject();
        this.label = (String) in.readObject();
        this.id = (String) in.readObject();
        // Stored boxed as an Integer, so the cast unboxes it.
        this.type = (int) in.readObject();

        if(version >= 4.0) {
            this.action = (SMLinkAction) in.readObject();
        } else {
            // Older streams hold the numeric code. A code without a constant leaves action null.
            int action = (int) in.readObject();
            this.actionCode = action;
            this.action = SMLinkAction.fromInteger(action);
        }

        this.value = (String) in.readObject();
        this.data = (Hashtable<String,String>) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The 4.0 layout is always written, with action as the enum.
        out.writeObject(this.version);
        out.writeObject(this.label);
        out.writeObject(this.id);
        out.writeObject(this.type);
        out.writeObject(this.action);
        out.writeObject(this.value);
        out.writeObject(this.data);
    }

    /**
     * The action that the button links to.
     * @return The integer value of the link action.
     * @deprecated Use {@link #getLinkAction()} instead.
     */
    @Deprecated
    public int getAction() {
        // Falls back to the stored code when an older stream held an unknown code.
        return this.action != null ? this.action.getValue() : this.actionCode;
    }

    /**
     * Gets the id of the button.
     * When a button is clicked, this information is sent to the webservice.
     * @return The id of the button.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Gets the label of the button.
     * @return The label of the button.
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * The action that the button links to.
     * @return The type of link action.
     */
    public SMLinkAction getLinkAction() {
        return this.action;
    }

    /**
     * Gets the value of the button.
     * the value can be different depending on the type of the button action.
     * @return The value of the button.
     */
    public String getValue() {
        return this.value;
    }
}
