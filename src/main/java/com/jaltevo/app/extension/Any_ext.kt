/*
 * Logging shortcuts on any object that forward to android.util.Log, using the receiver's simple
 * class name as the tag unless one is given. The info, debug, verbose and warn variants write only
 * while Configuration.logEnabled is true.
 */
package com.jaltevo.app.extension

import com.jaltevo.app.Configuration

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////// LOGS
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

inline fun Any.logi(tag: String = javaClass.simpleName, msg: String, throwable: Throwable? = null) { if(Configuration.logEnabled) android.util.Log.i(tag, msg, throwable) }
inline fun Any.logd(tag: String = javaClass.simpleName, text: String, throwable: Throwable? = null) { if(Configuration.logEnabled) android.util.Log.d(tag, text, throwable) }
inline fun Any.logv(tag: String = javaClass.simpleName, msg: String, throwable: Throwable? = null) { if(Configuration.logEnabled) android.util.Log.v(tag, msg, throwable) }
inline fun Any.logw(tag: String = javaClass.simpleName, msg: String, throwable: Throwable? = null) { if(Configuration.logEnabled) android.util.Log.w(tag, msg, throwable) }
/**
 * Errors bypass the logEnabled check, so they are written even when the other levels are silenced.
 */
inline fun Any.loge(tag: String = javaClass.simpleName, msg: String, throwable: Throwable? = null) { android.util.Log.e(tag, msg, throwable) }
