package app.auth.token

// Wraps the block in a suspend lambda that invokes it.
private suspend fun suspendFunctionInvoker(block: suspend () -> Unit): suspend () -> Unit = { block() }
