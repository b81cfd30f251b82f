package com.melvarel.sdk;

import com.google.gson.annotations.SerializedName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Fields are written in a fixed order, and readExternal reads them back in the same order.
 */
public class SMMapMarker implements Externalizable {
    static final long serialVersionUID = 4L;
    /**
     * Written first. readExternal reads it, but the layout does not depend on it yet.
     */
    public final double version = 3.4;

    /**
     * JSON uses the short keys lng, lat and desc, while title keeps its field name.
     */
    @SerializedName("lng")
    double longitude;
    @SerializedName("lat")
    double latitude;
    @SerializedName("desc")
    String description;
    public String title;

    public SMMapMarker() {
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        double version = (double) in.readObject();
        // writeObject boxed the doubles, so these casts unbox them.
        this.longitude = (double) in.readObject();
        this.latitude = (double) in.readObject();
        this.description = (String) in.readObject();
        this.title = (String) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(this.version);
        out.writeObject(this.longitude);
        out.writeObject(this.latitude);
        out.writeObject(this.description);
        out.writeObject(this.title);
    }

    /**
     * Gets the description of the marker.
     * @return The description.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Gets the latitude of the marker.
     * @return The latitude.
     */
    public double getLatitude() {
        return this.latitude;
    }

    /**
     * Gets the longitude of the marker.
     * @return The longitude.
     */
    public double getLongitude() {
        return this.longitude;
    }

    /**
     * Gets the title of the marker.
     * @return The title.
     */
    public String getTitle() {
        return this.title;
    }
}
