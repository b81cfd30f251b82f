/*
 * Holds a named group of parameters and child tracker specs, plus an optional label, with
 * value-based equality. The name is fixed at construction, while both collections start empty and
 * are filled by callers through the public fields. equals and hashCode read all four fields, so
 * changing a batch after it is placed in a hash set or used as a map key changes its hash.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;

public class EventBatch {

    @NonNull
    public final String name;

    public @NonNull String getName() {
        return name;
    }

    /**
     * A name and value pair with a required flag; two params are equal only when all three fields
     * match.
     */
    public static class EventParam {

        @NonNull
        public final String name;

        @NonNull
        public final String value;

        public final boolean required;

        public EventParam(@NonNull String name, @NonNull String value, boolean required) {
            this.name = name;
            this.value = value;
            this.required = required;
        }

        public boolean isRequired() {
            return required;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            EventParam that = (EventParam) o;

            if (required != that.required) {
                return false;
            }
            if (!name.equals(that.name)) {
                return false;
            }
            return value.equals(that.value);
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + value.hashCode();
            // The flag adds 1 or 0, so otherwise identical required and optional params hash
            // differently.
            result = 31 * result + (required ? 1 : 0);
            return result;
        }

    }

    /**
     * Backed by an ArrayList, so order and duplicates count in equals: params [a, b] differ from
     * [b, a].
     */
    @NonNull
    public final Collection<EventParam> params;

    @NonNull
    public final Collection<TrackerSpec> children;

    @Nullable
    public String label;

    public EventBatch(@NonNull String name) {
        this.name = name;
        this.params = new ArrayList<>();
        this.children = new ArrayList<>();
        this.label = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EventBatch eventBatch = (EventBatch) o;

        if (!name.equals(eventBatch.name)) {
            return false;
        }
        if (!params.equals(eventBatch.params)) {
            return false;
        }
        if (!children.equals(eventBatch.children)) {
            return false;
        }
        // A null label equals only another null label.
        return label != null ? label.equals(eventBatch.label) : eventBatch.label == null;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + params.hashCode();
        result = 31 * result + children.hashCode();
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

}
