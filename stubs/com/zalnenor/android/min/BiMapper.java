// Stand-in for the feed-ad SDK's two-argument function (com.zalnenor.android.min.BiMapper), which the tree lacks.
package com.zalnenor.android.min;

public interface BiMapper<A, B, R> {
    R apply(A a, B b);
}
