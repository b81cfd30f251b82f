/*
 * Declares an empty class with no fields or methods.
 */
package com.zalnenor.android.min;

public class EmptyHolder {
}
