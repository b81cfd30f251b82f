/*
 * Picks one playable asset from the media files of a VAST result. selectAsset runs each file
 * through checks for a size, MIME type and URL, a supported MIME type, the tag's URL whitelist and
 * blacklist, and the tag's maximum bitrate. Files that pass become assets whose URL is rebuilt by
 * a UrlBuilder, and files whose URL fails to parse are dropped. The rest are sorted by MIME
 * priority, then bitrate, then area, and the first asset gets its scalable, aspect-ratio and
 * responsive flags resolved against the tag. Rejections go to the error callback with a message,
 * except URL-list rejections, which go to the separate consumer.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.MaintainAspectRatio;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Scalable;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MediaAssetSelector implements MediaConfig {

    /**
     * Log tag passed to FeedAdLogger by the validation, bitrate and MIME checks.
     */
    protected static final String TAG = "MediaFilePicker";

    /**
     * These lists are matched against lowercased MIME types, so case does not matter. The image
     * list also accepts the "img/" prefix, and the video list alone decides whether the bitrate
     * limit applies.
     */
    public static final Collection<String> VIDEO_MIME_TYPES = Arrays.asList("video/mp4", "video/3gpp", "video/mp2t", "video/webm", "video/matroska");
    public static final Collection<String> IMAGE_MIME_TYPES = Arrays.asList("image/png", "image/jpg", "image/jpeg", "image/gif", "image/webp", "image/bmp",
            "img/png", "img/jpg", "img/jpeg", "img/gif", "img/webp", "img/bmp");
    public static final Collection<String> HTML_MIME_TYPES = Collections.singletonList("text/html");

    /**
     * Turns the tag response into the UrlBuilder that selectAsset builds once per call and shares
     * across all its assets.
     */
    public final Mapper<Tags$GetNativeTagResponse, UrlBuilder> mapper;

    /**
     * Lower numbers are preferred because compareByKey sorts ascending. For example "Video/MP4"
     * lowercases to "video/mp4" and gives 1, "text/html" gives 2, "image/png" gives 3, and
     * anything else gives 900. The MIME type must not be null, which isValidMediaFile guarantees
     * inside selectAsset.
     */
    public static Integer mimePriority(AdInfo input) {
        final String mimeType = input.getMimeType().toLowerCase();

        if (VIDEO_MIME_TYPES.contains(mimeType)) {
            return 1;
        }

        if (HTML_MIME_TYPES.contains(mimeType)) {
            return 2;
        }

        if (IMAGE_MIME_TYPES.contains(mimeType)) {
            return 3;
        }

        return 900;
    }

    /**
     * Selects an asset, if one is available.
     *
     * @param tagResult           the tag result holding the media files
     * @param vastMacroProcessor  callback for media files blocked by the tag's URL whitelist or blacklist
     * @param errorCallback          callback for errors and warnings
     * @return the best asset, or null if none is available
     */
    @Nullable
    public AdInfo selectAsset(
            @NonNull TagResult tagResult,
            @NonNull ValueConsumer<VastMediaFile> vastMacroProcessor,
            @NonNull PairConsumer<VastMediaFile, String> errorCallback
    ) {
        // The tag config is read once because every file's URL is checked against the same
        // whitelist and blacklist.
        final Models$Tag tag = tagResult.getTagResponse().getTag();
        final Models$TagConfig config = tag.getConfig();

        // Each pair holds the "on" and "off" values that buildScalableAsset resolves against an
        // asset value and a tag value. The responsive pair uses ScalableResponsive as "on" and is
        // resolved against the tag's scalable setting.
        final EnumPair<Scalable> scalable = new EnumPair<>(Scalable.ScalableOn, Scalable.ScalableOff);
        final EnumPair<MaintainAspectRatio> aspectRatio = new EnumPair<>(MaintainAspectRatio.MaintainAspectRatioOn, MaintainAspectRatio.MaintainAspectRatioOff);
        final EnumPair<Scalable> responsive = new EnumPair<>(Scalable.ScalableResponsive, Scalable.ScalableOff);

        final UrlBuilder urlBuilder = this.mapper.apply(tagResult.getTagResponse());

        // The validity filter comes first so the later filters can lowercase a MIME type that is
        // known to be non-null. createAssetFor returns null for a URL it cannot parse, and the
        // next filter removes it. Flags are resolved only after sorting. The javadoc above gives
        // null as the result when nothing survives.
        return (AdInfo) ListQuery.of(tagResult.vastResult.getMediaFiles())
                .filter(file -> checkValidMediaFile(errorCallback, file))
                .filter(file -> checkMimeSupported(errorCallback, file))
                .filter(file -> checkVastUrlAllowed(config, vastMacroProcessor, file))
                .filter(file -> checkBitrateAllowed(tagResult, errorCallback, file))
                .map(file -> createAssetFor(tagResult, urlBuilder, errorCallback, file))
                .filter(asset -> asset != null)
                .sortedBy(sortByKey(), sortByBitrate(), sortByArea())
                .map(asset -> buildScalableAsset(responsive, tag, scalable, aspectRatio, asset))
                .first();
    }

    /**
     * These wrappers only reorder arguments, and the bitrate one also reads the tag's max bitrate,
     * so each stream lambda stays a single call.
     */
    private boolean checkMimeSupported(PairConsumer<VastMediaFile, String> cb, VastMediaFile file) {
        return isMimeSupported(file, cb);
    }

    private boolean checkValidMediaFile(PairConsumer<VastMediaFile, String> cb, VastMediaFile file) {
        return isValidMediaFile(file, cb);
    }

    private boolean checkVastUrlAllowed(Models$TagConfig cfg, ValueConsumer<VastMediaFile> cb, VastMediaFile file) {
        return isVastUrlAllowed(file, cfg, cb);
    }

    private boolean checkBitrateAllowed(TagResult tagResult, PairConsumer<VastMediaFile, String> errorCallback, VastMediaFile file) {
        return isBitrateAllowed(file, tagResult.getTagResponse().getMaxBitrate(), errorCallback);
    }

    /**
     * The resolved URL comes from buildUrl, using the macro mode from the tag's unknown-macros
     * setting, and the raw URL is kept beside it. Flags are copied from the file unresolved. A
     * URISyntaxException is reported with its message and yields null, so the asset is dropped.
     */
    private AdInfo createAssetFor(TagResult tagResult, UrlBuilder mapper, PairConsumer<VastMediaFile, String> errorCallback, VastMediaFile mediaFile) {
        try {
            return new ImmutableAsset(
                    mapper.buildUrl(mediaFile.url, MacroMode.from(tagResult.getTagResponse().getTag().getConfig().getUnknownMacros())),
                    mediaFile.url,
                    mediaFile.mimeType,
                    mediaFile.width,
                    mediaFile.height,
                    mediaFile.bitrate,
                    mediaFile.scalable,
                    mediaFile.maintainAspectRatio,
                    mediaFile.responsive
            );
        } catch (URISyntaxException e) {
            errorCallback.accept(mediaFile, "invalid asset url: " + e.getMessage());
            return null;
        }
    }

    /**
     * If responsive resolves true, scalable is forced to true whatever its own pair says.
     * Responsive and scalable are both resolved against the tag's scalable setting, and aspect
     * ratio against the tag's aspect setting. URLs, size, MIME type and bitrate are copied
     * unchanged into a new asset.
     */
    public static ImmutableAsset buildScalableAsset(EnumPair<Scalable> responsive, Models$Tag tag, EnumPair<Scalable> scalable, EnumPair<MaintainAspectRatio> aspectRatio, AdInfo asset) {
        final boolean resolvedResponsive = responsive.resolve(asset.getResponsive(), tag.getScalable());
        final boolean resolvedScalable = resolvedResponsive || scalable.resolve(asset.getScalable(), tag.getScalable());
        final boolean resolvedAspectRatio = aspectRatio.resolve(asset.getMaintainAspectRatio(), tag.getMaintainAspectRatio());

        return new ImmutableAsset(
                asset.getResolvedUrl(),
                asset.getUrl(),
                asset.getMimeType(),
                asset.getWidth(),
                asset.getHeight(),
                asset.getBitrate(),
                resolvedScalable,
                resolvedAspectRatio,
                resolvedResponsive
        );
    }

    /**
     * Checks that a MediaFile has a size, a mime type and a URL.
     *
     * @param asset a MediaFile
     * @return true if it is valid, false otherwise.
     */
    public boolean isValidMediaFile(final VastMediaFile asset, final PairConsumer<VastMediaFile, String> errorCallback) {
        // Both dimensions must be positive, so a 0x720 file fails. An empty URL still passes,
        // since only null is rejected. On failure the file is logged and reported with its size
        // and MIME type.
        final boolean success = asset.width > 0 && asset.height > 0 && asset.mimeType != null && !asset.mimeType.isEmpty() && asset.url != null;

        if (!success) {
            FeedAdLogger.warn(TAG, "invalid MediaFile: " + asset);
            errorCallback.accept(asset, String.format(Locale.ENGLISH, "failed validation: [size=%dx%d] [mime=%s]", asset.width, asset.height, asset.mimeType));
        }

        return success;
    }

    public final boolean isBitrateAllowed(@NonNull VastMediaFile asset, int maxBitrate, PairConsumer<VastMediaFile, String> errorCallback) {
        // Non-video files pass whatever their bitrate. A video passes when its bitrate is at most
        // the limit, so equal counts as allowed. For example, 2000 with a limit of 1500 is
        // reported as "bitrate too high (2000 > 1500)".
        boolean allowed = !VIDEO_MIME_TYPES.contains(asset.mimeType.toLowerCase()) || asset.bitrate <= maxBitrate;

        if (!allowed) {
            FeedAdLogger.warn(TAG, "invalid bitrate: " + asset);
            errorCallback.accept(asset, String.format(Locale.ENGLISH, "bitrate too high (%d > %d)", asset.bitrate, maxBitrate));
        }

        return allowed;
    }

    public final boolean isVastUrlAllowed(@NonNull VastMediaFile asset, @NonNull Models$TagConfig cfg, @Nullable ValueConsumer<VastMediaFile> cb) {
        // The URL must pass both the whitelist and the blacklist check. The consumer may be null,
        // and it receives only the file, with no message.
        boolean allowed =
                StringMatchers.matchesAnyOrEmpty(asset.url, cfg.getVastRequestWhitelistList()) &&
                        StringMatchers.matchesNoneOrEmpty(asset.url, cfg.getVastRequestBlacklistList());

        if (!allowed && cb != null) {
            cb.accept(asset);
        }

        return allowed;
    }

    public boolean isMimeSupported(final VastMediaFile asset, final PairConsumer<VastMediaFile, String> errorCallback) {
        // A type is supported if it appears in any of the three lists. Unsupported types are
        // logged at debug level, not as a warning, and still reported.
        final String mimeType = asset.mimeType.toLowerCase();
        final boolean supported = VIDEO_MIME_TYPES.contains(mimeType) || IMAGE_MIME_TYPES.contains(mimeType) || HTML_MIME_TYPES.contains(mimeType);

        if (!supported) {
            FeedAdLogger.debug(TAG, "unsupported media type: " + asset);
            errorCallback.accept(asset, "unsupported mime type: " + mimeType);
        }

        return supported;
    }

    /**
     * Descending order: for bitrates 3000 and 1000 the comparison gives 1, negated to -1, so the
     * higher bitrate sorts first.
     */
    public static int compareByBitrateDesc(AdInfo a, AdInfo b) {
        return Integer.valueOf(a.getBitrate()).compareTo(b.getBitrate()) * -1;
    }

    /**
     * Area is height times width in int arithmetic, so 1920x1080 (2073600) sorts before 1280x720
     * (921600).
     */
    public static int compareByAreaDesc(AdInfo a, AdInfo b) {
        final int areaA = a.getHeight() * a.getWidth();
        final int areaB = b.getHeight() * b.getWidth();

        return Integer.valueOf(areaA).compareTo(areaB) * -1;
    }

    /**
     * Sorts ascending by the mapped key, which must not be null for either asset.
     */
    public static int compareByKey(Mapper<AdInfo, Integer> key, AdInfo a, AdInfo b) {
        final Integer keyA = key.apply(a);
        final Integer keyB = key.apply(b);

        return keyA.compareTo(keyB);
    }

    public final Comparator<AdInfo> sortByBitrate() {
        return MediaAssetSelector::compareByBitrateDesc;
    }

    public final Comparator<AdInfo> sortByArea() {
        return MediaAssetSelector::compareByAreaDesc;
    }

    public final Comparator<AdInfo> sortByKey() {
        return (first, second) -> compareByKey(MediaAssetSelector::mimePriority, first, second);
    }

    /**
     * The mapper is stored once and reused for every later selectAsset call.
     */
    public MediaAssetSelector(@NonNull Mapper<Tags$GetNativeTagResponse, UrlBuilder> tagResultUrlBuilder) {
        this.mapper = tagResultUrlBuilder;
    }
}
