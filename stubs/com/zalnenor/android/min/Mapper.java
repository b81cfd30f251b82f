// Stand-in for the feed-ad SDK's one-argument function (com.zalnenor.android.min.Mapper), which the tree lacks.
package com.zalnenor.android.min;

public interface Mapper<T, U> {
    U apply(T t);
}
