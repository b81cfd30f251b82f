// Stand-in for the Piano Analytics SDK (io.piano:analytics, not served), a plain one: it keeps its
// configuration and privacy mode and records the events it is given, sending nothing.
package io.piano.analytics

import android.content.Context

class Configuration private constructor(val collectDomain: String?, val site: Int) {
    class Builder {
        private var collectDomain: String? = null
        private var site = 0

        fun withCollectDomain(collectDomain: String): Builder = apply { this.collectDomain = collectDomain }

        fun withSite(site: Int): Builder = apply { this.site = site }

        fun build(): Configuration = Configuration(collectDomain, site)
    }
}

class Event(val name: String, val data: Map<String, Any?>)

class PianoAnalytics private constructor() {

    var configuration: Configuration? = null
        private set
    var privacyMode: String? = null
        private set
    val sentEvents = mutableListOf<Event>()

    fun setConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }

    fun privacySetMode(mode: String) {
        privacyMode = mode
    }

    fun sendEvent(vararg events: Event) {
        sentEvents.addAll(events)
    }

    companion object {
        private val instance = PianoAnalytics()

        @JvmStatic
        fun getInstance(context: Context): PianoAnalytics = instance
    }
}
