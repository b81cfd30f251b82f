/*
 * Draws a View onto a texture Surface from a background thread at up to about 30 frames per
 * second. updateRenderThread starts a RenderThread only when a view and a texture source are both
 * set and visible is true, and stops it when any of these no longer holds. Callers must call
 * updateRenderThread after changing those fields. updateTransform fills the shared matrix that
 * each frame applies to the canvas.
 */
package com.zalnenor.android.min;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.Surface;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewSurfaceRenderer {
    @NonNull
    public final Matrix transform;
    @Nullable
    public TextureSource textureSource;
    @Nullable
    public View view;
    @Nullable
    public RenderThread renderThread;
    public boolean visible;

    // the argument is not used
    public ViewSurfaceRenderer(int mode) {
        transform = new Matrix();
    }

    @AnyThread
    public final synchronized void updateRenderThread() {
        // Synchronized so that two callers cannot both see no running thread and start two of
        // them.
        boolean shouldRun = this.view != null && this.textureSource != null && visible;
        final boolean isRunning = renderThread != null && renderThread.isAlive();
        if (shouldRun && !isRunning) {
            renderThread = new RenderThread();
            renderThread.start();
        } else if (!shouldRun && isRunning) {
            if (renderThread != null) {
                // The thread is stopped by clearing its flag, not by interrupting it, so a frame
                // already in progress finishes first.
                renderThread.running = false;
                renderThread = null;
            }
        }
    }

    public final void updateTransform() {
        // Maps the view's measured size onto the texture size with FILL, which can scale x and y
        // differently. For example, a 200×100 view on a 400×400 texture scales x by 2 and y by 4.
        if (this.view != null && this.textureSource != null) {
            RectF rect = new RectF(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            RectF viewport = new RectF(0, 0, (float) textureSource.width, (float) textureSource.height);
            transform.setRectToRect(rect, viewport, Matrix.ScaleToFit.FILL);
        }
    }

    /**
     * An inner class that reads the outer view, textureSource and transform anew on every frame.
     */
    public class RenderThread extends Thread {
        public volatile boolean running = false;

        @Override
        public synchronized void start() {
            // Set before super.start(), so the run loop does not see false and exit at once.
            this.running = true;
            super.start();
        }

        @Override
        public void run() {
            while (running) {
                long startTime = System.nanoTime();
                // Local copies keep each null check valid even if the fields change during the
                // frame. The thread ends if either field is cleared.
                View innerView = view;
                if (innerView == null) {
                    break;
                }
                TextureSource innerSource = textureSource;
                if (innerSource == null) {
                    break;
                }
                Surface surface = new Surface(innerSource.texture);
                try {
                    Canvas canvas = surface.lockCanvas(null);
                    canvas.setMatrix(transform);
                    innerView.draw(canvas);
                    surface.unlockCanvasAndPost(canvas);
                } catch (Exception ignored) {
                } finally {
                    surface.release();
                }
                long relevantTime = (System.nanoTime() - startTime) / 1000000L;
                final int targetFrameRate = 30;
                // The frame budget is 1000/30 = 33 ms. A 10 ms draw sleeps 23 ms, while a 40 ms
                // draw gives -7 and the sleep is raised to the 5 ms floor, which caps the rate at
                // 200 frames per second.
                int time = (int) ((1000 / targetFrameRate) - relevantTime);
                try {
                    final int maximumFrameRate = 200;
                    Thread.sleep(Math.max(1000 / maximumFrameRate, time));
                } catch (InterruptedException e) {
                    // An interrupt ends the loop after the current frame.
                    running = false;
                }
            }
            running = false;
        }
    }

}
