/*
 * Pairs a u5_2.a_2 target with a native tag response fixed at construction. A later v7_2 input is
 * then passed, together with both, to a static u5_2 helper: u5_2.a for kind 0 and u5_2.b for other
 * kinds.
 */
package app.ads;

import com.zalnenor.android.min.b6_2;
import com.zalnenor.android.min.u5_2;
import com.zalnenor.android.min.v7_2;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * Consumers that pass their input on together with a native tag response.
 */
public final class ResponseConsumer implements b6_2 {
    public final int kind;
    public final u5_2.a_2 target;
    public final Tags$GetNativeTagResponse response;

    public ResponseConsumer(u5_2.a_2 target, Tags$GetNativeTagResponse response, int kind) {
        this.kind = kind;
        this.target = target;
        this.response = response;
    }

    @Override
    public void a(Object input) {
        switch (kind) {
            case 0:
                u5_2.a(target, response, (v7_2) input);
                return;
            default:
                u5_2.b(target, response, (v7_2) input);
        }
    }
}
