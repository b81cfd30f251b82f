/*
 * Builds NativeTagRequestTask instances for one ad type. It combines the fixed pieces given to the
 * constructor (context, options source, tag-response mapper and request listener) with values read
 * from the FeedAdCore singleton.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdCore;
import com.zalnenor.proto.AdType;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class AdLoaderFactory {

    public final Context context;
    public final BiMapper<Tags$GetNativeTagResponse, NativeTagRequestTask.RequestParams, AdFactory> tagLoader;
    public final ValueConsumer<NativeRequest> listener;
    public final AdType api;
    public final ValueSource<RequestOptions> options;

    /**
     * The FeedAdCore singleton's event listener, request params, custom parameters and client
     * token are read again on every call. Each new task therefore gets whatever the singleton
     * holds at that moment, not what it held when this factory was built.
     */
    public NativeTagRequestTask createLoader(final ValueConsumer<TagResult> onResult, final ValueConsumer<FeedAdRequestException> onError) {
        return new NativeTagRequestTask(context,
                onResult,
                onError,
                tagLoader,
                FeedAdCore.getInstance().eventListener,
                listener,
                FeedAdCore.getInstance().requestParams,
                api,
                new Functions.QueryFunction(FeedAdCore.getInstance().customParameters, 1),
                options,
                FeedAdCore.getInstance().clientToken);
    }

    public AdLoaderFactory(final Context context,
                           final AdType api,
                           final ValueSource<RequestOptions> options,
                           final BiMapper<Tags$GetNativeTagResponse, NativeTagRequestTask.RequestParams, AdFactory> tagLoader,
                           final ValueConsumer<NativeRequest> listener) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.tagLoader = tagLoader;
        this.listener = listener;
    }
}
