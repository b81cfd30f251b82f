/*
 * Handles Handler messages, with the branch chosen by kind and the target object cast to the type
 * that branch expects. A wrong pairing of kind and target therefore fails with ClassCastException.
 * Kind 0 drives a SelfDestructiveThread, kind 1 drives a SubtitleController, and kind 2 drives a
 * GifAnimator. For the controller, the code shows, hides and selects tracks and picks a default
 * track automatically; for the animator, it delivers and clears frames. Any other kind handles
 * what-0 messages against an o_2 target. The boolean result tells the Handler whether the message
 * was consumed.
 */
package app.dispatch2;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.provider.SelfDestructiveThread;
import androidx.media2.common.SessionPlayer;
import androidx.media2.widget.VideoView;

import app.gif.FrameTarget;
import app.gif.GifAnimator;
import app.subtitle.CaptioningHelper;
import app.subtitle.RenderedTrackItem;
import app.subtitle.SubtitleAnchorView;
import app.subtitle.SubtitleController;
import app.subtitle.SubtitleView;
import app.subtitle.TrackItem;
import app.subtitle.VideoViewTrackListener;

import com.google.android.material.snackbar.o_2;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public final class MessageDispatcher implements Handler.Callback {
    /**
     * 0, 1 and 2 select the branches in handleMessage; every other value falls back to
     * handleSnackbarMessage.
     */
    public final int kind;
    public final Object target;

    public MessageDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (kind) {
            case 0: {
                switch (message.what) {
                    case 0: {
                        var handler =  (SelfDestructiveThread) target;
                        // The pending-message check and the teardown happen under one lock on
                        // handler.a; if a what-1 message is still queued on c, the method returns
                        // at once and b and c are left in place.
                        synchronized (handler.a) {
                            if (handler.c.hasMessages(1)) {
                                return true;
                            }
                            // Otherwise b is quit and both fields are set to null.
                            handler.b.quit();
                            handler.b = null;
                            handler.c = null;
                        }
                        break;
                    }
                    case 1: {
                        var handler =  (SelfDestructiveThread) target;
                        // The message object must be a Runnable; it is passed on to handler.a.
                        handler.a((Runnable) message.obj);
                        break;
                    }
                }
                // Kind 0 reports every message as handled, including unknown what values.
                return true;
            }
            case 1: {
                return handleTrackMessage(message);
            }
            case 2: {
                boolean consumedMessage = false;
                switch (message.what) {
                    case 1: {
                        var gifAnimator = (GifAnimator) target;
                        var frameTarget = (FrameTarget) message.obj;
                        // Only a what-1 frame message counts as consumed; what 2 clears the frame
                        // target through requestManager but still returns false, as does any other
                        // what value.
                        gifAnimator.onFrameReady(frameTarget);
                        consumedMessage = true;
                        break;
                    }
                    case 2: {
                        var gifAnimator = (GifAnimator) target;
                        var frameTarget = (FrameTarget) message.obj;
                        gifAnimator.requestManager.clear(frameTarget);
                        break;
                    }
                }
                return consumedMessage;
            }
        }
        return handleSnackbarMessage(message);
    }

    private boolean handleSnackbarMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        o_2 snackbarrecord = (o_2) target;
        com.google.android.material.snackbar.n_2 r = (com.google.android.material.snackbar.n_2) message.obj;
        // The record is compared by identity with c and d under the lock on a; when it matches
        // either, a(r, 2) runs, and the method returns true whether or not it matched.
        synchronized (snackbarrecord.a) {
            if (snackbarrecord.c == r || snackbarrecord.d == r) {
                snackbarrecord.a(r, 2);
            }
        }
        return true;
    }

    private boolean handleTrackMessage(Message msg) {
        int i = msg.what;

        // what 1 shows the selected track, 2 hides it, 3 selects the track in msg.obj, 4 picks a
        // default track, and any other value returns false. Show and hide set visibilityExplicit,
        // which makes a later what-4 message return at once while selectionExplicit is also set.
        if (i != 1) {
            if (i == 2) {
                // hide the selected track
                SubtitleController controller1 = (SubtitleController) target;
                controller1.visibilityExplicit = true;
                TrackItem current = controller1.selectedTrack;
                // Only a visible track is hidden. The cast requires every selected track to be a
                // RenderedTrackItem; a track without a view just has its flag cleared.
                if (current != null && current.visible) {
                    SubtitleView view = ((RenderedTrackItem) current).view;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        view.applyVisibility();
                    }
                    current.visible = false;
                }
                return true;
            }
        } else {
            // show the selected track
            SubtitleController controller0 = (SubtitleController) target;
            controller0.visibilityExplicit = true;
            TrackItem current = controller0.selectedTrack;
            // Showing is skipped when the track is already visible, so repeated what-1 messages
            // make no further view calls.
            if (current != null && !current.visible) {
                current.visible = true;
                SubtitleView view = ((RenderedTrackItem) current).view;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    view.applyVisibility();
                }
            }
            return true;
        }

        if (i == 3) {
            // select the track carried by the message
            SubtitleController controller = (SubtitleController) target;
            TrackItem track = (TrackItem) msg.obj;
            controller.selectionExplicit = true;
            // Selecting the track that is already selected changes nothing beyond setting
            // selectionExplicit.
            if (controller.selectedTrack != track) {
                // The previous track is hidden and notified before selectedTrack changes; then the
                // new track is notified and made visible, so of the two, only the new one ends up
                // visible.
                if (controller.selectedTrack != null) {
                    TrackItem previous = controller.selectedTrack;
                    if (previous.visible) {
                        SubtitleView view = ((RenderedTrackItem) previous).view;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                            view.applyVisibility();
                        }
                        previous.visible = false;
                    }
                    controller.selectedTrack.onSelectionChanged();
                }
                controller.selectedTrack = track;
                // The anchor gets the new track's view, or null when the selection was cleared.
                if (controller.anchor != null) {
                    SubtitleView anchor;
                    if (controller.selectedTrack == null) {
                        anchor = null;
                    } else {
                        RenderedTrackItem trackItem = (RenderedTrackItem) controller.selectedTrack;
                        anchor = trackItem.view;
                    }
                    ((SubtitleAnchorView) controller.anchor).setSubtitleView(anchor);
                }
                if (controller.selectedTrack != null) {
                    controller.selectedTrack.onSelectionChanged();
                    TrackItem selected = controller.selectedTrack;
                    if (!selected.visible) {
                        selected.visible = true;
                        SubtitleView view = ((RenderedTrackItem) selected).view;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            view.applyVisibility();
                        }
                    }
                }

                if (controller.trackListener != null) {
                    VideoView videoView = ((VideoViewTrackListener) controller.trackListener).videoView;

                    // The VideoView side is found by a reverse lookup: the first entry of map m
                    // whose value is this very track (compared with ==) gives the key stored in o,
                    // and p is shown. If no entry matches, o and p stay as they were; a null track
                    // clears o and hides p.
                    if (track != null) {
                        SessionPlayer.TrackInfo trackKey = null;
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) videoView.m).entrySet()) {
                            if (entry.getValue() == track) {
                                trackKey = (SessionPlayer.TrackInfo) entry.getKey();
                                break;
                            }
                        }
                        if (trackKey != null) {
                            videoView.o = trackKey;
                            videoView.p.setVisibility(View.VISIBLE);
                        }
                    } else {
                        videoView.o = null;
                        videoView.p.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } else if (i == 4) {
            // select default track
            SubtitleController controller = (SubtitleController) target;
            // A what-4 message while both flags are set does nothing. With only selectionExplicit
            // set, visibility is recomputed once and visibilityExplicit is reset, and automatic
            // selection still runs below.
            if (controller.selectionExplicit) {
                if (controller.visibilityExplicit) {
                    return true;
                }
                // Show the selected track when captioning is on or the track is forced, else hide it
                boolean showSelected = CaptioningHelper.isEnabled(controller.captioning);
                if (!showSelected) {
                    TrackItem current = controller.selectedTrack;
                    if (current != null) {
                        int forced;
                        try {
                            // MediaFormat.getInteger throws NullPointerException when the key is
                            // absent and ClassCastException when it holds another type; both cases
                            // count as not forced.
                            forced = current.format.getInteger(MediaFormat.KEY_IS_FORCED_SUBTITLE);
                        } catch (NullPointerException | ClassCastException e) {
                            forced = 0; // value was null / is not int
                        }
                        showSelected = forced != 0;
                    }
                }
                if (showSelected) {
                    controller.processMessage(controller.handler.obtainMessage(1));
                } else if (controller.selectedTrack != null
                        && ((RenderedTrackItem) controller.selectedTrack).view != null) {
                    controller.processMessage(controller.handler.obtainMessage(2));
                }
                controller.visibilityExplicit = false;
            }
            Locale locale = CaptioningHelper.getLocale(controller.captioning);
            Locale matchLocale;
            // Without a captioning locale, the device default locale is used for matching, but the
            // default-track bonus and rule below still test the original locale for null.
            if (locale == null) {
                matchLocale = Locale.getDefault();
            } else {
                matchLocale = locale;
            }
            // When captioning is off, only forced subtitle tracks can be chosen.
            boolean shouldSelectForcedTrack = !CaptioningHelper.isEnabled(controller.captioning);
            TrackItem defaultTrack = null;
            // Tracks are scanned under tracksLock; the selection itself happens after the lock is
            // released.
            synchronized (controller.tracksLock) {
                int maxScore = -1;
                for (TrackItem candidate : (ArrayList<TrackItem>) controller.tracks) {
                    MediaFormat mediaFormat = candidate.format;
                    String language = mediaFormat.getString(MediaFormat.KEY_LANGUAGE);
                    int forced;
                    try {
                        forced = mediaFormat.getInteger(MediaFormat.KEY_IS_FORCED_SUBTITLE);
                    } catch (NullPointerException | ClassCastException e) {
                        forced = 0; // value was null / is not int
                    }
                    boolean isForcedSubtitle = forced != 0;
                    int autoselect;
                    try {
                        autoselect = mediaFormat.getInteger(MediaFormat.KEY_IS_AUTOSELECT);
                    } catch (NullPointerException | ClassCastException e) {
                        // A missing autoselect key counts as autoselect, while missing forced and
                        // default keys count as false.
                        autoselect = 1; // default value
                    }
                    boolean isAutoSelect = autoselect != 0;
                    int dflt;
                    try {
                        dflt = mediaFormat.getInteger(MediaFormat.KEY_IS_DEFAULT);
                    } catch (NullPointerException | ClassCastException e) {
                        dflt = 0; // default value
                    }
                    boolean isDefault = dflt != 0;
                    // A locale with an empty language matches every track; otherwise the track
                    // language must equal either the three-letter or the two-letter language code.
                    boolean languageMatches = (matchLocale == null ||
                            matchLocale.getLanguage().equals("") /* locale is empty */ ||
                            matchLocale.getISO3Language().equals(language) /* or matches ISO3 locale */ ||
                            matchLocale.getLanguage().equals(language) /* or matches language locale */ );
                    // Worked scores, with no captioning locale: a non-forced default autoselect
                    // track in a matching language scores 8 + 4 + 0 + 1 = 13, and a forced
                    // autoselect matching track scores 0 + 0 + 0 + 1 = 1. A non-autoselect track
                    // adds 2.
                    int score = (isForcedSubtitle ? 0 : 8) +
                            ((locale == null && isDefault) ? 4 : 0) +
                            (isAutoSelect ? 0 : 2) +
                            (languageMatches ? 1 : 0);
                    // Without captioning only forced tracks are candidates.
                    if (shouldSelectForcedTrack && !isForcedSubtitle) {
                        continue;
                    }
                    // A default track without a locale, or a matching track that may be picked,
                    // wins when it has the highest score so far.
                    if (((locale == null && isDefault) ||
                            (languageMatches && (isAutoSelect || isForcedSubtitle || locale != null))) &&
                            score > maxScore) {
                        // maxScore starts at -1, so the first eligible track always wins; the
                        // strict comparison keeps the earliest track among equal scores.
                        maxScore = score;
                        defaultTrack = candidate;
                    }
                }
            }
            // Deselect current track and select the "best" one.
            if (defaultTrack != null) {
                // selectionExplicit is reset right after selectTrack, so the automatic pick is not
                // left marked as explicit; unless visibility was set explicitly, a what-1 message
                // then shows the chosen track.
                controller.selectTrack(defaultTrack);
                controller.selectionExplicit = false;
                if (!controller.visibilityExplicit) {
                    controller.processMessage(controller.handler.obtainMessage(1));
                    controller.visibilityExplicit = false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
