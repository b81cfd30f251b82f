package com.zalnenor.android.min;

import android.media.MediaPlayer;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;

/**
 * Exceptions during media playback.
 */
public class MediaPlaybackException extends FeedAdRequestException {

  /**
   * Maps a MediaPlayer error code to a numeric code. MALFORMED and UNSUPPORTED both give 405, and
   * any unlisted code gives 400.
   */
  public static int mapErrorCode(int what) {
    switch (what) {
      case MediaPlayer.MEDIA_ERROR_IO:
        return 401; // IO Failed
      case MediaPlayer.MEDIA_ERROR_MALFORMED:
        return 405; // Parse Error
      case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
        return 405; // Unsupported media type
      case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
        return 402; // Media Timeout
    }

    return 400;
  }

  @Override
  public ErrorReason getErrorReason() {
    return ErrorReason.ErrorReasonMediaPlaybackFailed;
  }

  @Override
  public int getErrorCode() {
    // A fixed code for every playback failure, apart from the mapped media code.
    return 3;
  }

  /**
   * @param what  Refer to Google documentation
   * @param extra Refer to Google documentation
   */
  public MediaPlaybackException(int what, int extra, String adUnitId, String sessionId, Tags$GetNativeTagResponse tagResponse, Collection<String> skipUrls) {
    // Both raw values appear in the message; for example, what=1 and extra=-110 give "exception
    // during media playback: 1, -110".
    super(String.format("exception during media playback: %s, %s", what, extra), null, adUnitId, sessionId, tagResponse, skipUrls, mapErrorCode(extra));
  }
}
