/*
 * Produces a request signature as the SHA-256 digest of the client secret, a newline, the nonce,
 * another newline and the decimal timestamp; the text parts are UTF-8 and the nonce goes in raw.
 * The token constructor signs with a fresh 16-byte random nonce and the current time. The other
 * constructor recomputes the digest for a given secret, nonce and timestamp.
 */
package com.zalnenor.android.min;

import com.google.protobuf.ByteString;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RequestSigner {
    /**
     * Created lazily on the first nonce request and then shared by all instances.
     */
    public static SecureRandom random;
    public final long timestamp;
    public final byte[] nonce;
    public final byte[] signature;

    public RequestSigner(ClientToken token) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // nonce and timestamp must be assigned before sign, which reads both fields.
        nonce = generateNonce();
        timestamp = System.currentTimeMillis();
        signature = sign(token.getToken().getClientSecret());
    }

    public final byte[] sign(String clientSecret) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] key = clientSecret.getBytes("UTF-8");
        byte[] line = "\n".getBytes("UTF-8");
        byte[] ts = String.valueOf(timestamp).getBytes("UTF-8");

        byte[][] msg = new byte[][]{
                key,
                line,
                nonce,
                line,
                ts
        };

        // Example: a 10-byte secret, 16-byte nonce and 13-digit timestamp give 10 + 1 + 16 + 1 +
        // 13 = 41 bytes to digest.
        int msgLen = 0;

        for (byte[] m : msg) {
            msgLen += m.length;
        }

        byte smg[] = new byte[msgLen];

        int i = 0;
        for (byte[] m : msg) {
            int j = 0;
            while(j < m.length) {
                smg[i] = m[j];
                i++;
                j++;
            }
        }

        int logLevel = LogConfig.level;
        return MessageDigest.getInstance("SHA-256").digest(smg);

    }

    public RequestSigner(String clientSecret, ByteString nonce, long timestamp) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        this.nonce = nonce.toByteArray();
        this.timestamp = timestamp;
        this.signature = sign(clientSecret);
    }

    public final byte[] generateNonce() {
        final byte[] nonce = new byte[16];
        final SecureRandom secureRandom;

        // The class lock ensures only one shared generator is created; it is used outside the
        // lock.
        synchronized (RequestSigner.class) {
            if (random == null) {
                random = new SecureRandom();
            }
            secureRandom = random;
        }
        secureRandom.nextBytes(nonce);

        return nonce;
    }
}
