package analytics.internal;

/**
 * The context key enum
 *
 */
public enum ContextKey {
    /**
     * Declaration order fixes each ordinal and the order of values().
     */
    VISITOR_MODE,

    NEW_VISITOR_MODE,

    EVENTS_NAME,

    PROPERTIES,

    STORAGE
}
