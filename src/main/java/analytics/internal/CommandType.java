/*
 * Lists the command kinds, from event tracking to offline-storage deletion.
 */
package analytics.internal;

public enum CommandType {
    TRACK_EVENTS,

    SET_CONFIG,

    UPDATE_CONTEXT,

    UPDATE_PRIVACY_CONTEXT,

    SEND_OFFLINE_STORAGE,

    DELETE_OFFLINE_STORAGE
}
