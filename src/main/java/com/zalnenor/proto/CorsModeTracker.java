/*
 * Maps protobuf lite enum wire numbers 0 to 2 to constants and back: forNumber resolves a number,
 * and getNumber returns the stored value.
 */
package com.zalnenor.proto;

import com.google.protobuf.Internal;

public enum CorsModeTracker
    implements Internal.EnumLite {
  /**
   * <code>CorsModeTrackerDefault = 0;</code>
   */
  CorsModeTrackerDefault(0),
  /**
   * <code>CorsModeTrackerStrict = 1;</code>
   */
  CorsModeTrackerStrict(1),
  /**
   * <code>CorsModeTrackerOpaque = 2;</code>
   */
  CorsModeTrackerOpaque(2),
  UNRECOGNIZED(-1),
  ;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED stores -1, which matches no wire number, so asking for its number throws.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static CorsModeTracker forNumber(int value) {
    switch (value) {
      case 0: return CorsModeTrackerDefault;
      case 1: return CorsModeTrackerStrict;
      case 2: return CorsModeTrackerOpaque;
      // Any other number, including -1, gives null, not UNRECOGNIZED.
      default: return null;
    }
  }


  public final int value;

  CorsModeTracker(int value) {
    this.value = value;
  }

}
