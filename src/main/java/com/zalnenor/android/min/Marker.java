/*
 * Declares an empty interface that implementing types take on without adding any methods.
 */
package com.zalnenor.android.min;

public interface Marker {}
