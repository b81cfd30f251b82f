// Stand-in for the Vungle ad SDK's tracking pinger (its TpatSender), which no registry serves.
package com.vungle.warren.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the tracking URLs it is asked to ping: no network here. */
public class TpatSender {
    public final List<String> pinged = new ArrayList<>();

    public void ping(String[] urls) {
        pinged.addAll(Arrays.asList(urls));
    }
}
