/*
 * Collects many single-argument mappings behind the c6_2 interface, with no bound target. The kind
 * fixed at construction selects a case in a(). That case casts the input to the type it expects,
 * then either reads a value from the input or passes it to a static helper.
 */
package app.ads;

import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.i1_2;
import com.zalnenor.android.min.i5_2;
import com.zalnenor.android.min.k9_2;
import com.zalnenor.android.min.n7_2;
import com.zalnenor.android.min.n9_2;
import com.zalnenor.android.min.o2;
import com.zalnenor.android.min.o9_2;
import com.zalnenor.android.min.p4_2;
import com.zalnenor.android.min.p9_2;
import com.zalnenor.android.min.q3_2;
import com.zalnenor.android.min.r1_2;
import com.zalnenor.android.min.s3_2;
import com.zalnenor.android.min.t0_2;
import com.zalnenor.android.min.u7_2;
import com.zalnenor.android.min.v7_2;
import com.zalnenor.proto.Models$ErrorCause;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.List;

/**
 * Single-argument mapping functions; {@code kind} selects which one is applied.
 */
public final class ResultMapper implements c6_2 {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(Object input) {
        // Several kinds share a body. Kinds 0 and 1 both read getReportingShouldSample, and 14 to
        // 17 all call j0_2.b. Kinds 2, 6, 9, 18, 20, 22, 25 and the default all call v7_2.c.
        switch (kind) {
            case 0:
                // The protobuf getter returns a primitive boolean, which is boxed to Boolean to
                // fit the Object return type.
                return ((Tags$GetNativeTagResponse) input).getReportingShouldSample();
            case 1:
                return ((Tags$GetNativeTagResponse) input).getReportingShouldSample();
            case 2:
                return ((v7_2) input).c();
            case 3:
                return ((s3_2) input).a();
            case 4:
                // Kinds 4 and 10 pass the same List type to different static i1_2 helpers, so
                // swapping the two kinds changes the result even though the input is the same.
                return i1_2.b((List) input);
            case 5:
                return ((s3_2) input).b();
            case 6:
                return ((v7_2) input).c();
            case 7:
                return ((i5_2.a_2) input).a();
            case 8:
                return ((k9_2.a_2) input).a();
            case 9:
                return ((v7_2) input).c();
            case 10:
                return i1_2.a((List) input);
            case 11:
                return ((Models$ErrorCause) input).getMessage();
            case 12:
                return ((r1_2) input).getVisibleAreaPercentage();
            case 13:
                return n7_2.a((Tags$GetNativeTagResponse) input);
            case 14:
                return ((com.zalnenor.android.min.j0_2) input).b();
            case 15:
                return ((com.zalnenor.android.min.j0_2) input).b();
            case 16:
                return ((com.zalnenor.android.min.j0_2) input).b();
            case 17:
                return ((com.zalnenor.android.min.j0_2) input).b();
            case 18:
                return ((v7_2) input).c();
            case 19:
                return n9_2.a((Collection) input);
            case 20:
                return ((v7_2) input).c();
            case 21:
                return o2.a((List) input);
            case 22:
                return ((v7_2) input).c();
            case 23:
                return o9_2.a((Collection) input);
            case 24:
                return p9_2.a((Collection) input);
            case 25:
                return ((v7_2) input).c();
            case 26:
                return q3_2.a((com.zalnenor.android.min.q_2) input);
            case 27:
                return p4_2.a((u7_2) input);
            case 28:
                // Kind 28 expects a String array, and any other input type fails with
                // ClassCastException at this cast.
                return t0_2.b((String[]) input);
            default:
                // Reached by every kind above 28 and by any negative kind.
                return ((v7_2) input).c();
        }
    }
}
