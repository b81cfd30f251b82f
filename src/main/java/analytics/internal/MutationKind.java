/*
 * Two mutation kinds, ADD and DELETE; MutationKindOrdinals maps their ordinals to case labels.
 */
package analytics.internal;

public enum MutationKind {
    ADD,

    DELETE
}
