package predicate;

/** A test on one value that the filter package's predicates implement, with its combinators. */
public interface FilterPredicate {
    boolean test(Object value);

    FilterPredicate and(FilterPredicate other);

    FilterPredicate or(FilterPredicate other);

    FilterPredicate negate();
}
