package app.ads;

import com.zalnenor.android.min.a2_2;
import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.e6_2;
import com.zalnenor.android.min.i6_2;
import com.zalnenor.android.min.m4_2;
import com.zalnenor.android.min.o2;
import com.zalnenor.android.min.p3_2;
import com.zalnenor.android.min.t3_2;
import com.zalnenor.android.min.u7_2;
import com.iab.omid.library.feedad.adsession.Partner;

import java.net.URI;

/**
 * Callback that passes the bound owner, argument, extra and delegate, together with
 * the received value, to one of several static handlers chosen by `kind`:
 *
 * kind 0: a2_2.i(owner, argument, extra, delegate, exception)
 * kind 1: m4_2.a(owner, argument, extra, delegate, result)
 * kind 2: o2.g(owner, argument, extra, delegate, exception)
 * otherwise: t3_2.a(owner, delegate, argument, extra, value)
 */
public final class CallbackDispatcher implements b6_2 {
    public final Object owner;
    public final b6_2 delegate;
    public final Object argument;
    public final Object extra;
    public final int kind;

    public CallbackDispatcher(Object owner, Object argument, Object extra, b6_2 delegate, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
        this.delegate = delegate;
    }

    // used for the t3_2.a call
    public CallbackDispatcher(u7_2 owner, b6_2 delegate, e6_2 assetSupplier, String mimeType) {
        this.kind = 3;
        this.owner = owner;
        this.delegate = delegate;
        this.argument = assetSupplier;
        this.extra = mimeType;
    }

    @Override
    public final void a(Object o) {
        // Any kind other than 0, 1 or 2 takes the t3_2 branch. The casts there then require owner
        // to be a u7_2, argument an e6_2 and extra a String.
        switch (kind) {
            case 0: {
                a2_2.i((a2_2) owner, (i6_2) argument, (String) extra, delegate, (Exception) o);
                break;
            }
            case 1: {
                m4_2.a((m4_2) owner, (URI) argument, (Partner) extra, delegate, (com.zalnenor.android.min.t_2) o);
                break;
            }
            case 2: {
                o2.g((o2) owner, (i6_2) argument, (URI) extra, delegate, (Exception) o);
                break;
            }
            default: {
                t3_2.a((u7_2) owner, delegate, (e6_2) argument, (String) extra, (p3_2) o);
                break;
            }
        }
    }
}
