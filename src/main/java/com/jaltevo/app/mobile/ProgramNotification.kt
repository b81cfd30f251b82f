/*
 * Keeps one program's live and replay notification flags, and setState updates both flags
 * together.
 */
package com.jaltevo.app.mobile

data class ProgramNotification(
    val programRevoId: String,
    var isLiveOn: Boolean,
    var isReplayOn: Boolean
){

    fun setState(isLiveOn: Boolean, isReplayOn: Boolean){
        this.isLiveOn = isLiveOn
        this.isReplayOn = isReplayOn
    }
}
