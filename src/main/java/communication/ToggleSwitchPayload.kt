package communication

/**
 * Partial-bind payload of CommunicationAdapter: moves only the switch of a newsletter row to
 * [enabled], leaving the row's model as it is.
 */
data class ToggleSwitchPayload(val enabled: Boolean)
