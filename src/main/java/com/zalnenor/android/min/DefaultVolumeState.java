package com.zalnenor.android.min;

/**
 * Shared through getInstance and through the public static field, which can also be assigned
 * directly.
 */
public class DefaultVolumeState extends AudioModeController {
  public static DefaultVolumeState instance;

  /**
   * Returns the shared instance, creating it on first use.
   */
  public static DefaultVolumeState getInstance() {
    if (instance == null) {
      instance = new DefaultVolumeState();
    }

    return instance;
  }

}
