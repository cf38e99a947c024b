/*
 * A FilterPredicate over ClipData values that defers to UriChecks.hasValidItems. Its and, or and
 * negate combinators hand this instance to PredicateOps to build composed predicates.
 */
package filter;

import android.content.ClipData;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class ClipDataFilter implements FilterPredicate {
    public ClipDataFilter() {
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
        // The value is cast to ClipData, so a value of another type throws ClassCastException
        // instead of returning false.
        return UriChecks.hasValidItems((ClipData) value);
    }
}
