package com.zalnenor.android.min;

import java.util.UUID;

/**
 * Holds a random UUID that can be regenerated.
 */
public class RandomIdHolder {
  public String id;

  public RandomIdHolder() {
    id = regenerateId();
  }

  public String regenerateId() {
    // Replaces the stored id and returns the new one; the old id is not kept.
    id = UUID.randomUUID().toString();
    return id;
  }

  public String getId() {
    return id;
  }
}
