/*
 * Runs one HTTP request off the main thread and hands the outcome to a callback. execute launches
 * a coroutine in a new MainScope and does the connection work in an async block on Dispatchers.IO.
 * That block collects the body, any exception, the origin and the response code into a CallReturn.
 * The outer coroutine then awaits that result and passes it, with the callback, to
 * WebServiceSyncCaller.handleResult. Failures during the request are stored in the CallReturn
 * instead of thrown, while failures when handling the result are only logged.
 */
package com.melvarel.sdk

import android.content.Context
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class WebServiceCaller {
    val sMManager: SMManager
        get() = SMManager.getInstance()

    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Each read of this property builds a new WebServiceSyncCaller.
     */
    val webServiceSyncCaller: WebServiceSyncCaller
        get() = WebServiceSyncCaller()

    fun execute(
        endPoint: String,
        method: String,
        content: String,
        origin: String,
        params: String,
        deviceId: String,
        context: Context,
        callback: SMCallback,
    ) {
        // Anything escaping the launched coroutine is only logged, so the callback is not reached
        // on that path.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            SMLog.e("SM_SDK", "Error executing the request", exception)
        }

        MainScope().launch(errorHandler) {
            val caller = webServiceSyncCaller
            val callReturn =
                async(dispatcher) {
                    val result = CallReturn()
                    var httpConn: HttpURLConnection? = null
                    try {
                        WebServiceSyncCaller.initUserAgent(context.applicationContext)
                        httpConn =
                            WebServiceSyncCaller.openConnection(
                                endPoint,
                                params,
                                deviceId,
                            )
                        SMLog.d("SM_SDK", "Method: $method")
                        // Only non-GET methods enable output, so only they can write a request
                        // body.
                        httpConn.doOutput = method != "GET"
                        httpConn.requestMethod = method
                        httpConn.setRequestProperty(
                            "x-melvarel-sdk-version",
                            "4.0.3",
                        )
                        // The token input combines the web service URL with the same endPoint,
                        // deviceId and params given to openConnection, plus the method; the result
                        // is sent as a bearer token.
                        val token =
                            CryptographyHelper.c(
                                SMManager.clientId,
                                SMManager.privateKey,
                                (SMManager.webServiceUrl + endPoint + deviceId +
                                    params),
                                method,
                            )
                        httpConn.setRequestProperty("Authorization", "bearer $token")
                        httpConn.setRequestProperty("User-Agent", SMManager.defaultSecurityKey)
                        httpConn.useCaches = false
                        httpConn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                        // An empty content string sends no body. Otherwise the length is fixed to
                        // the UTF-8 byte count, not the character count: "é" is one char but two
                        // bytes.
                        if (content != "") {
                            val bytes = content.toByteArray(StandardCharsets.UTF_8)
                            httpConn.setFixedLengthStreamingMode(bytes.size)
                            val out = BufferedOutputStream(httpConn.outputStream)
                            out.write(bytes)
                            out.flush()
                            out.close()
                        }
                        val `is` = httpConn.inputStream
                        val bis = BufferedReader(InputStreamReader(`is`))
                        var buff: String?
                        val sb = StringBuilder()
                        // readLine drops line breaks, so a multi-line body ends up joined on one
                        // line in message.
                        while (bis.readLine().also { buff = it } != null) {
                            sb.append(buff)
                        }
                        bis.close()
                        result.message = sb.toString()
                    } catch (e: Exception) {
                        // Any failure is stored rather than thrown, including the IOException that
                        // inputStream raises for error status codes; message is then not assigned.
                        result.exception = e
                    } finally {
                        // Runs on success and failure, so origin is set on every path, and the
                        // response code is read whenever a connection was opened.
                        result.origin = origin
                        if (httpConn != null) {
                            try {
                                // Reading the code can itself throw; catching it here keeps
                                // disconnect below from being skipped.
                                result.responseCode = httpConn.responseCode
                            } catch (e: Exception) {
                                SMLog.e("SM_SDK", "Could not retrieve response code", e)
                            }

                            try {
                                httpConn.disconnect()
                            } catch (e: Exception) {
                                SMLog.e("SM_SDK", "Error while disconnecting", e)
                            }
                        }
                    }
                    result
                }
            try {
                // await rethrows anything that escaped the async block; that and any handleResult
                // failure are logged here.
                val result = callReturn.await()
                WebServiceSyncCaller.handleResult(result, callback)
            } catch (e: Exception) {
                SMLog.e("SM_SDK", "Error managing the result of the request", e)
            }
        }
    }
}
