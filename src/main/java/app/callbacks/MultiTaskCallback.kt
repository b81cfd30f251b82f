/*
 * One class implements callback interfaces for window insets, Firebase tasks, the transport
 * runtime's SQLite event store and ExoPlayer, and the kind given at construction picks the branch
 * each method runs. apply treats its input as a database or cursor: kinds 14 and 15 query the
 * database, 16 and 18 wrap a timeout cause, and the rest read cursor rows. Kind 15 creates a
 * second instance with kind 21 and passes it to SQLiteEventStore.tryWithCursor, which turns the
 * query result into TransportContext objects. fromBundle rebuilds player objects from a Bundle,
 * invoke fires one Player.Listener event, and shouldRetry ignores kind.
 */
package app.callbacks

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.RetryStrategy
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import backend.BackendRequest
import backend.BackendResponse
import persistence.Listener

/**
 * Shared callback; [kind] selects which behaviour each callback method performs.
 */
class MultiTaskCallback(@JvmField val kind: Int) : OnApplyWindowInsetsListener, OnCompleteListener<Any?>,
    RetryStrategy<BackendRequest, BackendResponse>, TransportScheduleCallback, Listener,
    Bundleable.Creator<Bundleable>, ListenerSet.Event<Player.Listener> {

    /**
     * The input is cast without a check, so a kind paired with the wrong input type throws
     * ClassCastException. Each branch returns a different type (null, List, Long, Boolean, Long?,
     * ByteArray), so a caller must know which kind it built.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        14 -> {
            val database = input as SQLiteDatabase
            // A null where clause removes every row, so both tables end up empty, and the branch
            // returns null.
            database.delete("events", null, arrayOf())
            database.delete("transport_contexts", null, arrayOf())
            null
        }
        15 -> {
            val database = input as SQLiteDatabase
            // The join on e.context_id keeps only contexts that have at least one event, and
            // distinct removes the repeats the join produces when a context has several events.
            // Kind 21 reads these columns by index, so the select order (_id, backend_name,
            // priority, extras) must stay in step with it.
            SQLiteEventStore.tryWithCursor(
                database.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf()
                ),
                MultiTaskCallback(21)
            ) as List<*>
        }
        // This branch always throws, and the throwable passed in becomes the cause of the
        // SynchronizationException.
        16 -> throw SynchronizationException("Timed out while trying to open db.", input as Throwable)
        17 -> {
            val cursor = input as Cursor
            // Reads column 0 of the first row. An empty cursor gives 0L, unlike kind 22, which
            // gives null.
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        }
        18 -> throw SynchronizationException("Timed out while trying to acquire the lock.", input as Throwable)
        // True when the query matched any row, and the cursor position is left unmoved.
        19 -> (input as Cursor).count > 0
        // On a fresh cursor this is true only when there is at least one row, and each call
        // consumes a row.
        20 -> (input as Cursor).moveToNext()
        21 -> {
            val cursor = input as Cursor
            val contexts = ArrayList<TransportContext>()
            // Column 0 (_id) is selected but never read here; columns 1 to 3 hold the backend
            // name, priority and extras.
            while (cursor.moveToNext()) {
                val builder = TransportContext.builder()
                    .setBackendName(cursor.getString(1))
                    .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                // A null extras column stays null; otherwise it is Base64-decoded with flags 0,
                // which is Base64.DEFAULT.
                val extras = cursor.getString(3)
                contexts.add(builder.setExtras(if (extras == null) null else Base64.decode(extras, 0)).build())
            }
            contexts
        }
        22 -> {
            val cursor = input as Cursor
            // Same read as kind 17, but an empty cursor gives null so the caller can tell that no
            // row was found.
            if (cursor.moveToNext()) cursor.getLong(0) else null
        }
        else -> {
            // Concatenates the blobs of all rows into a single byte array
            val cursor = input as Cursor
            // The blobs are gathered first so the total size is known before the result array is
            // allocated once. For example, rows of 3 and 5 bytes give an 8-byte array in which the
            // second blob starts at offset 3, and zero rows give an empty array.
            val chunks = ArrayList<ByteArray>()
            var totalSize = 0
            while (cursor.moveToNext()) {
                val blob = cursor.getBlob(0)
                chunks.add(blob)
                totalSize += blob.size
            }
            val bytes = ByteArray(totalSize)
            var offset = 0
            for (index in 0 until chunks.size) {
                val chunk = chunks[index]
                System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                offset += chunk.size
            }
            bytes
        }
    }

    /**
     * Kind 24 reads three ints, each defaulting to 0; kind 25 delegates to ExoPlaybackException's
     * bundle constructor; any other kind rebuilds a Format.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (kind) {
        24 -> DeviceInfo(
            bundle.getInt(DeviceInfo.FIELD_PLAYBACK_TYPE, 0),
            bundle.getInt(DeviceInfo.FIELD_MIN_VOLUME, 0),
            bundle.getInt(DeviceInfo.FIELD_MAX_VOLUME, 0)
        )
        25 -> ExoPlaybackException(bundle)
        else -> {
            val builder = Format.Builder()
            // The class loader is set before the getParcelable calls below, so the Metadata and
            // DrmInitData parcelables can be unmarshalled.
            BundleableUtil.ensureClassLoader(bundle)
            val defaultFormat = Format.DEFAULT
            // Each absent key falls back to the value in Format.DEFAULT, so an empty bundle yields
            // a Format whose fields equal the defaults.
            builder.setId(bundle.getString(Format.FIELD_ID) ?: defaultFormat.id)
                .setLabel(bundle.getString(Format.FIELD_LABEL) ?: defaultFormat.label)
                .setLanguage(bundle.getString(Format.FIELD_LANGUAGE) ?: defaultFormat.language)
                .setSelectionFlags(bundle.getInt(Format.FIELD_SELECTION_FLAGS, defaultFormat.selectionFlags))
                .setRoleFlags(bundle.getInt(Format.FIELD_ROLE_FLAGS, defaultFormat.roleFlags))
                .setAverageBitrate(bundle.getInt(Format.FIELD_AVERAGE_BITRATE, defaultFormat.averageBitrate))
                .setPeakBitrate(bundle.getInt(Format.FIELD_PEAK_BITRATE, defaultFormat.peakBitrate))
                .setCodecs(bundle.getString(Format.FIELD_CODECS) ?: defaultFormat.codecs)
                .setMetadata(bundle.getParcelable<Metadata>(Format.FIELD_METADATA) ?: defaultFormat.metadata)
                .setContainerMimeType(
                    bundle.getString(Format.FIELD_CONTAINER_MIME_TYPE) ?: defaultFormat.containerMimeType
                )
                .setSampleMimeType(bundle.getString(Format.FIELD_SAMPLE_MIME_TYPE) ?: defaultFormat.sampleMimeType)
                .setMaxInputSize(bundle.getInt(Format.FIELD_MAX_INPUT_SIZE, defaultFormat.maxInputSize))
            val initializationData = ArrayList<ByteArray>()
            var index = 0
            // Initialization data is stored under one key per index, and reading stops at the
            // first missing index. With indices 0 and 1 present and 2 absent, the list has two
            // entries, even if index 3 exists.
            while (true) {
                val data = bundle.getByteArray(Format.keyForInitializationData(index)) ?: break
                initializationData.add(data)
                index++
            }
            builder.setInitializationData(initializationData)
                .setDrmInitData(bundle.getParcelable<DrmInitData>(Format.FIELD_DRM_INIT_DATA))
                .setSubsampleOffsetUs(bundle.getLong(Format.FIELD_SUBSAMPLE_OFFSET_US, defaultFormat.subsampleOffsetUs))
                .setWidth(bundle.getInt(Format.FIELD_WIDTH, defaultFormat.width))
                .setHeight(bundle.getInt(Format.FIELD_HEIGHT, defaultFormat.height))
                .setFrameRate(bundle.getFloat(Format.FIELD_FRAME_RATE, defaultFormat.frameRate))
                .setRotationDegrees(bundle.getInt(Format.FIELD_ROTATION_DEGREES, defaultFormat.rotationDegrees))
                .setPixelWidthHeightRatio(
                    bundle.getFloat(Format.FIELD_PIXEL_WIDTH_HEIGHT_RATIO, defaultFormat.pixelWidthHeightRatio)
                )
                .setProjectionData(bundle.getByteArray(Format.FIELD_PROJECTION_DATA))
                .setStereoMode(bundle.getInt(Format.FIELD_STEREO_MODE, defaultFormat.stereoMode))
            val colorInfoBundle = bundle.getBundle(Format.FIELD_COLOR_INFO)
            // Color info is set only when a nested bundle is present; otherwise the builder keeps
            // its own value.
            if (colorInfoBundle != null) {
                builder.setColorInfo(ColorInfo.CREATOR.fromBundle(colorInfoBundle))
            }
            builder.setChannelCount(bundle.getInt(Format.FIELD_CHANNEL_COUNT, defaultFormat.channelCount))
                .setSampleRate(bundle.getInt(Format.FIELD_SAMPLE_RATE, defaultFormat.sampleRate))
                .setPcmEncoding(bundle.getInt(Format.FIELD_PCM_ENCODING, defaultFormat.pcmEncoding))
                .setEncoderDelay(bundle.getInt(Format.FIELD_ENCODER_DELAY, defaultFormat.encoderDelay))
                .setEncoderPadding(bundle.getInt(Format.FIELD_ENCODER_PADDING, defaultFormat.encoderPadding))
                .setAccessibilityChannel(
                    bundle.getInt(Format.FIELD_ACCESSIBILITY_CHANNEL, defaultFormat.accessibilityChannel)
                )
                .setTileCountHorizontal(
                    bundle.getInt(Format.FIELD_TILE_COUNT_HORIZONTAL, defaultFormat.tileCountHorizontal)
                )
                .setTileCountVertical(bundle.getInt(Format.FIELD_TILE_COUNT_VERTICAL, defaultFormat.tileCountVertical))
                .setCryptoType(bundle.getInt(Format.FIELD_CRYPTO_TYPE, defaultFormat.cryptoType))
            builder.build()
        }
    }

    /**
     * Kind 26 reports a player error built from a timeout exception, kind 27 a seek discontinuity,
     * and any other kind the first rendered frame.
     */
    override fun invoke(listener: Player.Listener) {
        when (kind) {
            26 -> listener.onPlayerError(
                ExoPlaybackException.createForUnexpected(ExoTimeoutException(1), 1003)
            )
            // ExoPlayer 2.19 has no onSeekProcessed; a processed seek is a seek discontinuity.
            27 -> listener.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK)
            else -> listener.onRenderedFirstFrame()
        }
    }

    /**
     * Every branch sets the top padding to the system-bar top inset. For example, with a 24 px
     * status bar and a 48 px navigation bar, kind 3 pads 24 at the top and 48 at the bottom, kind
     * 1 pads 24 and 0, and unlisted kinds also zero the left and right padding.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        when (kind) {
            0, 2, 4, 9 -> view.setPadding(view.paddingLeft, insets.top, view.paddingRight, view.paddingBottom)
            1 -> view.setPadding(view.paddingLeft, insets.top, view.paddingRight, 0)
            3, 7 -> view.setPadding(view.paddingLeft, insets.top, view.paddingRight, insets.bottom)
            else -> view.setPadding(0, insets.top, 0, 0)
        }
        return windowInsets
    }

    override fun shouldRetry(req: BackendRequest, resp: BackendResponse): BackendRequest? {
        // When a redirect is present, the new request keeps the original body and API key and
        // changes only the URL; returning null means no retry.
        val redirectUrl = resp.redirectUrl
        return if (redirectUrl != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", redirectUrl)
            BackendRequest(redirectUrl, req.requestBody, req.apiKey)
        } else {
            null
        }
    }

    /**
     * Scheduling results, including errors, are ignored.
     */
    override fun onSchedule(error: Exception?) {}

    /**
     * The task's result is not inspected, so for every kind, remote config values fetched earlier
     * are activated whether or not the task succeeded.
     */
    override fun onComplete(state: Task<Any?>) {
        when (kind) {
            5 -> Firebase.remoteConfig.activate()
            else -> Firebase.remoteConfig.activate()
        }
    }
}
