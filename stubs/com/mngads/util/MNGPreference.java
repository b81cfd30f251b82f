// Stand-in for com.mngads.util.MNGPreference of the MNG Ads SDK, which no registry serves.
package com.mngads.util;

import java.util.HashMap;
import java.util.Map;

/** The targeting sent with a request. */
public class MNGPreference {
    public final Map<String, String> keywords = new HashMap<>();
}
