/*
 * Lets one ClassFactory class stand in for thirty dependency factories; the kind index stored at
 * construction picks which static method builds the object from the DiConstructor on each get
 * call. Kinds 0 to 3 come from DiAdLayer, 4 to 8 from DiApiLayer, 9 to 14 from DiBrowserLayer, and
 * 15 from DiConfiguration. Kinds 16 to 25 come from DiDataCollectorLayer, 26 to 28 from DiDns, and
 * any other value from CoreLightModuleInterface.n.
 */
package com.smaato.sdk.core.ad;

// Creates the dependency selected by the kind index.
public final class q_2 implements com.smaato.sdk.core.di.ClassFactory {
    /**
     * The index is not range-checked, so any value outside 0 to 28, negatives included, selects
     * the default branch.
     */
    public final int a;
    public q_2(int kind) {
        this.a = kind;
    }
    @Override
    public Object get(com.smaato.sdk.core.di.DiConstructor constructor) {
        // q_2 keeps no instance itself, so each call to get invokes the selected factory method
        // again.
        switch (a) {
            case 0: return DiAdLayer.g(constructor);
            case 1: return DiAdLayer.f(constructor);
            case 2: return DiAdLayer.i(constructor);
            case 3: return DiAdLayer.c(constructor);
            case 4: return com.smaato.sdk.core.api.DiApiLayer.d(constructor);
            case 5: return com.smaato.sdk.core.api.DiApiLayer.f(constructor);
            case 6: return com.smaato.sdk.core.api.DiApiLayer.c(constructor);
            case 7: return com.smaato.sdk.core.api.DiApiLayer.e(constructor);
            case 8: return com.smaato.sdk.core.api.DiApiLayer.a(constructor);
            case 9: return com.smaato.sdk.core.browser.DiBrowserLayer.d(constructor);
            case 10: return com.smaato.sdk.core.browser.DiBrowserLayer.c(constructor);
            case 11: return com.smaato.sdk.core.browser.DiBrowserLayer.g(constructor);
            case 12: return com.smaato.sdk.core.browser.DiBrowserLayer.f(constructor);
            case 13: return com.smaato.sdk.core.browser.DiBrowserLayer.a(constructor);
            case 14: return com.smaato.sdk.core.browser.DiBrowserLayer.b(constructor);
            case 15: return com.smaato.sdk.core.config.DiConfiguration.c(constructor);
            case 16: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.k(constructor);
            case 17: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.b(constructor);
            case 18: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.g(constructor);
            case 19: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.e(constructor);
            case 20: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.a(constructor);
            case 21: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.d(constructor);
            case 22: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.i(constructor);
            case 23: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.j(constructor);
            case 24: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.c(constructor);
            case 25: return com.smaato.sdk.core.datacollector.DiDataCollectorLayer.f(constructor);
            case 26: return com.smaato.sdk.core.dns.DiDns.d(constructor);
            case 27: return com.smaato.sdk.core.dns.DiDns.e(constructor);
            case 28: return com.smaato.sdk.core.dns.DiDns.c(constructor);
            // For example, both new q_2(29) and new q_2(-1) end up here.
            default: return com.smaato.sdk.core.injections.CoreLightModuleInterface.n(constructor);
        }
    }
}
