/*
 * Maps fifteen protobuf lite enum constants to wire numbers 0 through 14 and back. Constants are
 * not declared in number order, so each constant's number is kept in value and forNumber's switch
 * is the only number-to-constant lookup. ordinal() does not match the wire number:
 * ErrorReasonBackendSpecific is declared third, with ordinal 2, but has number 10.
 */
package com.zalnenor.proto;

import com.google.protobuf.Internal;

public enum ErrorReason
    implements Internal.EnumLite {
  /**
   * <code>ErrorReasonUnknown = 0;</code>
   */
  ErrorReasonUnknown(0),
  /**
   * <code>ErrorReasonAndroidSpecific = 1;</code>
   */
  ErrorReasonAndroidSpecific(1),
  /**
   * <code>ErrorReasonBackendSpecific = 10;</code>
   */
  ErrorReasonBackendSpecific(10),
  /**
   * <code>ErrorReasonConsent = 13;</code>
   */
  ErrorReasonConsent(13),
  /**
   * <code>ErrorReasonDeviceUnsupported = 2;</code>
   */
  ErrorReasonDeviceUnsupported(2),
  /**
   * <code>ErrorReasonIntegrationUnsupported = 14;</code>
   */
  ErrorReasonIntegrationUnsupported(14),
  /**
   * <code>ErrorReasonInvalidArgument = 9;</code>
   */
  ErrorReasonInvalidArgument(9),
  /**
   * <code>ErrorReasonIosSpecific = 3;</code>
   */
  ErrorReasonIosSpecific(3),
  /**
   * <code>ErrorReasonMediaPlaybackFailed = 4;</code>
   */
  ErrorReasonMediaPlaybackFailed(4),
  /**
   * <code>ErrorReasonNetwork = 8;</code>
   */
  ErrorReasonNetwork(8),
  /**
   * <code>ErrorReasonNoConnectivity = 5;</code>
   */
  ErrorReasonNoConnectivity(5),
  /**
   * <code>ErrorReasonNoFill = 6;</code>
   */
  ErrorReasonNoFill(6),
  /**
   * <code>ErrorReasonVastParsingFailed = 7;</code>
   */
  ErrorReasonVastParsingFailed(7),
  /**
   * <code>ErrorReasonRequiredVerificationFailed = 11;</code>
   */
  ErrorReasonRequiredVerificationFailed(11),
  /**
   * <code>ErrorReasonVerificationFailed = 12;</code>
   */
  ErrorReasonVerificationFailed(12),
  /**
   * Holds -1, which is outside 0 to 14, so no wire number maps to it.
   */
  UNRECOGNIZED(-1),
  ;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no real wire number, so this throws instead of returning -1.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * For example, forNumber(13) returns ErrorReasonConsent, whose getNumber() gives 13 back, so the
   * two methods invert each other for 0 to 14.
   */
  public static ErrorReason forNumber(int value) {
    switch (value) {
      case 0: return ErrorReasonUnknown;
      case 1: return ErrorReasonAndroidSpecific;
      case 2: return ErrorReasonDeviceUnsupported;
      case 3: return ErrorReasonIosSpecific;
      case 4: return ErrorReasonMediaPlaybackFailed;
      case 5: return ErrorReasonNoConnectivity;
      case 6: return ErrorReasonNoFill;
      case 7: return ErrorReasonVastParsingFailed;
      case 8: return ErrorReasonNetwork;
      case 9: return ErrorReasonInvalidArgument;
      case 10: return ErrorReasonBackendSpecific;
      case 11: return ErrorReasonRequiredVerificationFailed;
      case 12: return ErrorReasonVerificationFailed;
      case 13: return ErrorReasonConsent;
      case 14: return ErrorReasonIntegrationUnsupported;
      // Any number outside 0 to 14, including -1, returns null rather than UNRECOGNIZED, so
      // callers must check for null.
      default: return null;
    }
  }


  /**
   * Wire number fixed per constant at construction; getNumber reads it except for UNRECOGNIZED.
   */
  public final int value;

  ErrorReason(int value) {
    this.value = value;
  }

}
