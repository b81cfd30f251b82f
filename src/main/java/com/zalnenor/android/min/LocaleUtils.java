package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.Map;

public class LocaleUtils {

    /**
     * Converts the locale to a lookup key such as "en_US", or "en" if the locale has no language.
     *
     * @param locale Locale instance.
     * @return the language, followed by "_" and the country if one is set.
     */
    public static String toLocaleKey(Locale locale) {
        // A country without a language is dropped, e.g. a locale with only country DE gives "en".
        String country = locale.getCountry();
        String language = locale.getLanguage();

        StringBuilder builder = new StringBuilder();

        if (language == null || language.length() <= 0) {
            builder.append("en");
        } else {
            builder.append(language);

            if (country != null && country.length() > 0) {
                builder.append("_");
                builder.append(country);
            }
        }

        return builder.toString();
    }

    /**
     * Tries the full key, then the language alone, e.g. "de_AT" then "de". Returns null if neither
     * key is present.
     */
    @Nullable
    public static String resolveLocalized(@NonNull Locale locale, @NonNull Map<String, String> values) {
        // first with country as suffix
        String key = toLocaleKey(locale);

        String result = values.get(key);

        if (result == null) {
            // fallback to the language alone
            String fallbackLocale = key.split("_")[0];

            result = values.get(fallbackLocale);
        }

        return result;
    }

}
