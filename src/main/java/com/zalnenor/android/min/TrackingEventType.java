/*
 * Lists the tracking event names as enum constants. Their exact spelling is the text that parse
 * matches.
 */
package com.zalnenor.android.min;

import androidx.annotation.Nullable;

public enum TrackingEventType {

    creativeView,
    start,
    midpoint,
    firstQuartile,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    rewind,
    resume,
    fullscreen,
    expand,
    collapse,
    acceptInvitation,
    close,
    impression,
    click,
    error,
    exitFullscreen,
    acceptInvitationLinear,
    closeLinear,
    skip,
    progress,
    viewable,
    notViewable,
    playerExpand,
    playerCollapse,
    timeSpentViewing,
    otherAdInteraction,
    adExpand,
    adCollapse,
    minimize,
    overlayViewDuration,
    verificationNotExecuted,
    loaded
    ;

    @Nullable
    public static TrackingEventType parse(String s) {
        try {
            return TrackingEventType.valueOf(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
