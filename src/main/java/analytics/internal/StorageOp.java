/*
 * Two storage operations, SET and DELETE; StorageOpOrdinals maps their ordinals to case labels.
 */
package analytics.internal;

public enum StorageOp {
    SET,

    DELETE;

}
