/*
 * Names the SDK's Function interface as its own type without adding methods, and p_2 implements
 * it.
 */
package com.smaato.sdk.core.ad;

import com.smaato.sdk.core.util.fi.Function;

public interface s_2 extends Function {

   }
