// Stand-in for the ad core SDK's base manager contract (com.ad.core.adBaseManager), which no registry serves.
package com.ad.core.adBaseManager

import com.obleno.common.AdPlayer

interface AdBaseManagerListener

/** One ad of a manager: its id and the creative the player loads. */
interface AdData {
    val id: String?
    val mediaUrl: String?
}

/** What a manager tells its listener. */
interface AdEvent {
    val type: Type
    val ad: AdData?

    interface Type {
        object State {
            data object ReadyForPlay : Type
            data object Started : Type
            data object Completed : Type
            data object AllAdsCompleted : Type
        }

        object Position {
            data object FirstQuartile : Type
            data object Midpoint : Type
            data object ThirdQuartile : Type
        }
    }
}

interface AdBaseManager {
    /** The ads to play, in order. */
    val ads: List<AdData>

    fun setListener(listener: AdBaseManagerListener)

    fun setAdPlayerInstance(adPlayer: AdPlayer)

    fun skipAd()
}
