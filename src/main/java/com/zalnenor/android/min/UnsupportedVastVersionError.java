/*
 * A VAST exception for an unsupported version, with error code 102; the given string appears in
 * the message.
 */
package com.zalnenor.android.min;

public class UnsupportedVastVersionError extends VastException {

  public UnsupportedVastVersionError(String version) {
    super("unsupported VAST version: " + version);
  }

  @Override public int getErrorCode() {
    return 102;
  }
}
