/*
 * Declares an unchecked exception type with no members of its own beyond RuntimeException's.
 */
package com.smaato.sdk.core.ad;

public final class m_2 extends RuntimeException {
}
