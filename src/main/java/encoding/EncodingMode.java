/*
 * Eight encoding modes, looked up by ordinal in EncodingSwitchMap.
 */
package encoding;

public enum EncodingMode {
  PAD_ENCODE,
  ASCII_ENCODE,
  C40_ENCODE,
  TEXT_ENCODE,
  ANSIX12_ENCODE,
  EDIFACT_ENCODE,
  BASE256_ENCODE,
  ECI_ENCODE;
}
