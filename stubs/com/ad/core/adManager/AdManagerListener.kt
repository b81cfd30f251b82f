// Stand-in for the ad core SDK's manager listener (com.ad.core.adManager.AdManagerListener), which no registry serves.
package com.ad.core.adManager

import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent

interface AdManagerListener : AdBaseManagerListener {
    fun onEventReceived(adManager: AdManager, event: AdEvent)
    fun onEventErrorReceived(adManager: AdManager, ad: AdData?, error: Error)
}
