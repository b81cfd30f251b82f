/*
 * Predicate that accepts a Class when it is the wrapped type or one of its subtypes; two instances
 * are equal only when they wrap the identical Class, and it prints as Predicates.subtypeOf(name).
 */
package app.guava.base;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

import androidx.core.graphics.k_2;

import java.io.Serializable;

public final class ClassSubtypePredicate implements Predicate, Serializable {
    private static final long serialVersionUID = 0;
    public final Class type;

    public ClassSubtypePredicate(Class cls) {
        this.type = (Class) Preconditions.checkNotNull(cls);
    }

    public final boolean apply(Object obj) {
        // The input must be a Class: any other object throws ClassCastException, and null throws
        // NullPointerException from isAssignableFrom.
        return this.type.isAssignableFrom((Class) obj);
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof ClassSubtypePredicate) && this.type == ((ClassSubtypePredicate) obj).type) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.type.hashCode();
    }

    public final String toString() {
        String name = this.type.getName();
        // 22 is the combined length of the two fixed strings around the class name.
        return k_2.e(name.length() + 22, "Predicates.subtypeOf(", name, ")");
    }
}
