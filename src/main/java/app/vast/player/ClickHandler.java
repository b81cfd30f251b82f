/*
 * Resolves the URL for a video ad click, hands it to the link handler and runs the given action
 * only when the handler accepts it. A null or empty URL falls back to the click-through URI in
 * videoClicks, and a click that arrives while clickInProgress is set is ignored.
 */
package app.vast.player;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VideoClicks;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The class that handles link handling and checks for duplicates
 */
public final class ClickHandler {
    /**
     * Set for the duration of handleUrl, so a repeated click during that call is dropped.
     */
    public final AtomicReference<Boolean> clickInProgress = new AtomicReference<>(false);

    @NonNull
    public final LinkHandler linkHandler;
    @NonNull
    public final Logger logger;
    @Nullable
    public final VideoClicks videoClicks;

    public ClickHandler(@NonNull Logger logger, @NonNull LinkHandler linkHandler, @Nullable VideoClicks videoClicks) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.logger = Objects.requireNonNull(logger);
        this.videoClicks = videoClicks;
    }

    public final void handleClick(@Nullable String clickUrl, @NonNull Runnable onClickAction) {
        if (TextUtils.isEmpty(clickUrl)) {
            // Falls back to clickThrough.uri; if videoClicks or clickThrough is null, the URL
            // stays null and the next check logs an error without running the action.
            clickUrl = videoClicks == null
                    ? null
                    : videoClicks.clickThrough != null ? videoClicks.clickThrough.uri : null;
        }
        if (TextUtils.isEmpty(clickUrl)) {
            logger.error(LogDomain.VAST, "Cannot handle click due to a missing URL");
        } else if (clickUrl == null) {
            onClickAction.run();
        } else if (!clickInProgress.get()) {
            clickInProgress.set(true);
            if (linkHandler.handleUrl(clickUrl)) {
                onClickAction.run();
            } else {
                logger.error(LogDomain.VAST, "Seems to be an invalid URL: " + clickUrl);
            }
            // Cleared afterwards whether or not the URL was accepted, so the next click is
            // handled.
            clickInProgress.set(false);
        }
    }
}
