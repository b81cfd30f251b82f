/*
 * Sends native ad events in the background and then follows up on tracker URLs. accept starts the
 * task on the AsyncTask thread pool. For each request, doInBackground builds a protobuf
 * NativeEvent from session, device and request data and POSTs it. It then fetches every skip URL
 * through requestHandler and reports request, response or failure tracker events to eventCallback.
 * onPostExecute hands the combined success flag to completionCallback.
 */
package com.zalnenor.android.min;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.ResultMapper;
import app.feedad.dispatch.FunctionDispatcher;

import com.zalnenor.proto.ErrorReason;
import com.zalnenor.proto.Events$CreateNativeEventRequest;
import com.zalnenor.proto.Models$NativeEvent;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NativeEventTask extends AsyncTask implements ValueConsumer<NativeRequest> {
    @NonNull
    public final DeviceRequestParams deviceInfo;
    @NonNull
    public final ResponseFetcher<SessionInfo2> clientProvider;
    @NonNull
    public final ValueConsumer<NativeRequest> eventCallback;
    @Nullable
    public final ValueConsumer<Boolean> completionCallback;

    /**
     * Given each skip URL and the request, supplies the client that fetches it; a throw here is
     * reported as a failure for that URL.
     */
    @NonNull
    public final ThrowingBiFunction<String, NativeRequest, HttpClient> requestHandler;

    public NativeEventTask(@NonNull ResponseFetcher<SessionInfo2> clientProvider,
                           @NonNull DeviceRequestParams deviceInfo,
                           @NonNull ThrowingBiFunction<String, NativeRequest, HttpClient> requestHandler,
                           @Nullable ValueConsumer<Boolean> completionCallback,
                           @NonNull ValueConsumer<NativeRequest> eventCallback) {
        this.clientProvider = NullChecks.requireNonNull(clientProvider);
        this.deviceInfo = NullChecks.requireNonNull(deviceInfo);
        this.requestHandler = NullChecks.requireNonNull(requestHandler);
        this.completionCallback = completionCallback;
        this.eventCallback = eventCallback;
    }

    public static void setLocation(Models$NativeEvent.NativeEventBuilder builder, Location location) {
        builder.setGeolocationAccuracy2(location.getAccuracy()).setGeolocationLatitude2(location.getLatitude()).setGeolocationLongitude2(location.getLongitude());
    }

    /**
     * A throw for one URL is caught and reported, so the remaining URLs are still fetched. Tracker
     * events go out only when the tag-response flag check yields true and the request id, session
     * id and event type are all non-null. Returns true whenever it does not throw, including when
     * there are no skip URLs.
     */
    public boolean dispatchEvents(NativeRequest request) {
        final Collection<String> skipUrls = request.getSkipUrls();
        if (skipUrls != null) {
            for (String url : skipUrls) {
                try {
                    HttpClient httpClient = requestHandler.apply(url, request);
                    boolean acceptsManagedType = NullChecks.mapOrDefault(request.getTagResponse(), new FunctionDispatcher(29), Boolean.FALSE);
                    if (acceptsManagedType && request.getRequestId() != null && request.getSessionId() != null && request.getEventType() != null) {
                        final Map<String, String> headers = request.getHeaders();
                        // A null header map becomes an empty one, so the request event always
                        // carries headers.
                        Map<String, String> requestHeaders = new HashMap<>();
                        if (headers != null) {
                            requestHeaders = headers;
                        }
                        eventCallback.accept(new VastTrackerRequestEvent(request.getRequestId(), request.getSessionId(), request.getTagResponse(), requestHeaders, httpClient.uri, url, ErrorUtils2.toVastEventName(request.getEventType())));
                    }
                    // The request event goes out before execute, so listeners see it even when the
                    // fetch then fails.
                    TrackingPayload response = httpClient.execute(null);
                    if (NullChecks.mapOrDefault(request.getTagResponse(), new ResultMapper(0), Boolean.FALSE)) {
                        if (request.getRequestId() != null && request.getSessionId() != null && request.getEventType() != null) {
                            eventCallback.accept(new VastTrackerResponseEvent(request.getRequestId(), request.getSessionId(), request.getTagResponse(), response.primaryOptions, response.url, url, ErrorUtils2.toVastEventName(request.getEventType()), response.body, response.code));
                        }
                    }
                } catch (Throwable e) {
                    if (NullChecks.mapOrDefault(request.getTagResponse(), new ResultMapper(1), Boolean.FALSE)) {
                        if (request.getRequestId() != null && request.getSessionId() != null && request.getEventType() != null) {
                            // Only FeedAdRequestException carries its own reason; any other
                            // throwable is reported as ErrorReasonUnknown.
                            final ErrorReason errorReason = e instanceof FeedAdRequestException ? ((FeedAdRequestException)e).getErrorReason() : ErrorReason.ErrorReasonUnknown;
                            eventCallback.accept(new VastTrackerFailedEvent(request.getRequestId(), request.getSessionId(), request.getTagResponse(), e, errorReason, url, ErrorUtils2.toVastEventName(request.getEventType())));
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public Object doInBackground(Object[] nativeRequests) {
        boolean send = true;
        for (NativeRequest request : (NativeRequest[]) nativeRequests) {
            try {
                buildAndPost(request);
                request.toString();
            } catch (Throwable t) {
                Log.getStackTraceString(t);
                send = false;
            }

            try {
                dispatchEvents(request);
                request.toString();
            } catch (Throwable t) {
                Log.getStackTraceString(t);
                send = false;
            }
        }

        return send;
    }

    @Override
    public void onPostExecute(Object o) {
        // Runs on the main thread with the Boolean from doInBackground; with a null
        // completionCallback nobody is told.
        final Boolean sendSucceeded = (Boolean) o;
        if (completionCallback != null) {
            completionCallback.accept(sendSucceeded);
        }
    }

    @Override
    public void accept(NativeRequest nativeRequest) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NativeRequest[]{nativeRequest});
    }

    /**
     * Fills the shared fields first and then lets the request add its own. It wraps the event in a
     * CreateNativeEventRequest and POSTs its bytes to 1/native/events; failures surface as the
     * declared exceptions.
     */
    public boolean buildAndPost(NativeRequest request) throws HttpStatusException, ModelMappingException, UnsupportedEncodingException {
        Models$NativeEvent.NativeEventBuilder builder = Models$NativeEvent.newBuilder();
        final SessionInfo2 clientInfo = clientProvider.fetch();
        builder.setSessionId2(clientInfo.sessionId);
        builder.setConnectivity2(deviceInfo.getScreenWidth());
        NullChecks.ifPresent(deviceInfo.getLocation(), location -> setLocation(builder, location));
        builder.setClientCreatedAt2(request.getTimestamp());
        // Runs last, so a field the request sets again replaces the shared value.
        request.populateEvent(builder);
        Events$CreateNativeEventRequest graphEvent = Events$CreateNativeEventRequest.newBuilder().setEvent(builder.build()).build();
        new ProtobufHttpRequest(HttpMethod.POST, ApiUrlBuilder.resolve("1/native/events")).execute(graphEvent.toByteArray());
        return true;
    }
}
