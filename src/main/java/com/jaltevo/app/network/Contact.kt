package com.jaltevo.app.network

/**
 * Codes are sent as USER_ACTION and share a value space with Melvarel's codes.
 */
enum class Contact(val code: String) {
    INFO("7"),
    COMMENT("8"),
    ISSUE("9"),
    ISSUE_OTHER_DEVICE("10"),
    OTHER("11"),
}
