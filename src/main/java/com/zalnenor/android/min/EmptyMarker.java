/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.zalnenor.android.min;

public class EmptyMarker {}
