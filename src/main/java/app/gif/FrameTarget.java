/*
 * Receives one decoded GIF frame from Glide and hands it back to the animator's handler. When the
 * bitmap is ready, it is stored and a message with what 1 carrying this target is queued for the
 * uptime in timestamp. A frame that finishes decoding early therefore still waits for its
 * scheduled moment.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class FrameTarget extends CustomTarget {
  public final int frameIndex;
  public final Handler handler;
  /**
   * An absolute time on the SystemClock.uptimeMillis clock, as sendMessageAtTime requires, not a
   * delay.
   */
  public final long timestamp;
  public Bitmap resource;

  public FrameTarget(Handler handler, int frameIndex, long timestamp) {
    this.handler = handler;
    this.frameIndex = frameIndex;
    this.timestamp = timestamp;
  }

  @Override public void onResourceReady(Object resource, Transition transition) {
    this.resource = (Bitmap) resource;
    Message msg = handler.obtainMessage(1, this);
    handler.sendMessageAtTime(msg, timestamp);
  }

  @Override public void onLoadCleared(Drawable placeholder) {
    // Dropping the reference lets Glide reuse the bitmap; handleFrame checks resource for null
    // before displaying a frame.
    resource = null;
  }
}
