/*
 * Adapts a name and an optional value to ConsentData. getValue returns the value, which may be
 * null, and getDefaultValue returns the name.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NamedValue implements ConsentData {
  @NonNull
  public final String name;
  @Nullable
  public final String value;

  public NamedValue(@NonNull String name, @Nullable String value) {
    this.name = name;
    this.value = value;
  }

  @Nullable
  @Override
  public String getValue() {
    return value;
  }

  @NonNull
  @Override
  public String getDefaultValue() {
    return name;
  }
}
