/*
 * Converts the given playbacks with toBundle, uploads them through NetworkManager.executeRequest,
 * and returns its result without handling success or error.
 */
package com.jaltevo.app.account

import com.jaltevo.app.mobile.Playback
import com.jaltevo.app.network.NetworkManager

suspend fun UpdatePlaybacksTask(playbacks: List<Playback>) =
    NetworkManager.executeRequest {
        NetworkManager.switchNetwork.updatePlaybacks(
            playbacks.map { playback -> playback.toBundle() }
        )
    }
