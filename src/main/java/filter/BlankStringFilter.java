/*
 * A FilterPredicate that accepts a String value when UriChecks.isBlank reports it blank. and, or
 * and negate pass this instance to PredicateOps to build combined predicates.
 */
package filter;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class BlankStringFilter implements FilterPredicate {
    public BlankStringFilter() {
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
        // The value is cast to String first, so any other type throws ClassCastException before
        // UriChecks is reached.
        return UriChecks.isBlank((String) value);
    }
}
