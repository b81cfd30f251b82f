/*
 * Creates loaders for native tag requests. The constructor hands context, ad type, request
 * options, response processor and error handler to AdLoaderFactory and also keeps its own copies.
 * createLoader combines these copies with the FeedAdCore singleton's settings, device parameters,
 * query function and client token. The result is a NativeAdRequest that reports results and
 * failures to the two consumers it is given.
 */
package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdCore;
import com.zalnenor.proto.AdType;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class NativeAdFactory extends AdLoaderFactory {
    @NonNull
    public final Context context2;
    @NonNull
    public final AdType adType;
    @NonNull
    public final ResponseProcessor<Tags$GetNativeTagResponse, NativeTagRequestTask.RequestParams, AdFactory> responseProcessor;
    @NonNull
    public final Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseTransformer;
    @NonNull
    public final ValueSource<RequestOptions> requestOptions;

    @Override
    public NativeTagRequestTask createLoader(ValueConsumer<TagResult> loaded, ValueConsumer<FeedAdRequestException> errorCallback) {
        // Each call builds a new request object and reads the FeedAdCore singleton at that moment,
        // so changes to the core's settings or token apply to loaders created afterwards; listener
        // comes from the superclass and the last argument is null.
        return new NativeAdRequest(this.context2, loaded, errorCallback, this.responseProcessor, FeedAdCore.getInstance().settings, FeedAdCore.getInstance().deviceParams,
                this.adType, FeedAdCore.getInstance().parameters::query, FeedAdCore.getInstance().clientToken, this.requestOptions, this.listener, this.responseTransformer, null);
    }

    public NativeAdFactory(@NonNull Context context, @NonNull AdType adType, @NonNull ResponseProcessor<Tags$GetNativeTagResponse, NativeTagRequestTask.RequestParams, AdFactory> responseProcessor,
                           @NonNull Mapper<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseTransformer, @NonNull ValueSource<RequestOptions> requestOptions,
                           @NonNull ValueConsumer<NativeRequest> errorHandler) {
        super(context, adType, requestOptions, responseProcessor, errorHandler);
        this.context2 = context;
        this.adType = adType;
        this.responseProcessor = responseProcessor;
        this.responseTransformer = responseTransformer;
        this.requestOptions = requestOptions;
    }
}
