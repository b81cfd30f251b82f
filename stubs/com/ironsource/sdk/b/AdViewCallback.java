// Stand-in for the ironSource SDK's controller callback (com.ironsource.sdk.b.b, renamed AdViewCallback in the tree), which no registry serves.
package com.ironsource.sdk.b;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Collects the messages for the ad's script; a and b are its two listeners. */
public class AdViewCallback {
    public Object a;
    public Object b;
    public final List<String> sent = new ArrayList<>();

    public void a(String callback, JSONObject result) {
        sent.add(callback + ":" + result);
    }

    public void a(String callback, String result) {
        sent.add(callback + ":" + result);
    }
}
