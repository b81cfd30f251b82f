/*
 * Bundles many small callbacks into one class: the int a picks the body that apply, a(Object) and
 * accept run, while the Object fields c, b and d carry the captured receiver and arguments, cast
 * to whatever each body expects. The largest bodies work on an SQLite event store. Kind 6 of apply
 * writes one event with its transport context, chunked payload and metadata, kind 9 reads events
 * back and joins chunked payloads, kind 8 turns drop counts into client metrics, and kind 7 runs a
 * caller's statement and query before deleting events with 16 or more attempts. The other
 * interface methods never read a; each forwards to a single target, such as a scheduler storing
 * then scheduling an event, a remote-config task continuation, an interstitial controller picking
 * its ad format, or a media controller creating its implementation once a session token exists. A
 * field of the wrong type fails with ClassCastException only when that body runs.
 */
package androidx.media2.session;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Base64;

import com.criteo.publisher.Bid;
import com.criteo.publisher.BidResponseListener;
import com.zalnenor.proto.Models$TagConfig;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.taltator.addapptr.consent.CMPGoogle;
import com.taltator.addapptr.internal.ad.banners.CriteoSdkBanner;
import com.taltator.addapptr.internal.ad.banners.DFPBanner;
import com.taltator.addapptr.internal.ad.networkhelpers.CriteoSdkHelper;
import com.smaato.sdk.banner.widget.BannerViewLoader;
import com.smaato.sdk.banner.widget.BlockingUtils;
import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdSettings;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.api.SomaApiContext;
import com.smaato.sdk.core.flow.Action0;
import com.smaato.sdk.core.flow.Function1;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.fi.NullableSupplier;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.build.VastResult;
import com.smaato.sdk.video.vast.player.VastVideoPlayerCreator;

import eventstore.StoreConfig;
import eventstore.StoreCursorHandler;
import eventstore.StoreDefaults;
import eventstore.StoreFunction;
import eventstore.TimeWindowLoader;
import functions.CursorFunction;
import remoteconfig.ConfigContinuation;
import richmedia.RichMediaPresenterListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.ResultCode;
import org.prebid.mobile.api.data.AdFormat;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.display.InterstitialController;
import org.prebid.mobile.rendering.networking.WinNotifier;

public final class b0_2
    implements SessionToken.OnSessionTokenCreatedListener,
        com.batch.android.z0.f_2,
        com.batch.android.f.b0_2.c_2,
        com.zalnenor.android.min.d6_2,
        SynchronizationGuard.CriticalSection,
        StoreFunction,
        Continuation,
        ConsentInformation.OnConsentInfoUpdateSuccessListener,
        BidResponseListener,
        OnCompleteListener,
        Function1,
        Action0,
        NullableSupplier,
        NonNullConsumer,
        WinNotifier.WinNotifierListener {
  // Selects which callback body apply, a and accept run.
  public final int a;
  /**
   * Usually the object the body acts on, filled from the second parameter of the four-argument
   * constructor.
   */
  public final Object c;
  /**
   * First captured argument, filled from the third constructor parameter.
   */
  public final Object b;
  /**
   * Second captured argument, filled from the fourth constructor parameter.
   */
  public final Object d;

  /**
   * Stores the kind and its three captures without any checks, so callers must pass objects of the
   * types the chosen body casts to.
   */
  public b0_2(int kind, Object target, Object first, Object second) {
    this.a = kind;
    this.c = target;
    this.b = first;
    this.d = second;
  }

  /**
   * Fixes the kind at 1 and puts module, context and data into c, b and d, the slots a(e_2) reads
   * them back from.
   */
  public b0_2(com.batch.android.m0.i_2 module, Context context, com.batch.android.t0.h_2 data) {
    this.a = 1;
    this.c = module;
    this.d = data;
    this.b = context;
  }

  /**
   * Kinds 6 and 7 take an SQLiteDatabase, 8 and 9 a Cursor, and 14 ad settings. Any other kind
   * falls to the rich-media default at the end.
   */
  @Override
  public Object apply(Object input) {
    switch (this.a) {
      // Writes one event and returns its new row id. When the store is already at its size limit
      // it writes nothing, counts a CACHE_FULL drop for the transport name and returns -1.
      case 6:
        Encoding encoding = SQLiteEventStore.f;
        SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) this.c;
        EventInternal eventInternal = (EventInternal) this.b;
        TransportContext transportContext = (TransportContext) this.d;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) input;
        // The database size in bytes is page_count times page_size. For example, 2,000 pages of
        // 4,096 bytes give 8,192,000 bytes, which is then compared with the configured maximum.
        long simpleQueryForLong =
            sQLiteEventStore.a().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long simpleQueryForLong2 =
            sQLiteEventStore.a().compileStatement("PRAGMA page_size").simpleQueryForLong()
                * simpleQueryForLong;
        StoreConfig config = (StoreConfig) sQLiteEventStore.d;
        // The check uses >=, so a store exactly at the maximum already rejects the event.
        if (simpleQueryForLong2 >= config.maxStorageBytes) {
          sQLiteEventStore.recordLogEventDropped(
              1L, LogEventDropped.Reason.CACHE_FULL, eventInternal.getTransportName());
          return -1L;
        }
        // Reuses the row id of an existing transport context. Only when none is found is a new row
        // inserted, starting with next_request_ms 0.
        Long existingContextId = SQLiteEventStore.b(sQLiteDatabase, transportContext);
        long contextId;
        if (existingContextId != null) {
          contextId = existingContextId.longValue();
        } else {
          ContentValues contentValues = new ContentValues();
          contentValues.put("backend_name", transportContext.getBackendName());
          contentValues.put(
              "priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
          contentValues.put("next_request_ms", (Integer) 0);
          // Extras are optional. When present they are stored as a Base64 string with default
          // flags; when null the column is left out of the insert.
          if (transportContext.getExtras() != null) {
            contentValues.put(
                "extras", Base64.encodeToString(transportContext.getExtras(), 0));
          }
          contextId = sQLiteDatabase.insert("transport_contexts", null, contentValues);
        }
        byte[] bytes = eventInternal.getEncodedPayload().getBytes();
        int length = bytes.length;
        int maxBlobSize = config.maxBlobBytesPerRow;
        // A payload that fits maxBlobBytesPerRow, including one exactly at the limit, is kept in
        // the events row itself.
        boolean inline = length <= maxBlobSize;
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("context_id", Long.valueOf(contextId));
        contentValues2.put("transport_name", eventInternal.getTransportName());
        contentValues2.put("timestamp_ms", Long.valueOf(eventInternal.getEventMillis()));
        contentValues2.put("uptime_ms", Long.valueOf(eventInternal.getUptimeMillis()));
        contentValues2.put(
            "payload_encoding", eventInternal.getEncodedPayload().getEncoding().getName());
        contentValues2.put("code", eventInternal.getCode());
        contentValues2.put("num_attempts", (Integer) 0);
        contentValues2.put("inline", Boolean.valueOf(inline));
        // Non-inline rows keep an empty payload, because the bytes go to event_payloads keyed by
        // the new event id.
        contentValues2.put("payload", inline ? bytes : new byte[0]);
        long insert = sQLiteDatabase.insert("events", null, contentValues2);
        if (!inline) {
          // Payloads over the row limit are stored in numbered chunks.
          int ceil = (int) Math.ceil((double) bytes.length / maxBlobSize);
          // Example: 250 bytes with a 100-byte limit give ceil(2.5) = 3 chunks, sequence 1 to 3,
          // covering bytes 0-99, 100-199 and 200-249. Math.min trims the last chunk to the end of
          // the array.
          for (int chunk = 1; chunk <= ceil; chunk++) {
            byte[] copyOfRange =
                Arrays.copyOfRange(
                    bytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, bytes.length));
            ContentValues contentValues3 = new ContentValues();
            contentValues3.put("event_id", Long.valueOf(insert));
            contentValues3.put("sequence_num", Integer.valueOf(chunk));
            contentValues3.put("bytes", copyOfRange);
            sQLiteDatabase.insert("event_payloads", null, contentValues3);
          }
        }
        // Each metadata entry becomes its own event_metadata row tied to the same event id; an
        // empty map adds none.
        for (Map.Entry<String, String> entry : eventInternal.getMetadata().entrySet()) {
          ContentValues contentValues4 = new ContentValues();
          contentValues4.put("event_id", Long.valueOf(insert));
          contentValues4.put("name", (String) entry.getKey());
          contentValues4.put("value", (String) entry.getValue());
          sQLiteDatabase.insert("event_metadata", null, contentValues4);
        }
        return Long.valueOf(insert);
      // Runs the caller's statement first, then hands the query cursor to the store's cursor
      // helper, and deletes events with 16 or more attempts only afterwards. As a result, the
      // query and its handler still see rows that this delete removes.
      case 7:
        SQLiteEventStore sQLiteEventStore2 = (SQLiteEventStore) this.c;
        String statement = (String) this.b;
        String query = (String) this.d;
        SQLiteDatabase sQLiteDatabase2 = (SQLiteDatabase) input;
        Encoding encoding2 = SQLiteEventStore.f;
        sQLiteEventStore2.getClass();
        sQLiteDatabase2.compileStatement(statement).execute();
        SQLiteEventStore.e(
            sQLiteDatabase2.rawQuery(query, null), new StoreCursorHandler(sQLiteEventStore2, 1));
        sQLiteDatabase2.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
      // Builds ClientMetrics from a cursor whose rows hold a log source, a drop-reason number and
      // a drop count. Drops are grouped per source in the caller's map, and one LogSourceMetrics
      // is then added for each source.
      case 8:
        SQLiteEventStore sQLiteEventStore3 = (SQLiteEventStore) this.c;
        Map map = (Map) this.b;
        ClientMetrics.Builder builder = (ClientMetrics.Builder) this.d;
        Cursor cursor = (Cursor) input;
        Encoding encoding5 = SQLiteEventStore.f;
        sQLiteEventStore3.getClass();
        while (cursor.moveToNext()) {
          String string = cursor.getString(0);
          int reasonNumber = cursor.getInt(1);
          LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
          // A reason number that matches none of the listed reasons is logged and kept as
          // REASON_UNKNOWN rather than rejected.
          if (reasonNumber != reason.getNumber()) {
            if (reasonNumber == LogEventDropped.Reason.MESSAGE_TOO_OLD.getNumber()) {
              reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
            } else if (reasonNumber == LogEventDropped.Reason.CACHE_FULL.getNumber()) {
              reason = LogEventDropped.Reason.CACHE_FULL;
            } else if (reasonNumber == LogEventDropped.Reason.PAYLOAD_TOO_BIG.getNumber()) {
              reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
            } else if (reasonNumber == LogEventDropped.Reason.MAX_RETRIES_REACHED.getNumber()) {
              reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
            } else if (reasonNumber == LogEventDropped.Reason.INVALID_PAYLOD.getNumber()) {
              reason = LogEventDropped.Reason.INVALID_PAYLOD;
            } else if (reasonNumber == LogEventDropped.Reason.SERVER_ERROR.getNumber()) {
              reason = LogEventDropped.Reason.SERVER_ERROR;
            } else {
              Logging.d(
                  "SQLiteEventStore",
                  "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                  Integer.valueOf(reasonNumber));
            }
          }
          long droppedCount = cursor.getLong(2);
          // Rows for the same source share one list. For example, rows (s, CACHE_FULL, 3) and (s,
          // MESSAGE_TOO_OLD, 1) give s a list of two LogEventDropped entries.
          if (!map.containsKey(string)) {
            map.put(string, new ArrayList());
          }
          ((List) map.get(string))
              .add(
                  LogEventDropped.newBuilder()
                      .setReason(reason)
                      .setEventsDroppedCount(droppedCount)
                      .build());
        }
        // Sources are added in the map's own iteration order, so the caller's choice of map sets
        // their order in the metrics.
        for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
          builder.addLogSourceMetrics(
              LogSourceMetrics.newBuilder()
                  .setLogSource((String) entry2.getKey())
                  .setLogEventDroppedList((List) entry2.getValue())
                  .build());
        }
        // The time window comes from the store's c method, using a TimeWindowLoader built from
        // b.getTime().
        builder.setWindow(
            (TimeWindow) sQLiteEventStore3.c(new TimeWindowLoader(sQLiteEventStore3.b.getTime(), 0)));
        // Current cache size is measured as in kind 6, page_count times page_size. The reported
        // maximum comes from StoreDefaults.CONFIG, not from the store's own config field d.
        builder.setGlobalMetrics(
            GlobalMetrics.newBuilder()
                .setStorageMetrics(
                    StorageMetrics.newBuilder()
                        .setCurrentCacheSizeBytes(
                            sQLiteEventStore3.a().compileStatement("PRAGMA page_count").simpleQueryForLong() * sQLiteEventStore3.a().compileStatement("PRAGMA page_size").simpleQueryForLong())
                        .setMaxCacheSizeBytes(StoreDefaults.CONFIG.maxStorageBytes)
                        .build())
                .build());
        builder.setAppNamespace((String) sQLiteEventStore3.e.get());
        return builder.build();
      // Turns each cursor row into a PersistedEvent for the captured transport context and appends
      // it to the caller's list. It returns null, so the list is the only result.
      case 9:
        SQLiteEventStore sQLiteEventStore4 = (SQLiteEventStore) this.c;
        List list = (List) this.b;
        TransportContext transportContext2 = (TransportContext) this.d;
        Cursor cursor2 = (Cursor) input;
        Encoding encoding6 = SQLiteEventStore.f;
        sQLiteEventStore4.getClass();
        while (cursor2.moveToNext()) {
          long eventId = cursor2.getLong(0);
          // Column 7 holds the inline flag written by kind 6; any non-zero value means the payload
          // bytes are in column 5.
          boolean inlinePayload = cursor2.getInt(7) != 0;
          EventInternal.Builder payload2 =
              EventInternal.builder()
                  .setTransportName(cursor2.getString(1))
                  .setEventMillis(cursor2.getLong(2))
                  .setUptimeMillis(cursor2.getLong(3));
          if (inlinePayload) {
            // A null encoding column falls back to the static SQLiteEventStore.f.
            Encoding encoding7 =
                cursor2.getString(4) == null
                    ? SQLiteEventStore.f
                    : Encoding.of(cursor2.getString(4));
            payload2.setEncodedPayload(new EncodedPayload(encoding7, cursor2.getBlob(5)));
          } else {
            Encoding encoding8 =
                cursor2.getString(4) == null
                    ? SQLiteEventStore.f
                    : Encoding.of(cursor2.getString(4));
            // Chunks are read from event_payloads ordered by sequence_num, the numbering kind 6
            // gave them, so they come back in the order the payload was split.
            payload2.setEncodedPayload(
                new EncodedPayload(
                    encoding8,
                    (byte[])
                        SQLiteEventStore.e(
                            sQLiteEventStore4
                                .a()
                                .query(
                                    "event_payloads",
                                    new String[] {"bytes"},
                                    "event_id = ?",
                                    new String[] {String.valueOf(eventId)},
                                    null,
                                    null,
                                    "sequence_num"),
                            new CursorFunction(23))));
          }
          // The code column may be null, and the builder's code is then left unset.
          if (!cursor2.isNull(6)) {
            payload2.setCode(Integer.valueOf(cursor2.getInt(6)));
          }
          list.add(PersistedEvent.create(eventId, transportContext2, payload2.build()));
        }
        return null;
      // Forwards the captured key-value pairs and the incoming ad settings to the banner loader.
      case 14:
        return BannerViewLoader.y(
            (BannerViewLoader) this.c,
            (KeyValuePairs) this.b,
            (com.smaato.sdk.banner.widget.s_2) this.d,
            (AdSettings) input);
      // Any kind not matched above, including unlisted ones, reaches this rich-media call.
      default:
        return com.smaato.sdk.richmedia.ad.a_2.b(
            (com.smaato.sdk.richmedia.ad.a_2) this.c,
            (SomaApiContext) this.b,
            (RichMediaPresenterListener) this.d,
            (RichMediaWebView) input);
    }
  }

  /**
   * Stores the event through the scheduler's field d, then calls schedule on its field a with the
   * transport context and 1. It returns null.
   */
  @Override
  public Object execute() {
    DefaultScheduler defaultScheduler = (DefaultScheduler) this.c;
    TransportContext transportContext = (TransportContext) this.b;
    EventInternal eventInternal = (EventInternal) this.d;
    defaultScheduler.d.persist(transportContext, eventInternal);
    defaultScheduler.a.schedule(transportContext, 1);
    return null;
  }

  /**
   * Kind 3 passes a tag config to q3_2.b; every other kind goes to q3_2.c with other captured
   * types. Both return that call's boolean.
   */
  @Override
  public boolean a(Object input) {
    switch (this.a) {
      case 3:
        return com.zalnenor.android.min.q3_2.b(
            (com.zalnenor.android.min.q3_2) this.c,
            (Models$TagConfig) this.b,
            (com.zalnenor.android.min.b6_2) this.d,
            (com.zalnenor.android.min.p3_2) input);
      default:
        return com.zalnenor.android.min.q3_2.c(
            (com.zalnenor.android.min.q3_2) this.c,
            (com.zalnenor.android.min.u7_2) this.b,
            (com.zalnenor.android.min.z5_2) this.d,
            (com.zalnenor.android.min.p3_2) input);
    }
  }

  /**
   * Kind 18 hands a VAST result to the video ad helper; any other kind hands an Either to
   * VastVideoPlayerCreator.
   */
  @Override
  public void accept(Object input) {
    switch (this.a) {
      case 18:
        com.smaato.sdk.video.ad.t_2.a((com.smaato.sdk.video.ad.t_2) this.c, (SomaApiContext) this.b, (AdPresenterBuilder.Listener) this.d, (VastResult) input);
        return;
      default:
        VastVideoPlayerCreator.a((VastVideoPlayerCreator) this.c, (Logger) this.b, (NonNullConsumer) this.d, (Either) input);
        return;
    }
  }

  /**
   * Relies on the slot order of the three-argument constructor: module in c, context in b and data
   * in d.
   */
  @Override
  public void a(com.batch.android.z0.e_2 result) {
    com.batch.android.m0.i_2.j(
        (com.batch.android.m0.i_2) this.c,
        (com.batch.android.t0.h_2) this.d,
        (Context) this.b,
        result);
  }

  /**
   * Forwards the result with c as receiver, b as a Context and d as a List; the kind is not
   * checked.
   */
  @Override
  public void a(com.batch.android.f.b0_2 result) {
    com.batch.android.m0.j_2.k(
        (com.batch.android.m0.j_2) this.c,
        (Context) this.b,
        (List) this.d,
        result);
  }

  /**
   * Stores the captured presenter under the captured UUID. Following Map.put, it returns the
   * presenter that key held before, or null if it held none.
   */
  @Override
  public Object get() {
    com.smaato.sdk.interstitial.i_2 presenters = (com.smaato.sdk.interstitial.i_2) this.c;
    return (InterstitialAdPresenter) presenters.a.put((UUID) this.b, (InterstitialAdPresenter) this.d);
  }

  /**
   * Returns a task of false without writing anything when the pending fetch failed, has no result,
   * or has the same fetch time as a successful current config. Otherwise it puts the pending
   * container into e and chains a ConfigContinuation on c.
   */
  @Override
  public Object then(Task task) {
    FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.c;
    Task pendingTask = (Task) this.b;
    Task currentTask = (Task) this.d;
    firebaseRemoteConfig.getClass();
    // Example: if both containers report the same fetch time, this condition is true and the
    // result is false, so an already current config is not put again.
    if (!pendingTask.isSuccessful()
        || pendingTask.getResult() == null
        || (currentTask.isSuccessful()
            && currentTask.getResult() != null
            && ((ConfigContainer) pendingTask.getResult())
                .getFetchTime()
                .equals(((ConfigContainer) currentTask.getResult()).getFetchTime()))) {
      return Tasks.forResult(Boolean.FALSE);
    }
    return firebaseRemoteConfig
        .e
        .put((ConfigContainer) pendingTask.getResult())
        .continueWith(firebaseRemoteConfig.c, new ConfigContinuation(firebaseRemoteConfig));
  }

  /**
   * Passes the reference, supplier and latch on to BlockingUtils.a.
   */
  @Override
  public void invoke() {
    BlockingUtils.a((AtomicReference) this.c, (NullableSupplier) this.b, (CountDownLatch) this.d);
  }

  @Override
  public void onConsentInfoUpdateSuccess() {
    CMPGoogle.c((CMPGoogle) this.c, (ConsentInformation) this.b, (Activity) this.d);
  }

  /**
   * Passes the bid, together with the captured arguments and activity, to the banner.
   */
  @Override
  public void onResponse(Bid bid) {
    CriteoSdkBanner.l((CriteoSdkBanner) this.c, (CriteoSdkHelper.CriteoSdkArguments) this.b, (Activity) this.d, bid);
  }

  /**
   * Picks VAST for a video bid and INTERSTITIAL otherwise. The format is recorded on the
   * controller and on the ad unit configuration before loadAd runs, so the load sees it.
   */
  @Override
  public void onResult() {
    InterstitialController interstitialController = (InterstitialController) this.c;
    BidResponse bidResponse = (BidResponse) this.b;
    AdUnitConfiguration adUnitConfiguration = (AdUnitConfiguration) this.d;
    interstitialController.getClass();
    AdFormat adFormat =
        bidResponse.isVideo() ? AdFormat.VAST : AdFormat.INTERSTITIAL;
    interstitialController.c = adFormat;
    adUnitConfiguration.setAdFormat(adFormat);
    interstitialController.a.loadAd(adUnitConfiguration, bidResponse);
  }

  /**
   * Forwards the result code together with the captured view and request.
   */
  @Override
  public void onComplete(ResultCode resultCode) {
    DFPBanner.l((DFPBanner) this.c, (AdManagerAdView) this.b, (AdManagerAdRequest) this.d, resultCode);
  }

  /**
   * Creates the controller's implementation for the new token unless the controller is already
   * closed.
   */
  @Override
  public void onSessionTokenCreated(MediaSessionCompat.Token token, SessionToken sessionToken) {
    MediaController mediaController = (MediaController) this.c;
    Context context = (Context) this.b;
    Bundle bundle = (Bundle) this.d;
    boolean closed;
    // Reading the closed flag and assigning b under the same lock means no other block
    // synchronized on mediaController.a can run between the check and the assignment.
    synchronized (mediaController.a) {
      closed = mediaController.c;
      if (!closed) {
        mediaController.b = mediaController.b(context, sessionToken, bundle);
      }
    }
    // When closed, callbacks are notified after the lock is released, so they do not run while
    // this method holds it.
    if (closed) {
      mediaController.notifyAllControllerCallbacks(new com.google.android.exoplayer2.n1_2(mediaController, 5));
    }
  }
}
