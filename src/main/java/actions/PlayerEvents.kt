package actions

/**
 * Base of the player list's partial-update payloads (the PlayerAdapter$Change$* classes beside
 * PlayerAdapter): each one carries the single value a row rebinds, so a notifyItemChanged payload
 * can be told apart from a full rebind by its type.
 */
abstract class PlayerEvents
