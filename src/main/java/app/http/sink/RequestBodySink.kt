/*
 * Forwards request body bytes to a delegate sink and counts them. When a length is known, it
 * rejects any write past that length and any close that comes short of it. The first delegate
 * failure, or a successful close, is reported to the exchange exactly once through
 * invokeCallbackOnce.
 */
package app.http.sink

import java.io.IOException
import java.net.ProtocolException
import okhttp3.internal.connection.Exchange
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class RequestBodySink(
    /** The exchange that carries this request. */
    private val exchange: Exchange,
    delegate: Sink,
    /**
     * The exact number of bytes to be written, or -1L if that is unknown.
     */
    private val expectedBytes: Long,
) : ForwardingSink(delegate) {
    private var bytesReceived = 0L
    private var closed = false
    private var invokedCallback = false

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        // The check runs before forwarding. With 10 expected, 8 already written and 3 more
        // offered, 11 exceeds 10, so nothing is written and the exchange is not notified.
        if (expectedBytes != -1L && bytesReceived + byteCount > expectedBytes) {
            throw ProtocolException(
                "expected $expectedBytes bytes" +
                    " but received ${bytesReceived + byteCount}",
            )
        }
        try {
            super.write(source, byteCount)
            // The count only grows after the delegate has accepted the bytes.
            this.bytesReceived += byteCount
        } catch (e: IOException) {
            throw invokeCallbackOnce(e)
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            throw invokeCallbackOnce(e)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        // The flag is set before the length check, so a close that throws for a short body leaves
        // later closes as no-ops, and the exchange is not told.
        closed = true
        if (expectedBytes != -1L && bytesReceived != expectedBytes) {
            throw ProtocolException("unexpected end of stream")
        }
        try {
            super.close()
            invokeCallbackOnce(null)
        } catch (e: IOException) {
            throw invokeCallbackOnce(e)
        }
    }

    /**
     * Returns the exchange's result, which may differ from e. A null e marks success. After the
     * first call, e is returned unchanged and bodyComplete is not called again.
     */
    private fun <E : IOException?> invokeCallbackOnce(e: E): E {
        if (invokedCallback) return e
        invokedCallback = true
        return exchange.bodyComplete(
            bytesReceived,
            responseDone = false,
            requestDone = true,
            e,
        )
    }
}
