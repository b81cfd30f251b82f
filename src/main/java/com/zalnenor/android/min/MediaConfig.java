/*
 * Declares an empty interface with no methods, so any class can implement it without adding
 * behaviour.
 */
package com.zalnenor.android.min;

public interface MediaConfig {
}
