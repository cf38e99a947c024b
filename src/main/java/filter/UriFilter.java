/*
 * A FilterPredicate over android.net.Uri values that defers to UriChecks.isValidUri. and, or and
 * negate pass this instance to PredicateOps to form combined predicates.
 */
package filter;

import android.net.Uri;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class UriFilter implements FilterPredicate {
    public UriFilter() {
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
        // The Uri cast makes a value of another type throw ClassCastException instead of returning
        // false.
        return UriChecks.isValidUri((Uri) value);
    }
}
