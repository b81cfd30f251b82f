/*
 * Provides several orderings behind one Comparator, reading target differently for each kind. Kind
 * 0 uses a Comparator array, kind 1 a c6_2, and kind 2 an o_2 scorer. Other kinds apply a
 * Comparator to track formats.
 */
package app.ads;

import com.zalnenor.android.min.c6_2;
import com.zalnenor.android.min.j3_2;
import com.zalnenor.android.min.q3_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.o_2;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Comparators; {@code kind} selects the ordering applied.
 */
public final class ComparatorAdapter implements Comparator {
    public final int kind;
    public final Object target;

    public ComparatorAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return j3_2.a((Comparator[]) target, a, b);
            case 1:
                return q3_2.a((c6_2) target, (com.zalnenor.android.min.q_2) a, (com.zalnenor.android.min.q_2) b);
            case 2:
                final o_2 scorer = (o_2) target;
                Pattern pattern = MediaCodecUtil.a;
                // Higher score sorts first.
                return scorer.b(b) - scorer.b(a);
            default:
                Comparator comparator = (Comparator) target;
                com.google.android.exoplayer2.ui.m0 first = (com.google.android.exoplayer2.ui.m0) a;
                com.google.android.exoplayer2.ui.m0 second = (com.google.android.exoplayer2.ui.m0) b;
                int ignored = TrackSelectionView.o;
                // Each element's format is looked up as first.a.getTrackFormat(first.b), so the
                // comparator compares Format values, not the m0 wrappers.
                return comparator.compare(first.a.getTrackFormat(first.b), second.a.getTrackFormat(second.b));
        }
    }
}
