/*
 * A FilterPredicate that accepts a ComponentName when UriChecks.isValidComponent approves it.
 * Composition through and, or and negate is handed to PredicateOps with this instance as the first
 * operand.
 */
package filter;

import android.content.ComponentName;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class ComponentNameFilter implements FilterPredicate {
    public ComponentNameFilter() {
    }

    @Override
    public FilterPredicate and(FilterPredicate other) {
        return PredicateOps.and(this, other);
    }

    @Override
    public FilterPredicate or(FilterPredicate other) {
        return PredicateOps.or(this, other);
    }

    @Override
    public FilterPredicate negate() {
        return PredicateOps.negate(this);
    }

    @Override
    public final boolean test(Object value) {
        // The ComponentName cast makes a value of another type throw ClassCastException rather
        // than evaluate to false.
        return UriChecks.isValidComponent((ComponentName) value);
    }
}
