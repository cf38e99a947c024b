/*
 * Builds compound predicates: and, or and negate each wrap their operands in one private node
 * tagged with an operator code. That node's own and, or and negate feed back into the same
 * factories, so chains nest into a tree that test evaluates by recursion.
 */
package predicate;

/** The combinators behind FilterPredicate's and, or and negate. */
public final class PredicateOps {
    private PredicateOps() {
    }

    public static FilterPredicate and(FilterPredicate first, FilterPredicate second) {
        return new Combined(first, second, Combined.AND);
    }

    public static FilterPredicate or(FilterPredicate first, FilterPredicate second) {
        return new Combined(first, second, Combined.OR);
    }

    public static FilterPredicate negate(FilterPredicate predicate) {
        // NOT keeps no second operand; test never reads it for that code.
        return new Combined(predicate, null, Combined.NOT);
    }

    private static final class Combined implements FilterPredicate {
        static final int AND = 0;
        static final int OR = 1;
        /**
         * Any code other than AND or OR is treated as NOT by the default branch of test.
         */
        static final int NOT = 2;

        private final FilterPredicate first;
        private final FilterPredicate second;
        private final int op;

        Combined(FilterPredicate first, FilterPredicate second, int op) {
            this.first = first;
            this.second = second;
            this.op = op;
        }

        @Override
        public boolean test(Object value) {
            switch (op) {
                case AND:
                    // Short-circuits: with AND, second is not tested once first fails; with OR,
                    // not once first passes, so effects of testing second may not happen.
                    return first.test(value) && second.test(value);
                case OR:
                    return first.test(value) || second.test(value);
                default:
                    return !first.test(value);
            }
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
    }
}
