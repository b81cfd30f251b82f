package com.melvarel.sdk;

import java.util.ArrayList;

/**
 * Receives the usable in-app messages, or null when they could not be read.
 */
public interface SMInAppMessageReturn {
    void onRetrieve(ArrayList<SMInAppMessage> messages);
}
