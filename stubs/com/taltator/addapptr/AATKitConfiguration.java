// Stand-in for com.taltator.addapptr.AATKitConfiguration of the AATKit ad SDK, which no registry serves.
package com.taltator.addapptr;

import android.app.Application;

/** The settings AATKit.init takes; the stand-in only keeps them. */
public class AATKitConfiguration {

    public enum Platform { ANDROID, HUAWEI }

    private final Application application;
    private AATKit.Delegate delegate;
    private boolean consentRequired;
    private boolean shouldCacheRules = true;
    private boolean useDebugShake = true;
    private SimpleConsent consent;
    private int testModeAccountId;
    private String initialRules;
    private String alternativeBundleId;
    private boolean shouldReportUsingAlternativeBundleId;
    private Platform platform = Platform.ANDROID;

    public AATKitConfiguration(Application application) {
        this.application = application;
    }

    public Application getApplication() { return application; }

    public AATKit.Delegate getDelegate() { return delegate; }

    public void setDelegate(AATKit.Delegate delegate) { this.delegate = delegate; }

    public boolean isConsentRequired() { return consentRequired; }

    public void setConsentRequired(boolean consentRequired) { this.consentRequired = consentRequired; }

    public boolean getShouldCacheRules() { return shouldCacheRules; }

    public void setShouldCacheRules(boolean shouldCacheRules) { this.shouldCacheRules = shouldCacheRules; }

    public boolean getUseDebugShake() { return useDebugShake; }

    public void setUseDebugShake(boolean useDebugShake) { this.useDebugShake = useDebugShake; }

    public SimpleConsent getConsent() { return consent; }

    public void setConsent(SimpleConsent consent) { this.consent = consent; }

    public int getTestModeAccountId() { return testModeAccountId; }

    public void setTestModeAccountId(int testModeAccountId) { this.testModeAccountId = testModeAccountId; }

    public String getInitialRules() { return initialRules; }

    public void setInitialRules(String initialRules) { this.initialRules = initialRules; }

    public String getAlternativeBundleId() { return alternativeBundleId; }

    public void setAlternativeBundleId(String alternativeBundleId) { this.alternativeBundleId = alternativeBundleId; }

    public boolean getShouldReportUsingAlternativeBundleId() { return shouldReportUsingAlternativeBundleId; }

    public void setShouldReportUsingAlternativeBundleId(boolean value) { this.shouldReportUsingAlternativeBundleId = value; }

    public Platform getPlatform() { return platform; }

    public void setPlatform(Platform platform) { this.platform = platform; }
}
