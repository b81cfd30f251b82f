package com.zalnenor.android.min;

import android.util.Base64;

import com.zalnenor.proto.Auth$ClientToken;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * A decoded client token.
 */
public class ClientToken {

  public final Auth$ClientToken token;

  /**
   * Create a client token by decoding and parsing the encoded client token
   * @param token encoded token
   * @throws InvalidRequestResult if the token is not valid
   */
  public ClientToken(String token) throws
      InvalidRequestResult {
    // The string is decoded as default-mode Base64. A protobuf parse failure becomes
    // InvalidRequestResult without the original cause.
    try {
      byte[] data = Base64.decode(token, Base64.DEFAULT);
      this.token = Auth$ClientToken.parseFrom(data);
    } catch (InvalidProtocolBufferException | IllegalArgumentException ex) {
      throw new InvalidRequestResult("invalid client token", null, null);
    }
  }

  public Auth$ClientToken getToken() {
    return token;
  }


}
