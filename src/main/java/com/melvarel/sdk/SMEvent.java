package com.melvarel.sdk;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * An event sent to the platform. Events are kept in the event cache until the server took them,
 * so everything but the callback is serializable; a failed event is sent again on the next start.
 */
public class SMEvent implements Serializable {
    static final long serialVersionUID = 1L;

    public enum Status { Pending, Failed }

    public SMEventActionEnum action = SMEventActionEnum.UserCustomEvent;
    public Hashtable<String, String> Data;
    public transient SMCallback Callback;
    public long time = System.currentTimeMillis();
    public int tryCount = 0;
    private Status status = Status.Pending;

    public SMEvent() {}

    /**
     * A custom event: the values are sent as its "Data".
     */
    public SMEvent(Hashtable<String, String> data, SMCallback callback) {
        this.Data = data;
        this.Callback = callback;
    }

    public SMEventActionEnum getAction() {
        return action;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
