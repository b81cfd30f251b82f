/*
 * Runs one ad request in the background: it fetches the native tag response, loads the VAST ad it
 * names, passes the result through a fixed chain of processors and delivers a TagResult to
 * resultListener. accept starts the task on the thread pool, onPreExecute stamps a request id from
 * requestCounter, doInBackground runs fetchTag, processTag, fetchVast and applyProcessors in that
 * order, and onPostExecute forwards the result only when its id still matches the counter.
 * Failures arrive as request exceptions and are posted to errorListener on the main thread instead
 * of being returned.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.AdType;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeTagRequestTask extends AsyncTask<NativeTagRequestTask.RequestParams, FeedAdRequestException, TagResult> implements ValueConsumer<NativeTagRequestTask.RequestParams> {
    public final Context context;
    public final ValueConsumer<TagResult> resultListener;
    public final ValueConsumer<FeedAdRequestException> errorListener;
    public final BiMapper<Tags$GetNativeTagResponse, RequestParams, AdFactory> vastClientFactory;
    public final ResponseFetcher<SessionInfo2> tagFetcher;
    public final ValueConsumer<NativeRequest> eventListener;
    public final Mapper<String, Map<String, String>> headersProvider;
    public final ValueSource<RequestOptions> requestOptions;
    public final ClientToken settings;
    /**
     * Counter shared by onPreExecute and onPostExecute; it starts at 0 in the constructor, so the
     * first run gets id 1.
     */
    public final AtomicInteger requestCounter;
    public final DeviceRequestParams cacheManager;
    public final AdType config;
    /**
     * Id stamped on the main thread in onPreExecute and read once by doInBackground.
     */
    public int requestId;

    /**
     * Inputs for one tag request; filter and options may be null and are handed unchanged to
     * NativeTagRequest.
     */
    public static class RequestParams {
        public final String tagId;
        @Nullable
        public final StringBoolPair filter;
        public final String adUnitId;
        public final boolean allowCache;
        @Nullable
        public final Identifiable options;

        public RequestParams(@NonNull String tagId, boolean allowCache, @NonNull String adUnitId, @Nullable StringBoolPair filter, @Nullable Identifiable options) {
            this.tagId = tagId;
            this.allowCache = allowCache;
            this.adUnitId = adUnitId;
            this.filter = filter;
            this.options = options;
        }
    }

    public ResponseFetcher<Tags$GetNativeTagResponse> createTagRequest(RequestParams params) {
        // Builds a fresh NativeTagRequest per call; headers are supplied through a lambda, so
        // headersProvider is consulted with the tag id only when the request invokes it.
        return new NativeTagRequest(
                params.tagId,
                params.adUnitId,
                tagFetcher,
                params.allowCache,
                cacheManager,
                settings,
                config,
                () -> getHeaders(params),
                requestOptions,
                eventListener,
                params.filter,
                params.options);
    }

    /**
     * Maps every failure of the fetch to one of three exceptions: a 404 status becomes a no-fill
     * error, a failure while the device has no connected or connecting network becomes a
     * no-connection error, and anything else is wrapped as an API error. For example, a 500 status
     * with the network up becomes ApiException2, while the same status offline becomes
     * NoConnectionException.
     */
    public Tags$GetNativeTagResponse fetchTag(@NonNull RequestParams params) throws NoConnectionException, NoFillError, ApiException2 {
        RequestLogger.getInstance();
        ResponseFetcher<Tags$GetNativeTagResponse> tagRequest = createTagRequest(params);
        try {
            FeedAdLogger.verbose("RequestHandler", "requesting tag: " + params.tagId);

            return tagRequest.fetch();
        } catch (Throwable t) {
            // The 404 check comes first, so a missing tag is reported as no fill even when the
            // network is down.
            if (t instanceof HttpStatusException && ((HttpStatusException) t).statusCode == 404) {
                throw new NoFillError(params.tagId, params.adUnitId, "ad server returned 404", null, null);
            }

            // A missing ConnectivityManager is treated the same as having no active network.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (!isConnected) {
                throw new NoConnectionException(t, params.tagId, params.adUnitId, null, null);
            }
            throw new ApiException2("error requesting tag", t, params.tagId, params.adUnitId);
        } finally {
            RequestLogger.getInstance();
        }
    }

    /**
     * Identity hook between fetching and VAST loading; it returns the response unchanged, and a
     * subclass can override it to adjust the response before fetchVast sees it.
     */
    public Tags$GetNativeTagResponse processTag(Tags$GetNativeTagResponse tagResponse) {
        return tagResponse;
    }

    /**
     * Creates a VAST client for this response and loads the ad from the tag's VAST URL; a result
     * with no trackers is rejected as having no media files.
     */
    public TagInfo fetchVast(RequestParams params, Tags$GetNativeTagResponse tagResponse) throws FeedAdRequestException {
        RequestLogger.getInstance();
        String vastUrl = tagResponse.getTag().getVastUrl();

        AdFactory vastClient = vastClientFactory.map(tagResponse, params);

        try {
            TagInfo rv = vastClient.createAd(tagResponse.getTag().getVastUrl());

            if (rv.getTrackers().isEmpty()) {
                throw new NoMediaFilesException("no media files found!", null, 401);
            }

            return rv;
        } catch (VastException e) {
            // try to give a meaningful error reason
            FeedAdRequestException error;
            // Chooses the error type: NoFillException, or a network failure whose cause is an HTTP
            // 404, becomes NoFillError, any other network failure becomes NetworkError, and all
            // other VAST exceptions become VastParsingError; each carries the response and the
            // exception's reasons.
            if (e instanceof NoFillException) {
                error = new NoFillError(params.tagId, params.adUnitId, e.getMessage(), tagResponse, e.reasons);
            } else if (e instanceof NetworkException) {
                if (e.getCause() instanceof HttpStatusException && ((HttpStatusException) e.getCause()).statusCode == 404) {
                    error = new NoFillError(params.tagId, params.adUnitId, e.getMessage(), tagResponse, e.reasons);
                } else {
                    error = new NetworkError("error requesting VAST", e, params.tagId, params.adUnitId, tagResponse, e.reasons);
                }
            } else {
                error = new VastParsingError(e, params.tagId, params.adUnitId, tagResponse, e.reasons);
            }

            // report error
            if (tagResponse.getReportingShouldSample()) {
                // Sent only for responses with sampled reporting; the mapped error below is thrown
                // either way.
                eventListener.accept(new VerboseVastTagFailure(params.tagId, params.adUnitId, tagResponse, e, error.getErrorReason(), e.details));
            }

            throw error;
        } finally {
            RequestLogger.getInstance();
        }
    }

    // evaluates the request details without using the results
    public static void logRequestStart(RequestParams params, Tags$GetNativeTagResponse response, TrackerSpec tracker) {
        String tagId = params.tagId;
        String adUnitId = params.adUnitId;
        tracker.getTrackingUrl();
        tracker.getEventType();
        response.getPlacementGroupId();
        MacroMode.of(response.getTag().getConfig().getUnknownMacros());
        response.getTrackingConfig().getPlacementContext();
        System.currentTimeMillis();
        NativeAdData instance = CoreRegistry.getInstance().getEntry(adUnitId);
        if (instance != null) {
            final TagInfo adResponse = instance.getAdResponse();
            if (adResponse != null) {
                adResponse.getCreativeId();
            }
            if (adResponse == null) {
                Collections.emptyList();
            } else {
                adResponse.getVerificationTrackers();
            }
            instance.getAdInfo();
        } else {
            Collections.emptyList();
        }
    }

    // evaluates the request details without using the results
    public static void logRequestEnd(RequestParams params, Tags$GetNativeTagResponse response, TrackerSpec tracker) {
        String tagId = params.tagId;
        String adUnitId = params.adUnitId;
        tracker.getTrackingUrl();
        tracker.getEventType();
        response.getPlacementGroupId();
        MacroMode.of(response.getTag().getConfig().getUnknownMacros());
        response.getTrackingConfig().getPlacementContext();
        System.currentTimeMillis();
        NativeAdData instance = CoreRegistry.getInstance().getEntry(adUnitId);
        if (instance != null) {
            final TagInfo adResponse = instance.getAdResponse();
            if (adResponse != null) {
                adResponse.getCreativeId();
            }
            if (adResponse == null) {
                Collections.emptyList();
            } else {
                adResponse.getVerificationTrackers();
            }
            instance.getAdInfo();
        } else {
            Collections.emptyList();
        }
    }

    /**
     * Builds a new list of processors per call, applied in list order: impression tracker filter,
     * third-party tracker filter, then skip offset calculation. With sampled reporting the two
     * filters receive listeners that run logRequestStart and logRequestEnd for each tracker;
     * otherwise both share one listener that does nothing.
     */
    public Iterable<BiMapper<Tags$GetNativeTagResponse, TagInfo, TagInfo>> createProcessors(RequestParams params, Tags$GetNativeTagResponse tagResponse) {
        ValueConsumer<TrackerSpec> impressionListener;
        ValueConsumer<TrackerSpec> thirdpartyListener;
        if (tagResponse.getReportingShouldSample()) {
             impressionListener = tracker -> logRequestStart(params, tagResponse, tracker);
             thirdpartyListener = tracker -> logRequestEnd(params, tagResponse, tracker);
        } else {
            impressionListener = tracker -> { };
            thirdpartyListener = impressionListener;
        }

        ArrayList<BiMapper<Tags$GetNativeTagResponse, TagInfo, TagInfo>> processors = new ArrayList<>();
        processors.add(new TrackerFilter(impressionListener));
        processors.add(new ThirdPartyTrackerFilter(thirdpartyListener));
        processors.add(new SkippableOffsetCalculator());
        return processors;
    }

    public TagInfo applyProcessors(RequestParams params, TagInfo vastResult, Tags$GetNativeTagResponse tagResponse) {
        // Feeds each processor's output into the next, so the skip offset step works on the
        // TagInfo already returned by both filters.
        for (BiMapper<Tags$GetNativeTagResponse, TagInfo, TagInfo> processor : createProcessors(params, tagResponse)) {
            vastResult = processor.map(tagResponse, vastResult);
        }
        return vastResult;
    }

    @Override
    public void accept(RequestParams params) {
        // Runs on the shared thread pool rather than the default serial executor; as an AsyncTask,
        // an instance can be executed only once, so each request needs a new task.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public NativeTagRequestTask(
            @NonNull Context context,
            @NonNull ValueConsumer<TagResult> resultListener,
            @NonNull ValueConsumer<FeedAdRequestException> errorListener,
            @NonNull BiMapper<Tags$GetNativeTagResponse, RequestParams, AdFactory> vastClientFactory,
            @NonNull ResponseFetcher<SessionInfo2> tagFetcher,
            @NonNull ValueConsumer<NativeRequest> eventListener,
            @NonNull DeviceRequestParams cacheManager,
            @NonNull AdType config,
            @NonNull Mapper<String, Map<String, String>> headersProvider,
            @NonNull ValueSource<RequestOptions> requestOptions,
            @NonNull ClientToken settings) {

        // Keeps the application context so the task does not hold on to a shorter-lived context
        // such as an Activity.
        this.context = NullChecks.requireNonNull(context).getApplicationContext();
        this.resultListener = NullChecks.requireNonNull(resultListener);
        this.errorListener = NullChecks.requireNonNull(errorListener);
        this.vastClientFactory = NullChecks.requireNonNull(vastClientFactory);
        this.tagFetcher = NullChecks.requireNonNull(tagFetcher);
        this.eventListener = eventListener;
        this.cacheManager = NullChecks.requireNonNull(cacheManager);
        this.config = config;
        this.headersProvider = headersProvider;
        this.requestOptions = NullChecks.requireNonNull(requestOptions);
        this.settings = settings;
        this.requestCounter = new AtomicInteger(0);
    }

    /**
     * Headers are looked up by tag id only; the ad unit id plays no part.
     */
    private Map getHeaders(RequestParams params) {
        return headersProvider.map(params.tagId);
    }

    @Override
    public void onPreExecute() {
        // onPreExecute runs on the main thread before doInBackground, so the id is set before the
        // background work reads it.
        this.requestId = requestCounter.incrementAndGet();
    }

    @WorkerThread
    @Override
    public TagResult doInBackground(RequestParams... params) {
        // With no params, the error is posted to errorListener on the main thread, and
        // onPostExecute ignores the null result.
        if (params.length == 0) {
            ThreadUtils.runOnMainThread(() -> errorListener.accept(new InvalidRequestResult("no request supplied", null, null)));
            return null;
        }

        // only the most recent request is handled
        final RequestParams mostRecentRequest = params[params.length - 1];
        // Copied once so the TagResult carries the id assigned for this run even if the field
        // changes later.
        final int requestId = this.requestId;
        try {
            // A failure in any step skips the remaining ones; the order matters because fetchVast
            // needs the tag response and the processors need both results.
            Tags$GetNativeTagResponse tagResponse = fetchTag(mostRecentRequest);
            tagResponse = processTag(tagResponse);

            TagInfo vastResult = fetchVast(mostRecentRequest, tagResponse);

            vastResult = applyProcessors(mostRecentRequest, vastResult, tagResponse);

            FeedAdLogger.verbose("RequestHandler", "vast request complete: " + mostRecentRequest.tagId);
            RequestLogger.getInstance();
            return new TagResult(requestId, tagResponse, vastResult);
        } catch (FeedAdRequestException e) {
            // Only request exceptions are caught here; any other exception leaves doInBackground
            // uncaught.
            ThreadUtils.runOnMainThread(() -> errorListener.accept(e));

            return null;
        }
    }

    @Override
    public void onPostExecute(TagResult result) {
        // only call the consumer if there is a result and its requestId matches the
        // latest requestId
        FeedAdLogger.debug("RequestHandler", "onPostExecute: " + requestCounter.get());
        // Errors were already posted from doInBackground and are not filtered by request id.
        if (result == null || result.requestId != requestCounter.get()) {
            return;
        }
        // Runs on the main thread, as onPostExecute does for every AsyncTask.
        resultListener.accept(result);
    }
}
