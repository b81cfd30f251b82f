package payload

/**
 * Base of the payloads ProgramAdapter sends through notifyItemChanged (ProgramAdapter.Change), so
 * its rows can tell a partial update from a full bind.
 */
abstract class AdapterChange
