/*
 * Declares an empty abstract class with no members, usable only as a supertype.
 */
package com.smaato.sdk.core.ad;

public abstract class u_2 {}
