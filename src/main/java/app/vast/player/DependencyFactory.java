/*
 * Implements a DI class factory whose get method dispatches on the type fixed at construction to
 * one static provider. Types 0 to 13 call methods of DiPlayerLayer, types 14 to 26 call methods of
 * DiMacros, and every other value, negative ones included, falls to DiMacros.d. Each call passes
 * the DiConstructor through and returns whatever that provider returns.
 */
package app.vast.player;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.player.DiPlayerLayer;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;

/**
 * Creates the dependency selected by {@code type}.
 */
public final class DependencyFactory implements ClassFactory {

    /**
     * Chosen once per instance, so one factory object is needed for each provider it should reach.
     */
    public final int type;

    public DependencyFactory(final int i) {
        this.type = i;
    }

    @Override
    public final Object get(final DiConstructor it) {
        // Example: new DependencyFactory(7).get(c) returns DiPlayerLayer.C(c), and new
        // DependencyFactory(14).get(c) returns DiMacros.j(c).
        switch (this.type) {
            case 0: {
                return DiPlayerLayer.h(it);
            }
            case 1: {
                return DiPlayerLayer.f(it);
            }
            case 2: {
                return DiPlayerLayer.b(it);
            }
            case 3: {
                return DiPlayerLayer.m(it);
            }
            case 4: {
                return DiPlayerLayer.q(it);
            }
            case 5: {
                return DiPlayerLayer.n(it);
            }
            case 6: {
                return DiPlayerLayer.k(it);
            }
            case 7: {
                return DiPlayerLayer.C(it);
            }
            case 8: {
                return DiPlayerLayer.i(it);
            }
            case 9: {
                return DiPlayerLayer.j(it);
            }
            case 10: {
                return DiPlayerLayer.u(it);
            }
            case 11: {
                return DiPlayerLayer.w(it);
            }
            case 12: {
                return DiPlayerLayer.l(it);
            }
            case 13: {
                return DiPlayerLayer.v(it);
            }
            case 14: {
                // From here on the providers come from DiMacros rather than DiPlayerLayer.
                return DiMacros.j(it);
            }
            case 15: {
                return DiMacros.h(it);
            }
            case 16: {
                return DiMacros.s(it);
            }
            case 17: {
                return DiMacros.f(it);
            }
            case 18: {
                return DiMacros.q(it);
            }
            case 19: {
                return DiMacros.k(it);
            }
            case 20: {
                return DiMacros.l(it);
            }
            case 21: {
                return DiMacros.t(it);
            }
            case 22: {
                return DiMacros.g(it);
            }
            case 23: {
                return DiMacros.a(it);
            }
            case 24: {
                return DiMacros.b(it);
            }
            case 25: {
                return DiMacros.r(it);
            }
            case 26: {
                return DiMacros.u(it);
            }
            // Reached for 27, any larger value and any negative value; no value makes get throw
            // from the switch itself.
            default: {
                return DiMacros.d(it);
            }
        }
    }
}
