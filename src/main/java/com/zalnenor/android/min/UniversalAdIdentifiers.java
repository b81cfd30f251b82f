/*
 * Formats a collection of name-version identifiers as one consent string, with a fixed default
 * key.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Iterator;

public class UniversalAdIdentifiers implements ConsentData {

    @NonNull
    public final Collection<NameVersionKey> identifiers;

    @Override
    @Nullable
    public String getValue() {
        // An empty collection yields null rather than an empty string.
        if (identifiers.isEmpty()) {
            return null;
        }

        final StringBuilder b = new StringBuilder();
        final Iterator<NameVersionKey> it = identifiers.iterator();
        while (it.hasNext()) {
            final NameVersionKey identifier = it.next();
            // Each entry becomes its name and version separated by a space, and entries are joined
            // by commas with none trailing: (a,1) and (b,2) give "a 1,b 2".
            b.append(String.format("%s %s", identifier.name, identifier.version));
            if (it.hasNext()) b.append(",");
        }

        return b.toString();
    }

    @NonNull
    @Override
    public String getDefaultValue() {
        return "UNIVERSALADID";
    }

    public UniversalAdIdentifiers(@NonNull final Collection<NameVersionKey> identifiers) {
        this.identifiers = identifiers;
    }
}
