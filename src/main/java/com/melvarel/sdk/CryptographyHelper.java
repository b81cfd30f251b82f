package com.melvarel.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the SDK's web service calls: the bearer token is the client id and an HMAC-SHA256, keyed
 * with the API key, of the method and the full URL, so a token is good for that one call only.
 */
final class CryptographyHelper {
    private CryptographyHelper() {}

    public static String c(String clientId, String apiKey, String url, String method) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal((method + " " + url).getBytes(StandardCharsets.UTF_8));
        return clientId + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
    }
}
