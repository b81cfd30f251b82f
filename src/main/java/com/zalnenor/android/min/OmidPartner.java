/*
 * Supplies one fixed partner name and version pair to NamedValue; every instance holds the same
 * two values.
 */
package com.zalnenor.android.min;

public class OmidPartner extends NamedValue {
    private static final String partnerName = "OMIDPARTNER";
    private static final String partnerVersion = "Samplevendor/1.4.12";

    public OmidPartner() {
        super(partnerName, partnerVersion);
    }
}
