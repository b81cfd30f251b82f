/*
 * Parses an ad server response string into public fields. When JsonUtils reports the string valid,
 * the constructor reads the ad markup, checks show_ad, and then reads the fallback, ad label,
 * price and currency in that order. Otherwise it reports load failure 201 to the manager's action
 * tracker and logs the raw response. The markup and fallback getters turn null or empty values
 * into "", so callers can test them with TextUtils.isEmpty.
 */
package com.zendelia.visx.sdk.connection;

import android.text.TextUtils;
import android.util.Log;

import com.visx.sdk.JsonUtils;
import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed ad server response in JSON format.
 */
public class APIResponse {

    private static final String PRICE_KEY = "price";
    private static final String AD_LABEL_KEY = "advertisementMessage";
    private static final String INNER_AD_LABEL_KEY = "aboveContent";
    private static final String ADM_KEY = "adm";
    private static final String FALLBACK_KEY = "fallback";
    private static final String CURRENCY_KEY = "currency";
    private static final String SHOW_AD_KEY = "show_ad";

    public String price;
    public String adLabel;
    public String admMarkup;
    public String fallback;
    public String currency;
    public final String rawResponse;

    /**
     * The manager is used only on the invalid-JSON path, so it must be non-null whenever the
     * response may be malformed.
     */
    public APIResponse(final String rawResponse, VisxAdSDKManager manager) {
        this.rawResponse = rawResponse;

        if (JsonUtils.isValid(rawResponse)) {
            parseAdm();
            checkShowAd();
            parseFallback();
            parseAdLabel();
            parsePrice();
            parseCurrency();
        } else {
            manager.getActionTracker().onAdLoadingFailed("VIS.X: Ad response contains malformed JSON. Get in touch with Examplesoft to validate your integration.", 201, false);
            VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "APIResponse", "Response: " + rawResponse, VisxLogLevel.NOTICE, "APIResponse Constructor", manager);
        }
    }

    public final void parseAdLabel() {
        // Defaults to "", so a missing label leaves the field empty rather than null.
        String adLabel = "";
        try {
            final JSONObject rootObject = new JSONObject(this.rawResponse);
            // Stores the parsed root in the static JsonUtils.jsonObject field, which every
            // response shares.
            JsonUtils.jsonObject = rootObject;

            // The label sits at advertisementMessage.aboveContent; if either key is missing, a
            // JSONException is thrown and caught below, and the label stays "".
            JSONObject labelObject = rootObject.getJSONObject(AD_LABEL_KEY);
            adLabel = labelObject.getString(INNER_AD_LABEL_KEY);

            Log.i(JsonUtils.TAG, "APIResponse: Object key: " + AD_LABEL_KEY +
                " AdLabel key: " + INNER_AD_LABEL_KEY + " Parsed JSON String Value: " + adLabel);
        } catch (final JSONException e) {
            Log.v(JsonUtils.TAG, "APIResponse: Parsing JSON Fail for Ad Label: " + e.getMessage());
        }
        // Assigned outside the try, so the field is set even after a parse failure.
        this.adLabel = adLabel;
    }

    /**
     * Getter method for the fallback
     * Return the fallback value or an empty String if it is null or empty
     */
    public String getFallback() {
        return TextUtils.isEmpty(this.fallback) ? "" : this.fallback;
    }

    /**
     * Getter method for the admMarkup
     * Return the adm value or an empty String if it is null or empty
     */
    public String getAdm() {
        return TextUtils.isEmpty(this.admMarkup) ? "" : this.admMarkup;
    }

    public final void parseCurrency() {
        currency = JsonUtils.getString(rawResponse, CURRENCY_KEY);
    }

    public final void parseAdm() {
        admMarkup = JsonUtils.getString(rawResponse, ADM_KEY);
    }

    public final void parsePrice() {
        price = JsonUtils.getString(rawResponse, PRICE_KEY);
    }

    public final void parseFallback() {
        fallback = JsonUtils.getString(rawResponse, FALLBACK_KEY);
    }

    public final void checkShowAd() {
        JsonUtils.checkKey(rawResponse, SHOW_AD_KEY);
    }
}
