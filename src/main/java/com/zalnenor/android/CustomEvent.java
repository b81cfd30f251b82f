package com.zalnenor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.android.min.NullChecks;

import java.util.Currency;

/**
 * A custom event that can be sent to FeedAd, for example an in-app purchase or an achievement.
 * {@link #getLabel()} must not be empty or longer than 256 characters.
 * <p>
 * A custom event can have the following forms:
 * <p>
 * 1) Without revenue information:
 * <p>
 * <code>
 * CustomEvent(String label)
 * </code>
 * <p>
 * 2) With revenue information:
 * <p>
 * <code>
 * CustomEvent(String label, long revenue, String currency)
 * </code>
 */
public final class CustomEvent {
    @NonNull
    private final String label;
    private final long revenue;
    @Nullable
    private final String currency;

    /**
     * @param label the label of the custom event
     * @throws IllegalArgumentException if the label is empty or longer than 256 characters
     */
    public CustomEvent(@NonNull String label) {
        this.label = NullChecks.requireNonNull(label);
        // The length checks count UTF-16 chars, so a label of 256 chars passes and one of 257
        // throws.
        if (this.label.isEmpty()) {
            throw new IllegalArgumentException("label is empty");
        } else if (this.label.length() > 256) {
            throw new IllegalArgumentException("label is longer than 256 characters");
        }
        // Without revenue, the revenue is 0 and the currency is null, which is how getCurrency
        // tells the two forms apart.
        this.revenue = 0;
        this.currency = null;
    }

    /**
     * @param label    the label of the custom event
     * @param revenue  the revenue
     * @param currency the currency code
     * @throws IllegalArgumentException if the label is empty or longer than 256 characters
     */
    public CustomEvent(@NonNull String label, long revenue, @NonNull String currency) {
        this.label = NullChecks.requireNonNull(label);
        if (this.label.isEmpty()) {
            throw new IllegalArgumentException("label is empty");
        } else if (this.label.length() > 256) {
            throw new IllegalArgumentException("label is longer than 256 characters");
        }
        this.revenue = revenue;
        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 code and NullPointerException for null. The code is stored unchanged, for example
        // "EUR" stays "EUR".
        this.currency = Currency.getInstance(currency).getCurrencyCode();
    }

    /**
     * Returns the currency of the custom event
     *
     * @return null if no revenue is associated with the event
     */
    @Nullable
    public String getCurrency() {
        return currency;
    }

    /**
     * @return the label of the custom event
     */
    @NonNull
    public String getLabel() {
        return label;
    }

    /**
     * @return the revenue of the custom event
     */
    public long getRevenue() {
        return revenue;
    }
}
