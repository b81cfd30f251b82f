/*
 * Groups many unrelated single-method callbacks into one final class, and the number passed to the
 * constructor picks which behaviour each interface method runs. Many methods switch on the stored
 * number, so one instance can answer a media, crash-report, Firebase, ad-flow, Facebook or
 * animation callback differently depending on that value, and any value with no matching case
 * falls into the default branch. The callbacks cover codec scoring, HLS and chunk extractor
 * creation, restoring playback objects from a Bundle, cache keys, crash-report JSON parsing,
 * platform info strings, ad SDK predicates and factories, Facebook feature toggles and easing
 * curves. No state is shared between methods apart from that final selector, which is set once at
 * construction. The JSON reader method builds its own instance with selector 8 to parse nested
 * stack frames, so those two cases depend on each other.
 */
package com.google.android.exoplayer2.extractor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.MediaParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.util.Base64;
import android.util.JsonReader;
import android.view.SurfaceView;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.batch.android.m0.i_2;
import com.batch.android.z0.f_2;
import com.criteo.publisher.advancednative.q_2;
import com.criteo.publisher.f0.i0_2;
import com.criteo.publisher.f0.j0_2;
import com.criteo.publisher.n0.g_2;
import com.criteo.publisher.n0.j_2;
import com.criteo.publisher.s_2;
import com.criteo.publisher.u_2;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsManager;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.o_2;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.BundledHlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.WebvttExtractor;
import com.google.android.exoplayer2.source.mediaparser.MediaParserUtil;
import com.google.android.exoplayer2.source.mediaparser.OutputConsumerAdapterV30;
import com.google.android.exoplayer2.source.r0_2;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.util.FileTypes;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.gson.GsonBuilder;
import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterBuilderException;
import com.smaato.sdk.core.flow.Action0;
import com.smaato.sdk.core.flow.Action1;
import com.smaato.sdk.core.flow.Flow;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.ub.AdMarkup;
import com.smaato.sdk.core.ub.DiUnifiedBidding;
import com.smaato.sdk.core.ub.UbCache;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.interstitial.framework.InterstitialModuleInterface;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import compat.MediaParserHelper;
import input.ExtractorInputAdapter;

/**
 * Implements every callback interface at once so that a single constructor call with the right
 * selector can stand in for any of them; methods that do not switch ignore the selector entirely.
 */
public final class b_2 implements DefaultExtractorsFactory$ExtensionLoader$ConstructorSupplier, Id3Decoder.FramePredicate, o_2, TrackSelector.InvalidationListener, ProgressiveMediaExtractor.Factory, Consumer, Bundleable.Creator, ChunkExtractor.Factory, HlsExtractorFactory, CacheKeyFactory, DebugViewProvider, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, ComponentRegistrarProcessor, Deferred.DeferredHandler, Transformer, Continuation, SuccessContinuation, Predicate, Function1, Action0, Action1, Interpolator, f_2, j0_2, s_2.a_2, FeatureManager.Callback {
    /**
     * Selector chosen by the creator of the instance; each switching method reads it on every
     * call, and values are reused with different meanings across methods, so 10 means report
     * serialisation in apply but AdPlaybackState restoration in fromBundle.
     */
    public final int a;

    @Override // com.batch.android.z0.f_2
    public void a(com.batch.android.z0.e_2 e_2) {
        // Forwards the argument unchanged to a single static call and does nothing else.
        i_2.i(e_2);
    }

    /**
     * Casts the consumed object to r0_2 and releases the object held in its b field; an argument
     * of any other type throws ClassCastException before anything is released.
     */
    @Override // com.google.android.exoplayer2.util.Consumer
    public void accept(Object obj) {
        ((r0_2) obj).b.release();
    }

    @Override // com.google.android.datatransport.Transformer, com.smaato.sdk.core.flow.Function1
    public Object apply(Object obj) {
        // Case 10 turns a crash report into its JSON text and returns that text's UTF-8 bytes;
        // case 12 returns the event extension's serialised bytes; cases 18 and 20 hand a Throwable
        // to two different static helpers of BannerViewLoader.
        switch (this.a) {
            case 10:
                return DataTransportCrashlyticsReportSender.c.reportToJson((CrashlyticsReport) obj).getBytes(Charset.forName("UTF-8"));
            case 12:
                return ((MessagingClientEventExtension) obj).toByteArray();
            case 18:
                return BannerViewLoader.A((Throwable) obj);
            // Case 19 wraps a Runnable in a Flow, and case 23 returns its input unchanged, acting
            // as an identity mapping.
            case 19:
                return Flow.fromRunnable((Runnable) obj);
            case 20:
                return BannerViewLoader.B((Throwable) obj);
            case 23:
                return obj;
            // Cases 28 and the default both wrap the Throwable in a failed Flow and differ only in
            // the error kind: GENERIC for 28, INVALID_RESPONSE for every other selector.
            case 28:
                return Flow.error(new AdPresenterBuilderException(AdPresenterBuilder.Error.GENERIC, (Exception) ((Throwable) obj)));
            default:
                return Flow.error(new AdPresenterBuilderException(AdPresenterBuilder.Error.INVALID_RESPONSE, (Exception) ((Throwable) obj)));
        }
    }

    /**
     * Stores the selector; the instance cannot be reconfigured afterwards because the field is
     * final.
     */
    public b_2(int i) {
        this.a = i;
    }

    @Override // com.google.android.exoplayer2.mediacodec.o_2
    public int b(Object obj) {
        // Scores a codec by its name. Case 2 gives 1 to names starting with OMX.google or
        // c2.android, -1 to OMX.MTK.AUDIO.DECODER.RAW only when the platform SDK is below 26, and
        // 0 otherwise; for example c2.android.aac.decoder scores 1, and the MTK name scores -1 on
        // SDK 25 but 0 on SDK 26.
        switch (this.a) {
            case 2:
                MediaCodecInfo mediaCodecInfo = (MediaCodecInfo) obj;
                Pattern pattern = MediaCodecUtil.a;
                String str = mediaCodecInfo.name;
                if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
                    return 1;
                }
                return (Util.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
            // Every other selector checks only the OMX.google prefix, so a c2.android codec scores
            // 0 here while it would score 1 under case 2.
            default:
                MediaCodecInfo mediaCodecInfo2 = (MediaCodecInfo) obj;
                Pattern pattern2 = MediaCodecUtil.a;
                return mediaCodecInfo2.name.startsWith("OMX.google") ? 1 : 0;
        }
    }

    /**
     * Parses one JSON value from the reader into a crash-report model object; the caller must have
     * positioned the reader at that value, and on return the reader sits just past it.
     */
    public Object c(JsonReader jsonReader) throws IOException {
        switch (this.a) {
            case 2:
                return CrashlyticsReportJsonTransform.e(jsonReader);
            // Reads a file entry: filename is taken as a string, and contents is a Base64 string
            // decoded with flag 2, which is Base64.NO_WRAP, so the encoded text is expected
            // without line breaks.
            case 3:
                DataEncoder dataEncoder = CrashlyticsReportJsonTransform.a;
                CrashlyticsReport.FilesPayload.File.Builder builder = CrashlyticsReport.FilesPayload.File.builder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    // Calling getClass on the name throws NullPointerException if the reader ever
                    // returned a null name, stopping the parse before any field is set.
                    nextName.getClass();
                    if (!nextName.equals("filename")) {
                        if (!nextName.equals("contents")) {
                            // Unknown keys are skipped with skipValue so the reader stays aligned
                            // on the next name; dropping this would make the next nextName call
                            // fail on an unread value.
                            jsonReader.skipValue();
                        } else {
                            builder.setContents(Base64.decode(jsonReader.nextString(), 2));
                        }
                    } else {
                        builder.setFilename(jsonReader.nextString());
                    }
                }
                // endObject must match the beginObject above, leaving the reader after the closing
                // brace for whoever called this parser.
                jsonReader.endObject();
                return builder.build();
            case 4:
                return CrashlyticsReportJsonTransform.b(jsonReader);
            case 5:
                return CrashlyticsReportJsonTransform.b(jsonReader);
            // Reads a thread entry with its name, importance and frame list; keys may arrive in
            // any order because each one is handled independently inside the loop.
            case 6:
                DataEncoder dataEncoder2 = CrashlyticsReportJsonTransform.a;
                CrashlyticsReport.Session.Event.Application.Execution.Thread.Builder builder2 = CrashlyticsReport.Session.Event.Application.Execution.Thread.builder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName2 = jsonReader.nextName();
                    nextName2.getClass();
                    switch (nextName2) {
                        case "frames":
                            // Each element of the frames array is parsed by a fresh instance with
                            // selector 8, which routes to CrashlyticsReportJsonTransform.a below;
                            // changing case 8 changes how frames are read here.
                            builder2.setFrames(CrashlyticsReportJsonTransform.d(jsonReader, new b_2(8)));
                            break;
                        case "name":
                            builder2.setName(jsonReader.nextString());
                            break;
                        case "importance":
                            builder2.setImportance(jsonReader.nextInt());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return builder2.build();
            // Reads a binary image entry with name, size, base address and uuid; size and
            // baseAddress are read as longs, so a value that does not fit a long makes the reader
            // throw.
            case 7:
                DataEncoder dataEncoder3 = CrashlyticsReportJsonTransform.a;
                CrashlyticsReport.Session.Event.Application.Execution.BinaryImage.Builder builder3 = CrashlyticsReport.Session.Event.Application.Execution.BinaryImage.builder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName3 = jsonReader.nextName();
                    nextName3.getClass();
                    switch (nextName3) {
                        case "name":
                            builder3.setName(jsonReader.nextString());
                            break;
                        case "size":
                            builder3.setSize(jsonReader.nextLong());
                            break;
                        case "uuid":
                            // The uuid arrives as a NO_WRAP Base64 string and its decoded bytes
                            // are handed to the builder as UTF-8 bytes rather than as text.
                            builder3.setUuidFromUtf8Bytes(Base64.decode(jsonReader.nextString(), 2));
                            break;
                        case "baseAddress":
                            builder3.setBaseAddress(jsonReader.nextLong());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return builder3.build();
            // Case 8 and the default both delegate to the same static parser, so any selector not
            // listed above parses through CrashlyticsReportJsonTransform.a.
            case 8:
                return CrashlyticsReportJsonTransform.a(jsonReader);
            default:
                return CrashlyticsReportJsonTransform.a(jsonReader);
        }
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        int i = TextInputLayout.y0;
        if (editable != null) {
            return editable.length();
        }
        return 0;
    }

    @Override // com.google.android.exoplayer2.source.hls.HlsExtractorFactory
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, ExtractorInput extractorInput, PlayerId playerId) throws IOException {
        MediaParser parser;
        // When the sample MIME type maps to file type 13, the chunk is handled by a
        // WebvttExtractor wrapped in a bundled extractor, and no platform MediaParser is created.
        if (FileTypes.inferFileTypeFromMimeType(format.sampleMimeType) == 13) {
            return new BundledHlsMediaChunkExtractor(new WebvttExtractor(format.language, timestampAdjuster), format, timestampAdjuster);
        }
        // Records whether the caller supplied muxed caption formats before list is replaced below,
        // so the flag still distinguishes null from an explicit list.
        boolean z = list != null;
        ImmutableList.Builder builder = ImmutableList.builder();
        // Converts each supplied caption format to a MediaParser format; with no list, a single
        // CEA-608 caption format is assumed, so the parser is always given at least one caption
        // format.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                builder.add_2(MediaParserUtil.toCaptionsMediaFormat((Format) list.get(i)));
            }
        } else {
            builder.add_2(MediaParserUtil.toCaptionsMediaFormat(new Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_CEA608).build()));
        }
        ImmutableList build = builder.build();
        OutputConsumerAdapterV30 outputConsumerAdapterV30 = new OutputConsumerAdapterV30();
        // The output consumer receives an empty list when none was supplied, not the CEA-608
        // default added to the builder, so the consumer and the parser can see different caption
        // lists.
        if (list == null) {
            list = ImmutableList.of();
        }
        outputConsumerAdapterV30.setMuxedCaptionFormats(list);
        outputConsumerAdapterV30.setTimestampAdjuster(timestampAdjuster);
        // Creates the platform parser restricted to the listed candidates: fragmented MP4, AC-3,
        // AC-4, ADTS, MP3 and TS; any other container has no parser to match.
        parser = MediaParserHlsMediaChunkExtractor.a(outputConsumerAdapterV30, format, z, build, playerId, MediaParser.PARSER_NAME_FMP4, MediaParser.PARSER_NAME_AC3, MediaParser.PARSER_NAME_AC4, MediaParser.PARSER_NAME_ADTS, MediaParser.PARSER_NAME_MP3, MediaParser.PARSER_NAME_TS);
        ExtractorInputAdapter inputAdapter = new ExtractorInputAdapter(extractorInput);
        // Advances the parser once through an adapter that counts consumed bytes, so the parser is
        // fed the start of the input before its name is read on the next line; the byte count is
        // handed on so the new extractor knows how much input was already read.
        MediaParserHelper.advance(parser, inputAdapter);
        // The parser name is read only after advance, once data has been fed, and is passed to the
        // output consumer.
        outputConsumerAdapterV30.setSelectedParserName(parser.getParserName());
        return new MediaParserHlsMediaChunkExtractor(parser, outputConsumerAdapterV30, format, z, build, inputAdapter.bytesRead, playerId);
    }

    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new MediaParserExtractorAdapter(playerId);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Object obj) {
        // Case 26 returns the app's target SDK as a decimal string, or an empty string when the
        // application info is null.
        switch (this.a) {
            case 26:
                ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
                if (applicationInfo != null) {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                return "";
            case 27:
                // Case 27 returns the min SDK only on SDK 24 and above, since the minSdkVersion
                // field is not available on earlier platforms; older devices and null info give an
                // empty string.
                ApplicationInfo applicationInfo2 = ((Context) obj).getApplicationInfo();
                return (applicationInfo2 == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo2.minSdkVersion);
            case 28:
                // Case 28 checks device features in a fixed order, tv, watch, auto, then embedded,
                // and returns the first match, so a device reporting both television and
                // automotive gives tv; embedded is checked only on SDK 26 and above, and no match
                // gives an empty string.
                Context context = (Context) obj;
                int i = Build.VERSION.SDK_INT;
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                if (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded";
                }
                return "";
            default:
                // The default returns the installer package name passed through
                // FirebaseCommonRegistrar.a, or an empty string when the platform reports no
                // installer.
                Context context2 = (Context) obj;
                String installerPackageName = context2.getPackageManager().getInstallerPackageName(context2.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.a) {
            // Rebuilds a TrackGroup; a missing format list gives a group with no formats and a
            // missing id gives an empty id, so a nearly empty Bundle still restores without
            // throwing here.
            case 8:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(TrackGroup.c);
                List<Format> of = parcelableArrayList == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Format.CREATOR, parcelableArrayList);
                return new TrackGroup(bundle.getString(TrackGroup.d, ""), (Format[]) of.toArray(new Format[0]));
            case 9:
                // Rebuilds a TrackGroupArray, giving an empty array when the group list key is
                // absent.
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(TrackGroupArray.c);
                return parcelableArrayList2 == null ? new TrackGroupArray(new TrackGroup[0]) : new TrackGroupArray((TrackGroup[]) BundleableUtil.fromBundleList(TrackGroup.CREATOR, parcelableArrayList2).toArray(new TrackGroup[0]));
            case 10:
                // Rebuilds AdPlaybackState with a null ads id; each ad group is restored through
                // the AdGroup creator, and resume position, content duration and removed group
                // count fall back to the values held by AdPlaybackState.NONE when their keys are
                // missing.
                ArrayList parcelableArrayList3 = bundle.getParcelableArrayList(AdPlaybackState.c);
                AdPlaybackState.AdGroup[] adGroupArr;
                if (parcelableArrayList3 == null) {
                    adGroupArr = new AdPlaybackState.AdGroup[0];
                } else {
                    adGroupArr = new AdPlaybackState.AdGroup[parcelableArrayList3.size()];
                    for (int i = 0; i < parcelableArrayList3.size(); i++) {
                        adGroupArr[i] = AdPlaybackState.AdGroup.CREATOR.fromBundle((Bundle) parcelableArrayList3.get(i));
                    }
                }
                AdPlaybackState adPlaybackState = AdPlaybackState.NONE;
                return new AdPlaybackState(null, adGroupArr, bundle.getLong(AdPlaybackState.d, adPlaybackState.adResumePositionUs), bundle.getLong(AdPlaybackState.e, adPlaybackState.contentDurationUs), bundle.getInt(AdPlaybackState.f, adPlaybackState.removedAdGroupCount));
            case 11:
                // Rebuilds an AdGroup; absent state, URI and duration arrays become empty arrays
                // so the constructor never receives null for them, while scalar keys fall back to
                // Bundle defaults of 0 or false.
                long j = bundle.getLong(AdPlaybackState.AdGroup.a);
                int i2 = bundle.getInt(AdPlaybackState.AdGroup.b);
                int i3 = bundle.getInt(AdPlaybackState.AdGroup.h);
                ArrayList parcelableArrayList4 = bundle.getParcelableArrayList(AdPlaybackState.AdGroup.c);
                int[] intArray = bundle.getIntArray(AdPlaybackState.AdGroup.d);
                long[] longArray = bundle.getLongArray(AdPlaybackState.AdGroup.e);
                long j2 = bundle.getLong(AdPlaybackState.AdGroup.f);
                boolean z = bundle.getBoolean(AdPlaybackState.AdGroup.g);
                return new AdPlaybackState.AdGroup(j, i2, i3, intArray == null ? new int[0] : intArray, parcelableArrayList4 == null ? new Uri[0] : (Uri[]) parcelableArrayList4.toArray(new Uri[0]), longArray == null ? new long[0] : longArray, j2, z);
            case 15:
                // Rebuilds a Cue starting from builder defaults and applies each property only
                // when its key is present, so a Bundle with only text gives a text cue with every
                // other field at its default.
                Cue cue = Cue.EMPTY;
                Cue.Builder builder = new Cue.Builder();
                CharSequence charSequence = bundle.getCharSequence(Cue.a);
                if (charSequence != null) {
                    builder.setText(charSequence);
                }
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Cue.b);
                if (alignment2 != null) {
                    builder.setTextAlignment(alignment2);
                }
                Layout.Alignment alignment3 = (Layout.Alignment) bundle.getSerializable(Cue.c);
                if (alignment3 != null) {
                    builder.setMultiRowAlignment(alignment3);
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.d);
                if (bitmap != null) {
                    builder.setBitmap(bitmap);
                }
                // Line position is applied only when both the line value and its line type are
                // present; one key alone leaves the line at its default.
                String str = Cue.e;
                if (bundle.containsKey(str)) {
                    String str2 = Cue.f;
                    if (bundle.containsKey(str2)) {
                        builder.setLine(bundle.getFloat(str), bundle.getInt(str2));
                    }
                }
                String str3 = Cue.g;
                if (bundle.containsKey(str3)) {
                    builder.setLineAnchor(bundle.getInt(str3));
                }
                String str4 = Cue.h;
                if (bundle.containsKey(str4)) {
                    builder.setPosition(bundle.getFloat(str4));
                }
                String str5 = Cue.i;
                if (bundle.containsKey(str5)) {
                    builder.setPositionAnchor(bundle.getInt(str5));
                }
                // Text size is likewise applied only when both the size value and its size type
                // are present.
                String str6 = Cue.k;
                if (bundle.containsKey(str6)) {
                    String str7 = Cue.j;
                    if (bundle.containsKey(str7)) {
                        builder.setTextSize(bundle.getFloat(str6), bundle.getInt(str7));
                    }
                }
                String str8 = Cue.l;
                if (bundle.containsKey(str8)) {
                    builder.setSize(bundle.getFloat(str8));
                }
                String str9 = Cue.m;
                if (bundle.containsKey(str9)) {
                    builder.setBitmapHeight(bundle.getFloat(str9));
                }
                String str10 = Cue.n;
                if (bundle.containsKey(str10)) {
                    builder.setWindowColor(bundle.getInt(str10));
                }
                // The window colour is cleared unless the window-colour flag is stored as true,
                // even when a colour value was set just above; a missing flag therefore drops any
                // stored colour.
                if (!bundle.getBoolean(Cue.o, false)) {
                    builder.clearWindowColor();
                }
                String str11 = Cue.p;
                if (bundle.containsKey(str11)) {
                    builder.setVerticalType(bundle.getInt(str11));
                }
                String str12 = Cue.q;
                if (bundle.containsKey(str12)) {
                    builder.setShearDegrees(bundle.getFloat(str12));
                }
                return builder.build();
            case 16:
                // Rebuilds a CueGroup, using an empty cue list when none was stored; the
                // presentation time key falls back to 0 when missing.
                ArrayList parcelableArrayList5 = bundle.getParcelableArrayList(CueGroup.a);
                return new CueGroup(parcelableArrayList5 == null ? ImmutableList.of() : BundleableUtil.fromBundleList(Cue.CREATOR, parcelableArrayList5), bundle.getLong(CueGroup.b));
            case 17:
                DefaultTrackSelector.Parameters parameters = DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT;
                // Delegates all field restoration to the Parameters builder's Bundle constructor.
                return new DefaultTrackSelector.Parameters.Builder(bundle).build();
            case 18:
                // Group index and type default to -1, so a missing key fails checkArgument, and a
                // missing track array fails checkNotNull, rather than producing an override with
                // invalid values.
                int i4 = bundle.getInt(DefaultTrackSelector.SelectionOverride.a, -1);
                int[] intArray2 = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.b);
                int i5 = bundle.getInt(DefaultTrackSelector.SelectionOverride.c, -1);
                Assertions.checkArgument(i4 >= 0 && i5 >= 0);
                Assertions.checkNotNull(intArray2);
                return new DefaultTrackSelector.SelectionOverride(i4, intArray2, i5);
            case 19:
                // Both the nested track group Bundle and the track index array are required;
                // checkNotNull throws if either is absent.
                TrackGroup fromBundle = TrackGroup.CREATOR.fromBundle(Assertions.checkNotNull(bundle.getBundle(TrackSelectionOverride.a)));
                int[] iArr = Assertions.checkNotNull(bundle.getIntArray(TrackSelectionOverride.b));
                return new TrackSelectionOverride(fromBundle, Ints.asList(iArr));
            case 20:
                return TrackSelectionParameters.fromBundle(bundle);
            case 23:
                // Colour space, range and transfer default to -1 when absent, and the HDR static
                // info byte array may be null.
                return new ColorInfo(bundle.getInt(ColorInfo.b, -1), bundle.getInt(ColorInfo.c, -1), bundle.getInt(ColorInfo.d, -1), bundle.getByteArray(ColorInfo.e));
            default:
                // The default rebuilds VideoSize with width, height and rotation defaulting to 0
                // and pixel width-height ratio defaulting to 1.0 when their keys are missing.
                return new VideoSize(bundle.getInt(VideoSize.a, 0), bundle.getInt(VideoSize.b, 0), bundle.getInt(VideoSize.c, 0), bundle.getFloat(VideoSize.d, 1.0f));
        }
    }

    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        Extractor extractor;
        switch (this.a) {
            // Case 12 builds a bundled chunk extractor; text containers get null, which tells the
            // caller no extractor is used for that track.
            case 12:
                ChunkExtractor.Factory factory = BundledChunkExtractor.FACTORY;
                if (MimeTypes.isText(format.containerMimeType)) {
                    return null;
                }
                // Matroska containers get a MatroskaExtractor with flag value 1; every other
                // non-text container is treated as fragmented MP4, with flag value 4 passed only
                // when z is true and 0 otherwise, together with the caption formats and the track
                // output.
                if (MimeTypes.isMatroska(format.containerMimeType)) {
                    extractor = new MatroskaExtractor(1);
                } else {
                    int i2 = 0;
                    if (z) {
                        i2 = 4;
                    }
                    extractor = new FragmentedMp4Extractor(i2, null, null, list, trackOutput);
                }
                return new BundledChunkExtractor(extractor, i, format);
            default:
                // Every other selector uses a MediaParser-backed chunk extractor for non-text
                // containers and logs a warning before returning null for text containers.
                if (!MimeTypes.isText(format.containerMimeType)) {
                    return new MediaParserChunkExtractor(i, format, list, playerId);
                }
                Log.w("MediaPrsrChunkExtractor", "Ignoring an unsupported text track.");
                return null;
        }
    }

    @Override // com.google.android.exoplayer2.extractor.DefaultExtractorsFactory$ExtensionLoader$ConstructorSupplier
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Loads the MIDI extractor class by name at run time and returns its no-argument
        // constructor; ClassNotFoundException or NoSuchMethodException propagate when it is
        // absent, and asSubclass throws ClassCastException if the loaded class is not an
        // Extractor.
        int[] iArr = DefaultExtractorsFactory.n;
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
    }

    @Override // com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        // Uses the explicit key when the DataSpec has one, otherwise the full URI string, so two
        // requests with the same key share a cache entry even when their URIs differ.
        String str = dataSpec.key;
        return str != null ? str : dataSpec.uri.toString();
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        // Only reads a static field and does nothing else in response to the invalidation.
        DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Ignores the task and its outcome and always yields 403.
        Object obj = FcmBroadcastProcessor.c;
        return 403;
    }

    @Override // com.criteo.publisher.f0.j0_2
    public void a(i0_2 i0_2) {
        // Case 10 calls b(true); case 11 first sets the c field to TRUE and then calls b(true).
        switch (this.a) {
            case 10:
                i0_2.b(true);
                return;
            case 11:
                ((com.criteo.publisher.f0.a_2) i0_2).c = Boolean.TRUE;
                i0_2.b(true);
                return;
            // Every other selector sets the d field to TRUE without calling b.
            default:
                ((com.criteo.publisher.f0.a_2) i0_2).d = Boolean.TRUE;
                return;
        }
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean z) {
        // Cases 25 and 26 start instrumentation or app event handling only when the feature check
        // reports enabled; a false result leaves them stopped.
        switch (this.a) {
            case 25:
                FacebookSdk facebookSdk = FacebookSdk.INSTANCE;
                if (z) {
                    InstrumentManager.start();
                    return;
                }
                return;
            case 26:
                FacebookSdk facebookSdk2 = FacebookSdk.INSTANCE;
                if (z) {
                    AppEventsManager.start();
                    return;
                }
                return;
            // Cases 27, 28 and the default set one static FacebookSdk flag to true when enabled
            // and never reset it to false, so an earlier true value survives a later false result.
            case 27:
                if (z) {
                    FacebookSdk.hasCustomTabsPrefetching = true;
                }
                FacebookSdk facebookSdk3 = FacebookSdk.INSTANCE;
                return;
            case 28:
                if (z) {
                    FacebookSdk.ignoreAppSwitchToLoggedOut = true;
                }
                FacebookSdk facebookSdk4 = FacebookSdk.INSTANCE;
                return;
            default:
                if (z) {
                    FacebookSdk.bypassAppSwitch = true;
                }
                FacebookSdk facebookSdk5 = FacebookSdk.INSTANCE;
                return;
        }
    }

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's component list unchanged, adding no filtering or wrapping.
        return componentRegistrar.getComponents();
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // All three branches return an already completed task whose result is null, regardless of
        // the input value.
        switch (this.a) {
            case 13:
                return Tasks.forResult(null);
            case 14:
                return Tasks.forResult(null);
            default:
                return Tasks.forResult(null);
        }
    }

    @Override // com.smaato.sdk.core.util.fi.Predicate
    public boolean test(Object obj) {
        // Case 16 and case 26 pass the Boolean to static module helpers; case 24 and case 25 test
        // an AdMarkup through unified bidding and cache helpers.
        switch (this.a) {
            case 16:
                return BannerModuleInterface.m((Boolean) obj);
            // Case 17 and the default unbox the Boolean directly, so a null input throws
            // NullPointerException.
            case 17:
                return ((Boolean) obj).booleanValue();
            case 24:
                return DiUnifiedBidding.c((AdMarkup) obj);
            case 25:
                return UbCache.a((AdMarkup) obj);
            case 26:
                return InterstitialModuleInterface.d((Boolean) obj);
            default:
                return ((Boolean) obj).booleanValue();
        }
    }

    @Override // com.smaato.sdk.core.flow.Action1
    public void invoke(Object obj) {
    }

    @Override // com.smaato.sdk.core.flow.Action0
    public void invoke() {
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float f) {
        double d;
        switch (this.a) {
            case 2:
                d = Easing.getInterpolator("standard").get((double) f);
                break;
            case 3:
                d = Easing.getInterpolator("accelerate").get((double) f);
                break;
            case 4:
                d = Easing.getInterpolator("decelerate").get((double) f);
                break;
            case 5:
                d = Easing.getInterpolator("linear").get((double) f);
                break;
            case 6:
                d = Easing.getInterpolator("anticipate").get((double) f);
                break;
            case 7:
                d = Easing.getInterpolator("overshoot").get((double) f);
                break;
            // Any selector outside 2 to 7 uses a fixed custom spline curve instead of a named one.
            default:
                d = Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get((double) f);
                break;
        }
        return (float) d;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
    }

    @Override // com.criteo.publisher.s_2.a_2
    public Object a() {
        // Creates a new object on every call, so callers that need a single shared instance must
        // cache the result themselves; case 13 returns a single-thread scheduled executor.
        switch (this.a) {
            case 13:
                return Executors.newSingleThreadScheduledExecutor();
            case 14:
                return new q_2(new com.criteo.publisher.advancednative.o_2());
            case 15:
                return new com.criteo.publisher.advancednative.e_2();
            case 16:
                return new com.criteo.publisher.e0.c_2();
            case 17:
                return new com.criteo.publisher.i0.b_2();
            case 18:
                return new u_2();
            case 19:
                return new g_2();
            case 20:
                return new com.criteo.publisher.e0.b_2();
            case 21:
                return new com.criteo.publisher.logging.i_2();
            case 22:
                return new com.criteo.publisher.context.d_2();
            case 23:
                return new com.criteo.publisher.n0.b_2.f_2();
            // Any selector not listed builds a Gson instance with the type adapter factory
            // returned by j_2.a registered.
            default:
                return new GsonBuilder().registerTypeAdapterFactory(j_2.a()).create();
        }
    }

    @Override // com.google.android.exoplayer2.util.DebugViewProvider
    public SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return null;
    }

    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Case 1 accepts a frame only when the four id values match one of two fixed sequences;
        // when the first argument, the tag major version, is 2 the fourth id value is not checked,
        // so shorter ids in that version still match.
        switch (this.a) {
            case 1:
                return (i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2)) || (i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2));
            // Every other selector rejects all frames, so nothing is decoded through that
            // predicate.
            default:
                return false;
        }
    }
}
