/*
 * Expands bracketed macros in ad URL templates. The factories gather the tag's placeholder map and
 * a list of macro values. buildUrl fills the tag placeholders first, then replaces each bracketed
 * macro with its URL-encoded value. Any brackets still left are handled by the chosen MacroMode,
 * and the fixed replacements from UrlEncodings are applied last.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import com.zalnenor.proto.Tags;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacroUrlBuilder implements UrlBuilder {

    @NonNull
    public final Map<String, String> placeholders;
    @NonNull
    public final ConsentData[] macros;

    /**
     * Used for tag-level requests: it uses the tag's request placeholders, and its GDPR and
     * consent values come from the stored preferences.
     */
    @NonNull
    public static MacroUrlBuilder fromNativeTag(@NonNull final Tags.GetNativeTagResponse tag, @NonNull ValueSource<String> packageName, @NonNull ValueSource<String> aidProvider, @NonNull ValueSource<Identifiable> preferences) {

        return new MacroUrlBuilder(
                tag.getTag().getConfig().getVastRequestPlaceholdersMap(),
                new CacheBusterImpl(),
                new SdkInfoParam(),
                new BundleIdParam(packageName),
                new AdvertisingIdParam(aidProvider),
                new BreakPositionValue(tag.getTrackingConfig().getPlacementContext()),
                new GdprParam(NullChecks.mapOrDefault(preferences.fetch(), Identifiable::isGdprEnabled, false)),
                new RegulationsParameter(NullChecks.mapOrDefault(preferences.fetch(), Identifiable::hasNoConsent, false)),
                new GdprConsentParam(preferences.fetch() != null ? preferences.fetch().getId() : null),
                new OmidPartner());
    }

    /**
     * Returns the tracker placeholder map of a tag response, which fromAd uses as its placeholder
     * table.
     */
    public static Map<String, String> getTrackerPlaceholders(final Tags.GetNativeTagResponse tag) {
        return tag.getTag().getConfig().getVastTrackerPlaceholdersMap();
    }

    /**
     * Used for ad-level tracking URLs: it adds playback data such as error code, playhead, asset
     * URI and ad serving id. A missing tag response falls back to an empty placeholder map.
     */
    @NonNull
    public static MacroUrlBuilder fromAd(@NonNull final NativeRequest request, @NonNull ValueSource<String> packageName, @NonNull ValueSource<String> aidProvider) {

        return new MacroUrlBuilder(
                NullChecks.mapOrDefault(request.getTagResponse(), MacroUrlBuilder::getTrackerPlaceholders, new HashMap<>()),
                new ErrorCodeParam(request.getPriority()),
                new ContentPlayheadEvent(request.getOffset()),
                new CacheBusterImpl(),
                new AssetUri(request.getUri()),
                new SdkInfoParam(),
                new BundleIdParam(packageName),
                new AdvertisingIdParam(aidProvider),
                new AdServingIdParam(request.getAdUnitId()),
                new BreakPositionValue(request.getPlacementContext()),
                new UniversalAdIdentifiers(request.getTrackers()),
                new ReasonCode((request instanceof VerificationNotExecutedEvent) ? ((VerificationNotExecutedEvent) request).sampleCount : null),
                new GdprParam(NullChecks.mapOrDefault(request.getAdResponse(), Identifiable::isGdprEnabled, false)),
                new RegulationsParameter(NullChecks.mapOrDefault(request.getAdResponse(), Identifiable::hasNoConsent, false)),
                new GdprConsentParam(request.getAdResponse() != null ? request.getAdResponse().getId() : null)
        );
    }

    /**
     * Macros are applied in array order. Once a token is replaced it no longer has brackets, so
     * the first macro with a non-null value wins a shared name.
     */
    public MacroUrlBuilder(@NonNull Map<String, String> tagPlaceholders, @NonNull ConsentData... dataList) {
        this.placeholders = tagPlaceholders;
        this.macros = dataList;
    }

    @Override
    @NonNull
    public URI buildUrl(@NonNull final String vastUrl, @NonNull MacroMode macroMode) throws URISyntaxException {
            /* Insert user defined macros */
        String urlWithReplacedPlaceholders = PlaceholderUtil.fillPlaceholders(vastUrl, placeholders);
            /* Insert macro values */
        for (ConsentData macro : macros) {
            // A macro with a null value is skipped and its token stays for the leftover pass.
            String value = macro.getValue();
            if (value != null) {
                // The token is the macro's default value in brackets. For example, "CACHEBUSTING"
                // matches "[CACHEBUSTING]" anywhere in the URL.
                final Matcher pMacro = Pattern.compile("\\[" + macro.getDefaultValue() + "]").matcher(urlWithReplacedPlaceholders);
                try {
                    // URL encoding turns $ and \ into percent escapes, so replaceAll never reads
                    // the value as a group reference.
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException ignored) {
                    continue;
                }
                urlWithReplacedPlaceholders = pMacro.replaceAll(value);
            }
        }
        // Non-greedy, so "[A]x[B]" gives the two matches "[A]" and "[B]". Empty "[]" never
        // matches.
        final Matcher pAll = Pattern.compile("(\\[.+?])").matcher(urlWithReplacedPlaceholders);
        StringBuffer sb = new StringBuffer();
        while (pAll.find()) {
            String replacement;
            final String group = pAll.group(1);
            switch (macroMode) {
                // Keeps the token but encodes it. For example, "[TIMESTAMP]" becomes
                // "%5BTIMESTAMP%5D".
                case FullEncoded:
                    try {
                        replacement = URLEncoder.encode(group, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        replacement = "";
                    }
                    break;
                case NegativeOneInvalidSomeZero:
                    replacement = "-1";
                    break;
                case NegativeTwoInvalidSomeZero:
                    replacement = "-2";
                    break;
                // Any other mode removes the leftover token.
                default:
                    replacement = "";
                    break;
            }

            // Every replacement string chosen here holds only digits, a minus sign, percent
            // escapes or nothing, so appendReplacement copies it literally.
            pAll.appendReplacement(sb, replacement);
        }
        pAll.appendTail(sb);

        String result = sb.toString()
                .trim()
                .trim();

        /* Custom replacements */
        for (final String[] entry : UrlEncodings.replacements)
            result = result.replaceAll(entry[0], entry[1]);

        // An empty URL is rejected here, because new URI("") would otherwise succeed.
        if (result.length() == 0) throw new URISyntaxException(result, "cannot be empty");
        return new URI(result);
    }
}
