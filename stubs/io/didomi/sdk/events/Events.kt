// Stand-in for the Didomi consent SDK (not served): the events the app listens to.
package io.didomi.sdk.events

abstract class Event

class ConsentChangedEvent : Event()

class PreferencesClickAgreeToAllEvent : Event()

class PreferencesClickDisagreeToAllEvent : Event()

class PreferencesClickSaveChoicesEvent : Event()

/**
 * Every callback does nothing unless overridden.
 */
open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {}
    open fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {}
    open fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {}
    open fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {}
}
