/*
 * Represents a closed interval of doubles in which both start and endInclusive belong to the
 * range. The Comparable-typed contains and lessThanOrEqualTo from ClosedRange convert their
 * arguments to Number and delegate to the primitive containsValue and lessThanOrEqual. isEmpty,
 * equals and hashCode agree that every empty range is the same value, while non-empty ranges
 * compare by their exact bounds.
 */
package app.range;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClosedDoubleRange implements ClosedRange {

    public final double start;
    public final double endInclusive;

    public ClosedDoubleRange(double start,
                             double endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean lessThanOrEqual(double a, double b) {
        return a <= b;
    }

    @Override
    public boolean contains(Comparable value) {
        // Casts to Number, so a Comparable that is not a Number throws ClassCastException; an
        // Integer 2, for example, becomes 2.0 before being tested against the bounds.
        return containsValue(((Number) value).doubleValue());
    }

    @Override
    public boolean lessThanOrEqualTo(Comparable a,
                                     Comparable b) {
        return lessThanOrEqual(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }

    public boolean containsValue(double value) {
        // Both bounds are inclusive, so for 1.0..2.0 the values 1.0 and 2.0 are inside and 2.5 is
        // not.
        return value >= start && value <= endInclusive;
    }

    @NotNull
    @Override
    public Double getEndInclusive() {
        return Double.valueOf(endInclusive);
    }

    @NotNull
    @Override
    public Double getStart() {
        return Double.valueOf(start);
    }

    @Override
    public boolean isEmpty() {
        // Written as a negated <= so that a NaN bound, which fails every comparison, also makes
        // the range empty, as does start above endInclusive, e.g. 2.0..1.0.
        return !(start <= endInclusive);
    }

    public boolean equals(@Nullable Object o) {
        if (!(o instanceof ClosedDoubleRange)) {
            return false;
        }
        // Bounds are compared only if at least one side is non-empty; two empty ranges are equal
        // whatever their bounds.
        if (!isEmpty() || !((ClosedDoubleRange) o).isEmpty()) {
            if (!(start == ((ClosedDoubleRange) o).start)
                    || !(endInclusive == ((ClosedDoubleRange) o).endInclusive)) {
                return false;
            }
        }
        return true;
    }

    @NotNull
    public String toString() {
        return start + ".." + endInclusive;
    }

    public int hashCode() {
        if (isEmpty()) {
            // One fixed hash for all empty ranges keeps hashCode consistent with equals treating
            // them as equal.
            return -1;
        }
        return ((Double.hashCode(start) * 31) + Double.hashCode(endInclusive));
    }
}
