package backdoor

/**
 * The search texts that BackDoorManager answers instead of searching, each compared trimmed and in
 * lower case, so [value] is lower case.
 */
enum class BackdoorKeyword(val value: String) {
    ShowUserId("showuserid")
}
