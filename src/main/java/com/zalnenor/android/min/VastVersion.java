package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * A very simple representation of a version.
 */
public final class VastVersion implements Comparable<VastVersion> {

  @NonNull public final int[] components;

  /**
   * Copies the input so later changes to the caller's array do not affect this version.
   */
  public VastVersion(@NonNull int... version) {
    this.components = Arrays.copyOf(version, version.length);
  }

  /**
   * Splits on dots and parses each part. Parts that are not numbers are skipped, but the array
   * keeps its full length, so trailing slots stay 0: "1.x.3" gives [1, 3, 0]. Blank input gives an
   * empty array.
   */
  public static int[] parse(@NonNull String value) {
    final String input = value.trim();
    if (input.length() == 0) {
      return new int[0];
    }
    final String[] components = input.split("\\.");
    final int[] integers = new int[components.length];
    int count = 0;
    for (String component : components) {
      try {
        integers[count] = Integer.parseInt(component);
        ++count;
      } catch (NumberFormatException ex) {
        /* ignore */
      }
    }
    return integers;
  }

  /**
   * Compares two versions component by component. The shorter version is padded with zeros.
   *
   * @param other Never <code>null</code>
   * @return less than zero if this object represents a smaller version than <code>other</code>,
   * greater than zero if this object represents a larger version than <code>other</code> and zero if
   * they are equal.
   */
  @Override
  public int compareTo(@NonNull VastVersion other) {
    int a[] = this.components;
    int b[] = other.components;
    // The shorter array is zero-padded, so 1.2 and 1.2.0 compare equal.
    if (a.length != b.length) {
      if (a.length > b.length) {
        b = Arrays.copyOf(b, a.length);
      } else {
        a = Arrays.copyOf(a, b.length);
      }
    }
    for (int i = 0, length = a.length; i < length; ++i) {
      // Returns the raw difference of the first unequal component, not just its sign: 1.5 against
      // 1.2 gives 3.
      int diff = a[i] - b[i];
      if (diff != 0) {
        return diff;
      }
    }
    return 0;
  }

  @Override public boolean equals(Object o) {
    return this == o || !(o == null || getClass() != o.getClass()) && compareTo((VastVersion) o) == 0;
  }

  @Override public int hashCode() {
    int end = components.length;
    while (end > 0 && components[end - 1] == 0) {
      --end;
    }
    return Arrays.hashCode(Arrays.copyOf(components, end));
  }

  @Override @NonNull public String toString() {
    return "Version{" +
        "version=" + Arrays.toString(components) +
        '}';
  }
}
