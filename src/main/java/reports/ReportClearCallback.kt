/*
 * Handles the reply to an instrument report upload: only when the response has no error, carries a
 * JSON body and its success field is true is each report in validReports cleared. Kind 0 runs this
 * behind the crash-shield check for ANRHandler and passes unexpected throwables to it; any other
 * kind runs the same steps without that guard. In both paths a JSONException is swallowed, so the
 * reports stay in place.
 */
package reports

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException

class ReportClearCallback(
    private val validReports: List<InstrumentData>,
    private val kind: Int,
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            // If ANRHandler is already marked as crashing, the callback returns without clearing
            // anything.
            0 -> if (!CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
                try {
                    try {
                        if (response.error == null) {
                            val jsonObject = response.jsonObject
                            if (jsonObject != null) {
                                // getBoolean throws JSONException when success is missing or not a
                                // boolean, which the inner catch absorbs.
                                if (jsonObject.getBoolean("success")) {
                                    val iterator: Iterator<InstrumentData> = this.validReports.iterator()

                                    while (iterator.hasNext()) {
                                        val data: InstrumentData = iterator.next()
                                        data.clear()
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                    }
                } catch (e: Throwable) {
                    // Any other throwable goes to the crash shield for ANRHandler instead of
                    // propagating to the caller.
                    CrashShieldHandler.handleThrowable(e, ANRHandler::class.java)
                }
            }

            else -> try {
                // Without the crash-shield guard, throwables other than JSONException propagate
                // out of onCompleted.
                if (response.error == null) {
                    val jsonObject = response.jsonObject
                    if (jsonObject != null) {
                        if (jsonObject.getBoolean("success")) {
                            val iterator: Iterator<InstrumentData> = this.validReports.iterator()

                            while (iterator.hasNext()) {
                                val data: InstrumentData = iterator.next()
                                data.clear()
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }
}
