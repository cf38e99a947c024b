/*
 * A FilterPredicate that accepts a Uri when UriChecks.matchesUriPattern matches it against a
 * pattern fixed at construction. and, or and negate compose through PredicateOps using this
 * instance.
 */
package filter;

import android.net.Uri;

import predicate.FilterPredicate;
import predicate.PredicateOps;
import validation.UriChecks;

public final class UriPatternFilter implements FilterPredicate {
    /**
     * Set once in the constructor and passed unchanged, as the first argument, to every test call.
     */
    public final String pattern;

    public UriPatternFilter(String pattern) {
        this.pattern = pattern;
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
        // The Uri cast makes a value of another type throw ClassCastException.
        return UriChecks.matchesUriPattern(pattern, (Uri) value);
    }
}
