/*
 * A FilterPredicate that accepts a Uri when UriChecks.hasValidScheme approves its scheme. and, or
 * and negate hand this instance to PredicateOps to build composed predicates.
 */
package filter;

import android.net.Uri;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class UriSchemeFilter implements FilterPredicate {
    public UriSchemeFilter() {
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
        // The value is cast to Uri, so any other type throws ClassCastException rather than
        // evaluating to false.
        return UriChecks.hasValidScheme((Uri) value);
    }
}
