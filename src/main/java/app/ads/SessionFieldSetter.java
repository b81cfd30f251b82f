/*
 * Callback that writes one received value into the bound Sessions$CreateNativeSessionRequest.b_2
 * target, with kind choosing which one-argument method of the target is called. The method letters
 * do not follow kind order: for example, kind 11 calls d, kind 15 calls A and kind 22 calls a.
 */
package app.ads;

import com.zalnenor.android.min.b6_2;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;

public final class SessionFieldSetter implements b6_2
{
    public final Sessions$CreateNativeSessionRequest.b_2 target;
    public final int kind;
    
    public SessionFieldSetter(final Sessions$CreateNativeSessionRequest.b_2 target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void a(final Object o) {
        // Each case casts the value before making the call, so a value of the wrong type throws
        // ClassCastException and nothing is written. A null value passes the cast and reaches the
        // called method.
        switch (kind) {
            case 0: {
                target.c((String)o);
                break;
            }
            case 1: {
                target.l((String)o);
                break;
            }
            case 2: {
                target.m((String)o);
                break;
            }
            case 3: {
                target.n((String)o);
                break;
            }
            case 4: {
                target.o((String)o);
                break;
            }
            case 5: {
                target.p((String)o);
                break;
            }
            case 6: {
                target.q((String)o);
                break;
            }
            case 7: {
                target.r((String)o);
                break;
            }
            case 8: {
                target.s((String)o);
                break;
            }
            case 9: {
                target.t((String)o);
                break;
            }
            case 10: {
                target.u((String)o);
                break;
            }
            case 11: {
                target.d((String)o);
                break;
            }
            case 12: {
                target.v((String)o);
                break;
            }
            case 13: {
                target.w((String)o);
                break;
            }
            case 14: {
                target.x((String)o);
                break;
            }
            case 15: {
                target.A((String)o);
                break;
            }
            case 16: {
                target.B((String)o);
                break;
            }
            case 17: {
                target.e((String)o);
                break;
            }
            case 18: {
                target.g((String)o);
                break;
            }
            case 19: {
                target.h((String)o);
                break;
            }
            // Kind 20 is the only branch that does not take a String. It casts the value to j_2
            // and uses the a overload for that type, while kind 22 reaches the String overload of
            // a.
            case 20: {
                target.a((com.zalnenor.proto.j_2)o);
                break;
            }
            case 21: {
                target.i((String)o);
                break;
            }
            case 22: {
                target.a((String)o);
                break;
            }
            case 23: {
                target.j((String)o);
                break;
            }
            // Kind 24 and any kind outside 0 to 23 fall through to k, so an out-of-range kind
            // still writes a value instead of failing.
            default: {
                target.k((String)o);
                break;
            }
        }
    }
}
