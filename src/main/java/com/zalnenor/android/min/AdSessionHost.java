/*
 * Declares a nullable ad session getter, a media event source getter and two methods that post
 * runnables.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdSessionHost {
    
    @Nullable Identifiable getAdSession();

    void postToMain(@NonNull Runnable runnable);

    MediaEventSource getMediaEvents();

    void postToBackground(@NonNull Runnable runnable);
}
