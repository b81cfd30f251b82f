// Stand-in for MediaEvents of the Open Measurement SDK that the Dailymotion player SDK bundles
// (com.iab.omid.library.dailymotion, not served): the video progress events of one ad session.
// No measurement service runs here, so an event is signalled to nobody.
package com.iab.omid.library.dailymotion.adsession.media;

public final class MediaEvents {

    public void start(float duration, float mediaPlayerVolume) {}

    public void firstQuartile() {}

    public void midpoint() {}

    public void thirdQuartile() {}
}
