package com.jaltevo.app

import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener

/**
 * A Didomi event listener that, on every consent change, asks DidomiManager to evaluate consent
 * again for its vendor, passing on the success and failure callbacks.
 */
internal class DidomiManagerLoadVendorListener(
    private val vendor: DidomiManager.Vendor,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : EventListener() {
    override fun consentChanged(event: ConsentChangedEvent) {
        DidomiManager.evaluateConsent(vendor, onSuccess, onFailure)
    }
}
