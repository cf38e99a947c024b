/*
 * A FilterPredicate that accepts a String value when UriChecks.isEmpty reports it empty. and, or
 * and negate build combined predicates through PredicateOps with this instance.
 */
package filter;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class EmptyStringFilter implements FilterPredicate {
    public EmptyStringFilter() {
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
        // The value is cast to String, so any other type throws ClassCastException before
        // UriChecks is asked.
        return UriChecks.isEmpty((String) value);
    }
}
