/*
 * A FilterPredicate that accepts a String when UriChecks.isPlainString approves it. Combination
 * through and, or and negate is built by PredicateOps around this instance.
 */
package filter;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class PlainStringFilter implements FilterPredicate {
    public PlainStringFilter() {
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
        // Casting to String makes a value of any other type throw ClassCastException before the
        // check runs.
        return UriChecks.isPlainString((String) value);
    }
}
