/*
 * A FilterPredicate that accepts a String when UriChecks.isNonEmpty approves it. and, or and
 * negate delegate to PredicateOps, passing this instance as an operand.
 */
package filter;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class NonEmptyStringFilter implements FilterPredicate {
    public NonEmptyStringFilter() {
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
        // The String cast means a value of another type throws ClassCastException instead of
        // yielding false.
        return UriChecks.isNonEmpty((String) value);
    }
}
