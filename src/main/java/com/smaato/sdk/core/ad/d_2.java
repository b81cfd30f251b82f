/*
 * Packs up to three arguments with a kind index, so one Consumer class can stand in for eleven
 * different callbacks, with accept supplying the last argument. Kinds 0 to 2 report ad-loading
 * errors to an AdLoader.Listener, and kind 3 reports a successful API call. Kinds 4 and 5 apply
 * MRAID orientation and resize data using a RichMediaAdContentView. Kind 6 and above hand a String
 * to a VAST parser helper along with the shared RegistryXmlParser. Each branch casts the stored
 * fields and the accepted value, so the types given at construction must match the kind.
 */
package com.smaato.sdk.core.ad;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.core.api.ApiAdResponse;
import com.smaato.sdk.core.api.ApiConnector;
import com.smaato.sdk.core.api.ApiConnectorException;
import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RectUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.ExtensionParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import app.ad.SwitchConsumer;

import richmedia.callbacks.MraidPresenterHolder;

import java.util.List;

public final class d_2 implements Consumer {
    public final int a;
    /**
     * b is the main target, while c and d are extra arguments whose types depend on a.
     */
    public final Object b;
    public final Object c;
    public final Object d;

    public d_2(int kind, Object target, Object first, Object second) {
        this.a = kind;
        this.b = target;
        this.c = first;
        this.d = second;
    }

    // Runs the handler selected by the kind index with the stored arguments and the accepted value.
    @Override
    public final void accept(Object value) {
        switch (a) {
            // Kinds 0 and 1 both delegate to AdLoader static helpers and differ only in the third
            // argument: an ApiConnectorException or a String.
            case 0: AdLoader.f((AdLoader) b,(AdLoader.Error) c,(ApiConnectorException) d,(AdLoader.Listener) value);break;
            case 1: AdLoader.b((AdLoader) b,(AdLoader.Error) c,(String) d,(AdLoader.Listener) value);break;
            case 2: {
                h_2 holder = (h_2) b;
                AdLoader.Error error = (AdLoader.Error) c;
                AdPresenterBuilderException cause = (AdPresenterBuilderException) d;
                AdLoader.Listener listener = (AdLoader.Listener) value;
                // The presenter-builder failure is wrapped under the given AdLoader.Error, so the
                // listener receives an AdLoaderException, reported together with holder.a.
                AdLoaderException exception = new AdLoaderException(error, cause);
                listener.onAdLoadError(holder.a, exception);
                break;
            }
            case 3: {
                com.smaato.sdk.core.api.b_2 holder = (com.smaato.sdk.core.api.b_2) b;
                Call call = (Call) c;
                ApiAdResponse response = (ApiAdResponse) d;
                ((ApiConnector.Listener) value).onAdRequestSuccess(holder.a, call, response);
                break;
            }
            case 4: {
                MraidPresenterHolder holder = (MraidPresenterHolder) b;
                MraidOrientationProperties properties = (MraidOrientationProperties) c;
                String url = (String) d;
                // The value is cast to RichMediaAdContentView but used only as a View, to obtain a
                // Context.
                View view = (RichMediaAdContentView) value;
                Context context = view.getContext();
                MraidPresenterImpl presenter = holder.presenter;
                // The orientation properties are applied first, and only then does the expand
                // callback go to Objects.onNotNull with a kind 18 consumer carrying the holder and
                // the url.
                presenter.orientationManager.applyOrientationProperties(context, properties);
                Objects.onNotNull(presenter.expandCallback, new SwitchConsumer(18, holder, url));
                break;
            }
            case 5: {
                MraidPresenterHolder holder = (MraidPresenterHolder) b;
                Rect firstRect = (Rect) c;
                Rect secondRect = (Rect) d;
                View view = (RichMediaAdContentView) value;
                Context context = view.getContext();
                // Both rectangles are converted to pixels with the view's context. The consumer
                // built below receives them in reversed order, the second rectangle before the
                // first.
                Rect firstPx = RectUtils.mapToPx(context, firstRect);
                Rect secondPx = RectUtils.mapToPx(context, secondRect);
                Objects.onNotNull(holder.presenter.resizeCallback, new SwitchConsumer(17, secondPx, firstPx));
                break;
            }
            // Kinds 6 to 9 and the default share one shape: the RegistryXmlParser, a builder (or,
            // for kind 7, a list), a list and the accepted String. Any kind above 9 goes to
            // LinearParser.
            case 6: AdParser.a((RegistryXmlParser) b,(Ad.Builder) c,(List) d,(String) value);break;
            case 7: CompanionAdsParser.a((RegistryXmlParser) b,(List) c,(List) d,(String) value);break;
            case 8: CreativeParser.c((RegistryXmlParser) b,(Creative.Builder) c,(List) d,(String) value);break;
            case 9: ExtensionParser.a((RegistryXmlParser) b,(Extension.Builder) c,(List) d,(String) value);break;
            default: LinearParser.d((RegistryXmlParser) b,(Linear.Builder) c,(List) d,(String) value);break;
        }
    }
}
