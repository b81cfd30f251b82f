/*
 * Holds one ad's display options as public mutable fields, with a lazily created shared default;
 * canSkip derives skip permission from them.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.PrimaryClickAction;

/**
 * Configuration for displaying an ad.
 */
public class AdConfig {
  public boolean showCountdown;

  public boolean showAdLabel;

  public String ctaLabel;

  public String adLabelFormat;

  public String skipFormat;

  public boolean skippable;

  public boolean clickThroughEnabled;

  public PrimaryClickAction primaryClickAction;

  public long skipOffsetMs;

  public boolean muted;

  public static AdConfig defaultInstance = null;

  /**
   * Returns the default configuration, creating it on first use.
   */
  public static AdConfig getDefault() {
    // Only the first call builds the instance; later calls return the same object, so changing its
    // public fields changes the default everywhere.
    if (defaultInstance == null) {
      // Arguments follow constructor order, so the four leading falses set showCountdown,
      // clickThroughEnabled, showAdLabel and muted.
      defaultInstance = new AdConfig(
          false,
          false,
          false,
          false,
          "Learn more",
          "Ad: [m]:[s]",
          "Skip in [s]",
          -1,
          false,
          PrimaryClickAction.PrimaryClickActionClickThrough
        );
    }
    return defaultInstance;
  }

  public AdConfig(
      boolean showCountdown,
      boolean clickThroughEnabled,
      boolean showAdLabel,
      boolean muted,
      String ctaLabel,
      String adLabelFormat,
      String skipFormat,
      long skipOffsetMs,
      boolean skippable,
      PrimaryClickAction primaryClickAction) {
    this.showCountdown = showCountdown;
    this.clickThroughEnabled = clickThroughEnabled;
    this.showAdLabel = showAdLabel;
    this.muted = muted;
    this.ctaLabel = ctaLabel;
    this.adLabelFormat = adLabelFormat;
    this.skipFormat = skipFormat;
    this.skipOffsetMs = skipOffsetMs;
    this.skippable = skippable;
    this.primaryClickAction = primaryClickAction;
  }

  public boolean canSkip() {
    // Needs skippable plus either the click-through primary action or clickThroughEnabled;
    // skippable with another action and clickThroughEnabled false gives false, and the default
    // values give false.
    return skippable &&
        (
          primaryClickAction == PrimaryClickAction.PrimaryClickActionClickThrough
          ||
          clickThroughEnabled
        );
  }
}
