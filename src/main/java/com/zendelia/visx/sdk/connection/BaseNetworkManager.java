/*
 * Turns the results of ad-unit requests, delivered as Message objects, into action-tracker calls
 * and log entries. Handling runs on the main looper, so the tracker is called on the UI thread
 * whichever thread sends the message. msg.what picks the case: 1 is an exception, 2 is an HTTP
 * response, and 3 is a config error. For case 2, the status code and content type come from the
 * message Bundle and the body from msg.obj. A 200 JSON response is parsed into an APIResponse, and
 * the handler takes the ad markup first, then a mediation fallback, and otherwise reports that
 * there is no ad. The ad label, price and currency are pushed to the manager before the markup is
 * handed on.
 */
package com.zendelia.visx.sdk.connection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zendelia.visx.sdk.VisxAdSDKManager;
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl;
import com.zendelia.visx.sdk.header_bidding.HeaderBiddingHandler;
import com.zendelia.visx.sdk.logger.LogType;
import com.zendelia.visx.sdk.logger.VISXLog;
import com.zendelia.visx.sdk.logger.VisxLogLevel;
import com.zendelia.visx.sdk.mediation.adapter.model.BackfillingResponse;
import com.zendelia.visx.sdk.mediation.adapter.model.Mediation;
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingResponseParser;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;

/**
 * Network manager with basic functionalities.
 */
public class BaseNetworkManager {
    public static final class VISXAdUnitIDResponseHandler extends Handler {
        public final InternalActionTrackerImpl tracker;
        public final VisxAdSDKManager manager;

        public VISXAdUnitIDResponseHandler(VisxAdSDKManager sdkManager) {
            super(Looper.getMainLooper());
            // Captured once, so every result this handler dispatches goes to the same tracker.
            tracker = sdkManager.getInternalActionTracker();
            manager = sdkManager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // What 0 is dropped without any tracker call.
                case 0:
                    // nothing to handle
                    break;
                case 1: {
                    // msg.obj must be non-null here and for a config error (3), because toString()
                    // on null throws. An HTTP response (2) may come with a null body.
                    final String exceptionMessage = "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info: " + msg.obj.toString();
                    tracker.onAdLoadingFailed(exceptionMessage, 200, false);
                    VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, TAG,
                        exceptionMessage, VisxLogLevel.NOTICE,
                        "VISXAdUnitIDResponseHandler.handleMessage()", manager);
                    break;
                }
                case 2:

                    String contenttype_text = "", responseBody;
                    // If the Bundle lacks the status key, statuscode is -1, which reaches the
                    // default branch and is only logged.
                    int statuscode = -1;

                    // status code
                    if (msg.getData() != null) {
                        contenttype_text = msg.getData().getString("contenttype_key");
                        statuscode = msg.getData().getInt("statuscode_key", -1);
                    }

                    switch (statuscode) {
                        case HttpURLConnection.HTTP_OK:
                            // HTML POST handler
                            if (contenttype_text != null) {
                                if (contenttype_text.contains("text/html")) {
                                    // received content
                                    responseBody = msg.obj != null ? msg.obj.toString() : "";

                                    // tell the SDK manager that the ad content has downloaded
                                    this.tracker.handleResponse(responseBody, "text/html");
                                }
                                // JSON handler
                                else if (contenttype_text.contains("text/javascript") || contenttype_text.contains("application/json")) {
                                    responseBody = msg.obj != null ? msg.obj.toString() : "";
                                    // Malformed JSON already reports failure 201 inside this
                                    // constructor; getAdm and getFallback are then both empty, so
                                    // the no-ad branch below also reports 202.
                                    final APIResponse apiResponse = new APIResponse(responseBody, manager);

                                    // Markup takes priority: when adm is non-empty, the fallback
                                    // is never examined.
                                    if (!TextUtils.isEmpty(apiResponse.getAdm())) {
                                        // Extracting ad label and passing it on
                                        final String visxAdLabel = TextUtils.isEmpty(apiResponse.adLabel) ? "" : apiResponse.adLabel;
                                        if (!TextUtils.isEmpty(visxAdLabel)) {
                                            final String adLabel = TextUtils.isEmpty(apiResponse.adLabel) ? "" : apiResponse.adLabel;
                                            // The label is forwarded only when it is non-empty and
                                            // the tracker has a manager.
                                            if (tracker.manager != null && !TextUtils.isEmpty(adLabel)) {
                                                tracker.manager.setAdLabel(adLabel);
                                            }
                                        }
                                        // Extracting price and currency and passing them to the header bidding handler
                                        final String visxPrice = TextUtils.isEmpty(apiResponse.price) ? "" : apiResponse.price;
                                        if (!TextUtils.isEmpty(visxPrice)) {
                                            final String price = TextUtils.isEmpty(apiResponse.price) ? "" : apiResponse.price;
                                            final String currency = TextUtils.isEmpty(apiResponse.currency) ? "" : apiResponse.currency;
                                            if (tracker.manager != null && !TextUtils.isEmpty(price)) {
                                                final HeaderBiddingHandler priceHandler = tracker.manager.headerBiddingHandler;
                                                if (!TextUtils.isEmpty(price)) {
                                                    // Double.parseDouble accepts only Java numeric
                                                    // syntax, so a price such as "1,20" throws
                                                    // NumberFormatException, and this method does not
                                                    // catch it.
                                                    priceHandler.price = Double.parseDouble(price);
                                                } else {
                                                    VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "HeaderBiddingHandler", "HeaderBiddingNoPrice",
                                                        VisxLogLevel.WARNING, "setPrice", priceHandler.manager);
                                                }
                                                // The currency is written only inside the price
                                                // branch, so a response that has a currency but no
                                                // price leaves the handler's currency unchanged.
                                                final HeaderBiddingHandler currencyHandler = tracker.manager.headerBiddingHandler;
                                                if (!TextUtils.isEmpty(currency)) {
                                                    currencyHandler.currency = currency;
                                                } else {
                                                    VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "HeaderBiddingHandler", "HeaderBiddingNoPrice",
                                                        VisxLogLevel.WARNING, "setCurrency", currencyHandler.manager);
                                                }
                                            }
                                        }

                                        VISXLog.log(LogType.REMOTE_LOGGING, TAG, "API Response: " + apiResponse.getAdm(), VisxLogLevel.DEBUG, "VISXAdUnitIDResponseHandler.handleMessage()", manager);

                                        // Handed on as HTML only after the label and price have
                                        // been stored.
                                        this.tracker.handleResponse(apiResponse.getAdm(), "text/html");
                                    } else if (!TextUtils.isEmpty(apiResponse.getFallback())) {
                                        final String fallback = apiResponse.getFallback();
                                        // the fallback counts as empty if it has no mediations or cannot be parsed
                                        boolean fallbackEmpty = false;
                                        // The fallback counts as empty when it equals "{}", yields
                                        // a null or empty mediation list, or throws JSONException
                                        // while parsing; in each of these cases failure 300 is
                                        // reported instead of passing it on.
                                        try {
                                            final BackfillingResponse response = BackfillingResponseParser.parse(fallback);
                                            if (!fallback.equals("{}")) {
                                                final List<Mediation> mediations = response.mediations;
                                                if (mediations == null || mediations.isEmpty()) {
                                                    fallbackEmpty = true;
                                                }
                                            } else {
                                                fallbackEmpty = true;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, "BackfillingMediationHandler",
                                                e.getMessage(), VisxLogLevel.WARNING, "isFallbackEmpty()", manager);
                                            fallbackEmpty = true;
                                        }

                                        if (fallbackEmpty) {
                                            tracker.onAdLoadingFailed("VIS.X: Mediation has failed due to an exception. See stack trace for additional information", 300, true);
                                        } else {
                                            // A usable fallback is passed with content type
                                            // application/json rather than text/html.
                                            this.tracker.handleResponse(apiResponse.getFallback(), "application/json");
                                        }
                                    } else {
                                        // With neither markup nor fallback, the result is reported
                                        // as no ad with code 202, and the full body is attached.
                                        final String noAdMessage = "VIS.X: There is no ad to show. If available, mediation will be initiated. Additional info: " + responseBody;
                                        tracker.onAdLoadingFailed(noAdMessage, 202, true);
                                        VISXLog.log(LogType.CONSOLE, TAG,
                                            noAdMessage, VisxLogLevel.DEBUG, "VISXAdUnitIDResponseHandler.handleMessage()", manager);
                                    }
                                }
                            }
                            break;
                        // Redirect codes are only logged, so the tracker hears nothing for them.
                        case HttpURLConnection.HTTP_MOVED_PERM:
                            Log.v(TAG, "301 Moved Permanently " + msg.obj);
                            break;
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                            Log.i(TAG, "302 Found " + msg.obj);
                            break;
                        // A 204 is reported with code 202, the same code used for a JSON response
                        // without markup or fallback.
                        case HttpURLConnection.HTTP_NO_CONTENT: {
                            // tell the SDK manager that the ad request was successful but that there is no ad available
                            final String noAdMessage = "VIS.X: There is no ad to show. If available, mediation will be initiated. Additional info: " + msg.obj;
                            tracker.onAdLoadingFailed(noAdMessage, 202, true);
                            VISXLog.log(LogType.CONSOLE, TAG,
                                noAdMessage, VisxLogLevel.DEBUG, "VISXAdUnitIDResponseHandler.handleMessage()", manager);
                            break;
                        }
                        // Only 400, 403 and 404 map to code 103; other 4xx codes, such as 401,
                        // fall to the default branch.
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                        case HttpURLConnection.HTTP_FORBIDDEN:
                        case HttpURLConnection.HTTP_NOT_FOUND: {
                            // tell the SDK manager that the server rejected the ad request
                            final String clientErrorMessage = "VIS.X: Ad was requested, but server has responded with HTTP Status Code 4xx. Please ensure proper integration and try again. If this error remains, get in touch with Examplesoft to validate your integration. Additional info: " + msg.obj;
                            tracker.onAdLoadingFailed(clientErrorMessage, 103, true);
                            VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, TAG,
                                clientErrorMessage, VisxLogLevel.INFO, "VISXAdUnitIDResponseHandler.handleMessage()", manager);
                            break;
                        }
                        // 500, 502, 503 and 504 map to code 102 with the third argument false,
                        // whereas the 4xx and no-ad cases pass true.
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                        case HttpURLConnection.HTTP_BAD_GATEWAY:
                        case HttpURLConnection.HTTP_GATEWAY_TIMEOUT: {
                            // tell the SDK manager that the server failed to handle the ad request
                            final String serverErrorMessage = "VIS.X: Ad was requested, but server has responded with HTTP Status Code 5xx. Try again later. Additional info: " + msg.obj;
                            tracker.onAdLoadingFailed(serverErrorMessage, 102, false);
                            VISXLog.log(LogType.CONSOLE, TAG,
                                serverErrorMessage, VisxLogLevel.INFO, "VISXAdUnitIDResponseHandler.handleMessage()", manager);
                            break;
                        }
                        // Any other code, including -1 when no status was supplied, is only
                        // logged.
                        default:
                            // unhandled (error) code
                            Log.v(TAG, "Unhandled status code: " + statuscode);
                    }
                    break;
                case 3:
                    VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, TAG,
                        "Config error -> Additional info: " + msg.obj.toString(), VisxLogLevel.WARNING,
                        "VISXAdUnitIDResponseHandler.handleMessage()", manager);
                    break;
                // Any other what value is reported as failure code 200 and logged.
                default:
                    // unhandled event
                    tracker.onAdLoadingFailed("VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info:  Additional info: Unhandled HTTPConnection event", 200, false);
                    VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, TAG,
                        "VIS.X: Ad response has failed due to an exception. See stack trace for additional information. Additional info:  Additional info: Unhandled HTTPConnection event", VisxLogLevel.NOTICE,
                        "VISXAdUnitIDResponseHandler.handleMessage()", manager);
            }
        }
    }

    private static final String TAG = "BaseNetworkManager";
}
