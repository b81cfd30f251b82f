/*
 * A mutable holder pairing one string with one boolean flag.
 */
package com.zalnenor.android.min;

public class StringBoolPair {
    public String value;
    public boolean flag;

    public StringBoolPair(String s, boolean b) {
        value = s;
        flag = b;
    }
}
