package com.jaltevo.app.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch as launchCoroutine
import kotlin.coroutines.CoroutineContext

/**
 * Fire-and-forget work that is tied to no screen: a failing block only ends itself, never the
 * others, and nothing cancels it but the returned job.
 */
private val appScope = CoroutineScope(SupervisorJob())

/**
 * Runs block on the main thread by default.
 */
fun launch(context: CoroutineContext = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit): Job =
    appScope.launchCoroutine(context, block = block)

fun launchIo(block: suspend CoroutineScope.() -> Unit): Job = appScope.launchCoroutine(Dispatchers.IO, block = block)

fun launchMain(block: suspend CoroutineScope.() -> Unit): Job = appScope.launchCoroutine(Dispatchers.Main, block = block)

suspend fun <T> withContextMain(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

suspend fun <T> withContextIo(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)
