/*
 * Adapts a name and a boolean to Identifiable: the name serves as the id, and the flag alone
 * decides validity.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

public class NamedFlag implements Identifiable {
  @NonNull
  public final String name;
  public final boolean enabled;

  public NamedFlag(@NonNull String name, boolean enabled) {
    this.name = name;
    this.enabled = enabled;
  }

  @NonNull
  @Override
  public String getId() {
    return name;
  }

  @Override
  public boolean isValid() {
    return enabled;
  }
}
