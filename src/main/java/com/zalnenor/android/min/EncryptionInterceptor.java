/*
 * Encrypts and signs outgoing requests, and verifies and decrypts responses, for the
 * application/x-fav1 content type. interceptRequest creates one RequestSigner from the
 * ClientToken. It AES-CBC encrypts a non-empty body, using the signer's signature bytes as the key
 * and its nonce as the IV, and wraps the ciphertext with that nonce and timestamp in an
 * EncryptedRequestEnvelope. It then adds an Authorization header carrying an HMAC-SHA256 over the
 * sent bytes and request details. interceptResponse parses the response envelope, rederives keys
 * from the client secret, checks the payload HMAC and only then decrypts. Crypto and parsing
 * failures surface as EncryptionException.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;
import android.util.Base64;

import com.zalnenor.proto.Auth$AuthorizationHeader;
import com.zalnenor.proto.Auth$EncryptedRequestEnvelope;
import com.zalnenor.proto.Auth$EncryptedResponseEnvelope;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionInterceptor implements ResponseTransformer {

    public final ClientToken config;

    public EncryptionInterceptor(ClientToken config) {
        this.config = config;
    }

    @Override
    public MediaAsset interceptRequest(MediaAsset request) throws EncryptionException {
        HttpHeaders reqHeaders = request.meta;
        // A request without headers gets a new HttpHeaders object; Content-Type and Authorization
        // are set on whichever object ends up in the returned MediaAsset.
        if (reqHeaders == null) {
            reqHeaders = new HttpHeaders();
        }

        reqHeaders.set("Content-Type", "application/x-fav1");
        byte[] unencryptedBody = request.data;
        // A null body is treated as empty. That skips encryption below, but the request still gets
        // an Authorization header.
        if (unencryptedBody == null) {
            unencryptedBody = new byte[0];
        }

        try {
            // A single signer supplies the nonce, timestamp and key bytes for both the encryption
            // and the header, so the two always share one nonce and one timestamp.
            final RequestSigner signer = new RequestSigner(config);
            byte[] encryptedBody = unencryptedBody;
            // An empty body is sent as zero bytes with no envelope; only a non-empty body is
            // encrypted and then wrapped.
            if(unencryptedBody.length > 0) {
                byte[] encrypted = aesEncrypt(signer, unencryptedBody);
                encryptedBody = encryptRequestBody(signer, encrypted);
            }
            // The signature covers the bytes actually sent, which is the serialized envelope
            // rather than the plaintext.
            final String auth = buildAuthorization(signer, encryptedBody, request);
            reqHeaders.set("Authorization", auth);

            return new MediaAsset(
                    request.source,
                    request.uri,
                    encryptedBody,
                    reqHeaders);

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new EncryptionException(e);
        }

    }

    /**
     * Packs the ciphertext with the same nonce and timestamp that went into the signer, serialized
     * as protobuf bytes.
     */
    public byte[] encryptRequestBody(RequestSigner signer, byte[] encrypted) {
        Auth$EncryptedRequestEnvelope envelope = (Auth$EncryptedRequestEnvelope)
                Auth$EncryptedRequestEnvelope.newBuilder()
                        .setNonce(ByteString.copyFrom(signer.nonce))
                        .setPayload(ByteString.copyFrom(encrypted))
                        .setTimestamp(signer.timestamp)
                        .build();
        return envelope.toByteArray();
    }

    /**
     * Uses AES/CBC with PKCS5 padding, keyed by the signature bytes with the nonce as IV. AES
     * needs a 16-byte IV and a 16, 24 or 32-byte key; otherwise init throws, which ends up as
     * EncryptionException.
     */
    public byte[] aesEncrypt(RequestSigner keys, byte[] body) throws EncryptionException {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(keys.nonce);
            SecretKeySpec skeySpec = new SecretKeySpec(keys.signature, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            return cipher.doFinal(body);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException |
                InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            throw new EncryptionException(e);
        }
    }

    public String buildAuthorization(RequestSigner keys, byte[] body, MediaAsset request) throws EncryptionException {
        try {
            final URI u = request.uri;
            String path = u.getRawPath();
            final String query = u.getRawQuery();
            // Signs the raw path plus "?query" only when the query is non-empty: /v1/tag with
            // query x=1 becomes /v1/tag?x=1, and a URI with no query or an empty one signs the
            // path alone.
            if (query != null && query.length() > 0) {
                path += "?" + query;
            }
            final String requestorId = config.token.getPublisherId();
            // These five values are joined with newlines in exactly this order, and the order is
            // part of the signed input: the same values reordered give a different HMAC.
            final String[] signableParts = {
                    // Publisher ID
                    requestorId,
                    // Request Type
                    request.source.name(),
                    // Body (base64 encoded)
                    new String(Base64.encode(body, Base64.NO_WRAP), "UTF-8"),
                    // Content type
                    "application/x-fav1",
                    // Path including query string
                    path,
            };

            final Auth$AuthorizationHeader.Builder signedRequest = Auth$AuthorizationHeader.newBuilder()
                    .setNonce(ByteString.copyFrom(keys.nonce));


            final String stringToSign = TextUtils.join("\n", signableParts);
            final byte[] bytesToSign = stringToSign.getBytes("UTF-8");
            // Computes an HMAC-SHA256 over the UTF-8 bytes of the joined string, keyed with the
            // same signature bytes that serve as the AES key.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keys.signature, "HmacSHA256"));
            signedRequest.setSignature(ByteString.copyFrom(mac.doFinal(bytesToSign)));

            // The publisher id and timestamp are carried in plain form in the header, next to the
            // nonce and the MAC.
            signedRequest.setPublisherId(requestorId);
            signedRequest.setTimestamp(keys.timestamp);

            final Auth$AuthorizationHeader sr = (Auth$AuthorizationHeader) signedRequest.build();
            final byte[] serializedData = sr.toByteArray();
            final byte[] encodedData = Base64.encode(serializedData, Base64.NO_WRAP);
            // The header value is "fav1 " followed by the unwrapped Base64 of the serialized
            // AuthorizationHeader.
            return "fav1 ".concat(new String(encodedData));

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
            throw new EncryptionException(e);
        }
    }

    @Override public TrackingPayload interceptResponse(TrackingPayload response) throws EncryptionException {
        final String contentType = response.primaryOptions.get("Content-Type");
        // Only a response labelled application/x-fav1 is decrypted. Any other Content-Type,
        // including a missing one (equals(null) is false), is returned unchanged.
        if ("application/x-fav1".equals(contentType)) {
            try {
                final Auth$EncryptedResponseEnvelope envelope = Auth$EncryptedResponseEnvelope.parseFrom(response.body);
                // Deriving the keys also checks the envelope signature, so decryption below runs
                // only on a payload whose HMAC matched.
                final RequestSigner keys = deriveResponseKeys(envelope);
                final byte[] encryptedPayload = envelope.getPayload().toByteArray();

                try {
                    IvParameterSpec ivSpec = new IvParameterSpec(keys.nonce);
                    SecretKeySpec skeySpec = new SecretKeySpec(keys.signature, "AES");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                    final byte[] decrypted = cipher.doFinal(encryptedPayload);

                    // Keeps the status code, both URLs and both option sets, and swaps in the
                    // decrypted body.
                    return new TrackingPayload(
                            response.code,
                            decrypted,
                            response.url,
                            response.fallbackUrl,
                            response.primaryOptions,
                            response.fallbackOptions);

                } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException |
                        InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException e) {
                    throw new EncryptionException(e);
                }

            }
            catch (InvalidProtocolBufferException e) {
                throw new EncryptionException(e);
            }

        }
        return response;
    }

    /**
     * Rebuilds a RequestSigner from the client secret plus the envelope's nonce and timestamp. It
     * then requires the envelope signature to equal the HMAC-SHA256 of the encrypted payload under
     * the derived signature bytes. A mismatch throws EncryptionException wrapping an
     * AssertionError, and no key material is returned.
     */
    public RequestSigner deriveResponseKeys(Auth$EncryptedResponseEnvelope envelope) throws EncryptionException {
        try {
            RequestSigner rs = new RequestSigner(config.token.getClientSecret(), envelope.getNonce(), envelope.getTimestamp());
            final byte[] encryptedPayload = envelope.getPayload().toByteArray();
            final byte[] expectedSignature = VerificationService.hmacSha256(rs.signature, encryptedPayload);
            final byte[] messageSignature = envelope.getSignature().toByteArray();

            boolean equal = Arrays.equals(expectedSignature, messageSignature);

            if(equal) {
                return rs;
            }
            else {
                throw new EncryptionException(new AssertionError("signatures do not match"));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
            throw new EncryptionException(e);
        }
    }
}
