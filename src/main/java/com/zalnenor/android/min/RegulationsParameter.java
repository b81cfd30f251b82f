package com.zalnenor.android.min;

/**
 * Indicates what regulation this ad request falls under.
 */
public class RegulationsParameter extends NamedValue {

    /**
     * Indicates what regulation this ad request falls under.
     *
     * @param gdpr Indicates if the GDPR regulation applies to this ad request.
     */
    public RegulationsParameter(final boolean gdpr) {
        // When GDPR does not apply, the same REGULATIONS name is still sent, with an empty value.
        super("REGULATIONS", gdpr ? "gdpr" : "");
    }
}
