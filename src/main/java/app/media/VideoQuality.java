/*
 * Three video presets, each pairing a maximum width with an average bitrate, both rising from LOW
 * to HIGH.
 */
package app.media;

public enum VideoQuality {

    LOW(360, 600),
    MEDIUM(576, 1100),
    HIGH(720, 2000);

    public final int maxWidth;
    public final int averageBitrate;

    VideoQuality(int maxWidth, int averageBitrate) {
        this.maxWidth = maxWidth;
        this.averageBitrate = averageBitrate;
    }
}
