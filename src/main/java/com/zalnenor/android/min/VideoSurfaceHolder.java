/*
 * Pairs an ad view with a surface manager and attaches a supplied surface texture to the view's
 * TextureView.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoSurfaceHolder<T extends NativeAd2> {
    @NonNull
    public final T view;
    @NonNull
    public final SurfaceManager renderer;

    public VideoSurfaceHolder(@NonNull T view, @NonNull SurfaceManager renderer) {
        this.view = view;
        this.renderer = renderer;
    }

    public final void setSurface(@Nullable SurfaceWrapper surfaceWrapper) {
        // Null wrappers are ignored, and the texture is set only when it is a different object
        // from the current one, so repeated calls do not reattach it.
        if (surfaceWrapper != null && surfaceWrapper.texture != view.getTextureView().getSurfaceTexture()) {
            view.getTextureView().setSurfaceTexture(surfaceWrapper.texture);
        }
    }
}
