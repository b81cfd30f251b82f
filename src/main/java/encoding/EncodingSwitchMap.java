/*
 * Builds a lookup from EncodingMode ordinal to a case number from 1 to 6, assigned to C40_ENCODE
 * through ECI_ENCODE in declaration order.
 */
package encoding;

/** Switch map from EncodingMode ordinals to switch case indexes. */
public abstract class EncodingSwitchMap {
  /**
   * Sized by values(), so every ordinal fits; PAD_ENCODE and ASCII_ENCODE keep 0.
   */
  public static final int[] $SwitchMap$encoding$EncodingMode = new int[EncodingMode.values().length];

  static {
    // Each entry has its own try, so a constant missing at runtime leaves only its own slot at 0;
    // for example TEXT_ENCODE, ordinal 3, gets 2.
    try {
      $SwitchMap$encoding$EncodingMode[EncodingMode.C40_ENCODE.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$encoding$EncodingMode[EncodingMode.TEXT_ENCODE.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$encoding$EncodingMode[EncodingMode.ANSIX12_ENCODE.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$encoding$EncodingMode[EncodingMode.EDIFACT_ENCODE.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$encoding$EncodingMode[EncodingMode.BASE256_ENCODE.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$encoding$EncodingMode[EncodingMode.ECI_ENCODE.ordinal()] = 6;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
