/*
 * Represents a half-open interval of doubles that includes start but excludes endExclusive. The
 * Comparable-typed contains casts its argument to Number and delegates to containsValue. All empty
 * ranges are equal to each other and hash to -1, while non-empty ranges compare by exact bounds;
 * toString marks the open end with "..<".
 */
package app.range;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OpenEndDoubleRange implements OpenEndRange {

    public final double start;
    public final double endExclusive;

    public OpenEndDoubleRange(double start, double endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    private boolean lessThanOrEqual(double a, double b) {
        return a <= b;
    }

    @Override
    public boolean contains(Comparable value) {
        // A non-Number Comparable throws ClassCastException here.
        return containsValue(((Number) value).doubleValue());
    }

    public boolean containsValue(double value) {
        // For 1.0..<2.0, 1.0 is inside and 2.0 is not.
        return value >= start && value < endExclusive;
    }

    @NotNull
    @Override
    public Double getEndExclusive() {
        return Double.valueOf(endExclusive);
    }

    @NotNull
    @Override
    public Double getStart() {
        return Double.valueOf(start);
    }

    @Override
    public boolean isEmpty() {
        // Empty when start is not strictly below the end, so 1.0..<1.0 is empty, unlike the closed
        // 1.0..1.0; a NaN bound also makes it empty.
        return !(start < endExclusive);
    }

    public boolean equals(@Nullable Object o) {
        if (!(o instanceof OpenEndDoubleRange)) {
            return false;
        }
        // Two empty ranges skip the bound comparison and are equal.
        if (!isEmpty() || !((OpenEndDoubleRange) o).isEmpty()) {
            if (!(start == ((OpenEndDoubleRange) o).start)
                    || !(endExclusive == ((OpenEndDoubleRange) o).endExclusive)) {
                return false;
            }
        }
        return true;
    }

    @NotNull
    public String toString() {
        return start + "..<" + endExclusive;
    }

    public int hashCode() {
        // One fixed hash for all empty ranges matches equals.
        if (isEmpty()) {
            return -1;
        }
        return ((Double.hashCode(start) * 31) + Double.hashCode(endExclusive));
    }
}
