/*
 * Plays a GIF by requesting one decoded frame at a time from Glide and swapping it in on the main
 * thread once its display time arrives. loadNextFrame reads the current frame's delay from the
 * GifDecoder, advances the decoder and starts a load into a FrameTarget, which posts itself to
 * handler at that time. handleFrame takes a finished frame, makes it the displayed one, notifies
 * callbacks and calls loadNextFrame again, so playback loops while started is true. The started,
 * loading, firstFrame and cleared flags gate each step. Frames that are replaced, or that arrive
 * after clearing, are posted to the same handler as message 2.
 */
package app.gif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifFrameLoader$FrameCallback;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;

import app.dispatch2.MessageDispatcher;

/** Loads the frames of a GIF one after another and notifies callbacks as each becomes ready. */
public final class GifAnimator {
  /**
   * Holds GifFrameLoader$FrameCallback listeners, notified from last to first in handleFrame each
   * time a new frame becomes displayed.
   */
  public final ArrayList callbacks = new ArrayList();
  public final RequestManager requestManager;
  public final BitmapPool bitmapPool;
  /**
   * Bound to the main looper, so frame messages are handled on the UI thread by the
   * MessageDispatcher created with kind 2.
   */
  public final Handler handler;
  /**
   * The base bitmap request uses no disk or memory cache, the animation pool and a size override;
   * setTransformation reassigns it to the result of applying the transformation.
   */
  public RequestBuilder requestBuilder;
  public final GifDecoder gifDecoder;

  /**
   * loadNextFrame starts work only while this is true; when it is false, handleFrame parks or
   * drops arriving frames instead of showing them.
   */
  public boolean started;
  /** Whether we're waiting for a request to finish before advancing to the next frame. */
  public boolean loading;
  /**
   * Set when playback must restart from the first frame; loadNextFrame rewinds the decoder and
   * clears it, and while stopped, handleFrame drops frames rather than parking them.
   */
  public boolean firstFrame;
  /**
   * When true, handleFrame posts every arriving frame as message 2 without displaying it.
   */
  public boolean cleared;
  /**
   * Target handed to the most recent Glide frame request.
   */
  public FrameTarget loadingTarget;
  /**
   * A finished frame held while playback was stopped; the next loadNextFrame shows it before
   * loading anything new.
   */
  public FrameTarget pendingTarget;
  // The current frame.
  public FrameTarget displayed;
  /**
   * The caller's first frame, returned to bitmapPool once the first decoded frame replaces it.
   */
  public Bitmap sourceBitmap;
  /**
   * Byte size from Util.getBitmapByteSize; for an ARGB_8888 bitmap that is 4 bytes per pixel, so
   * 100x100 gives 40000.
   */
  public int bitmapSize;
  public int width;
  public int height;
  public Transformation transformation;

  public GifAnimator(Glide glide, GifDecoder gifDecoder, int width, int height, Transformation transformation,
      Bitmap firstFrame) {
    // Frames come fresh from the decoder on each request, so neither disk nor memory cache is
    // used, and override fixes the output at the given width and height.
    RequestBuilder requestBuilder =
        Glide.with(glide.getContext()).asBitmap().apply(
            ((RequestOptions)RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).useAnimationPool(true).skipMemoryCache(true).override(width, height)));

    RequestManager requestManager = Glide.with(glide.getContext());
    this.requestManager = requestManager;
    // Messages posted here run on the main thread whichever thread Glide finishes a load on.
    this.handler = new Handler(Looper.getMainLooper(), new MessageDispatcher(this, 2));
    this.bitmapPool = glide.getBitmapPool();
    this.requestBuilder = requestBuilder;

    this.gifDecoder = gifDecoder;

    // Must follow the requestBuilder assignment, because setTransformation applies to it; it also
    // validates and records the first frame.
    setTransformation(transformation, firstFrame);
  }

  /**
   * Advances to the next frame, or back to the first frame when requested, and starts loading it.
   */
  public void loadNextFrame() {
    // Keeps at most one frame request outstanding, and a stopped animator does nothing.
    if (!started || loading) {
      return;
    }

    // A restart rewinds the decoder to the first frame. A parked pendingTarget here would come
    // from the old sequence, so checkArgument throws IllegalArgumentException if one exists.
    if (firstFrame) {
      Preconditions.checkArgument(pendingTarget == null,
          "Pending target must be null when starting from the first frame");
      gifDecoder.resetFrameIndex();
      firstFrame = false;
    }

    // A frame that finished while stopped is shown now instead of loading a new one; handleFrame's
    // own call to loadNextFrame then continues the loop.
    if (pendingTarget != null) {
      FrameTarget toRender = pendingTarget;
      pendingTarget = null;
      handleFrame(toRender);
      return;
    }

    // Set before the request starts so further calls return early until handleFrame clears it.
    loading = true;

    // Get the delay before incrementing the pointer because the delay indicates the amount of time
    // we want to spend on the current frame.
    int delay = gifDecoder.getNextDelay();
    // For example, at uptime 10000 with a 100 ms delay, the next frame is due at 10100 and is
    // posted for that instant.
    long targetTime = SystemClock.uptimeMillis() + delay;

    // After advance, the current index names the frame being requested, and that index is what the
    // target records.
    gifDecoder.advance();

    loadingTarget = new FrameTarget(handler, gifDecoder.getCurrentFrameIndex(), targetTime);

    // A random signature gives every frame request its own cache key.
    RequestBuilder temp = requestBuilder.apply(
        RequestOptions.signatureOf(new ObjectKey(Math.random())));

    // The decoder itself is the load model; the resulting bitmap is delivered to loadingTarget.
    temp.load(gifDecoder).into(loadingTarget);
  }

  public void handleFrame(FrameTarget frame) {
    // Cleared first so that the loadNextFrame call at the end, or any later call, can start the
    // next request.
    loading = false;
    // After clearing, a late frame is never shown; message 2 passes it to the handler instead.
    if (cleared) {
      handler.obtainMessage(2, frame).sendToTarget();
      return;
    }

    if (!started) {
      // While stopped, a frame that arrives after a restart was requested is dropped; otherwise it
      // is parked in pendingTarget so playback can resume from it.
      if (firstFrame) {
        handler.obtainMessage(2, frame).sendToTarget();
      } else {
        pendingTarget = frame;
      }
      return;
    }

    // A frame with no bitmap is not displayed, yet loadNextFrame still runs so playback keeps
    // moving.
    if (frame.resource != null) {
      // The caller's first frame is needed only until a decoded frame replaces it, so it goes back
      // to the pool a single time.
      if (sourceBitmap != null) {
        bitmapPool.put(sourceBitmap);
        sourceBitmap = null;
      }

      FrameTarget previous = displayed;
      displayed = frame;

      // Iterating downward keeps the loop valid if a callback removes itself from the list during
      // onFrameReady.
      for (int i = callbacks.size() - 1; i >= 0; i--) {
        ((GifFrameLoader$FrameCallback) callbacks.get(i)).onFrameReady();
      }

      // The replaced frame is posted as message 2 only after the callbacks have switched to the
      // new one.
      if (previous != null) {
        handler.obtainMessage(2, previous).sendToTarget();
      }
    }

    // Reached in every started case, so each frame, shown or empty, requests its successor.
    loadNextFrame();
  }

  public void setTransformation(Transformation transformation, Bitmap firstFrame) {
    // A null transformation throws before anything changes; a null firstFrame throws after the
    // transformation field has already been set.
    this.transformation = Preconditions.checkNotNull(transformation);
    sourceBitmap = Preconditions.checkNotNull(firstFrame);
    // Adds the transformation to the options used for every later frame request.
    requestBuilder = requestBuilder.apply(new RequestOptions().transform(transformation));

    // Size and dimensions come from the first frame; for example, a 200x100 ARGB_8888 bitmap gives
    // 80000 bytes.
    bitmapSize = Util.getBitmapByteSize(firstFrame);
    width = firstFrame.getWidth();
    height = firstFrame.getHeight();
  }

}
