/*
 * Represents a half-open interval of floats that includes start but excludes endExclusive. The
 * Comparable-typed contains casts its argument to Number and delegates to containsValue. All empty
 * ranges are equal to each other and hash to -1, while non-empty ranges compare by exact bounds;
 * toString marks the open end with "..<".
 */
package app.range;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OpenEndFloatRange implements OpenEndRange {

    public final float start;
    public final float endExclusive;

    public OpenEndFloatRange(float start, float endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    private boolean lessThanOrEqual(float a, float b) {
        return a <= b;
    }

    @Override
    public boolean contains(Comparable value) {
        // A non-Number Comparable throws ClassCastException; a Double argument is narrowed to
        // float first.
        return containsValue(((Number) value).floatValue());
    }

    public boolean containsValue(float value) {
        // For 1.0..<2.0, 1.0 is inside and 2.0 is not.
        return value >= start && value < endExclusive;
    }

    @NotNull
    @Override
    public Float getEndExclusive() {
        return Float.valueOf(endExclusive);
    }

    @NotNull
    @Override
    public Float getStart() {
        return Float.valueOf(start);
    }

    @Override
    public boolean isEmpty() {
        // Empty when start is not strictly below the end, so 3.0..<3.0 is empty; a NaN bound also
        // makes it empty.
        return !(start < endExclusive);
    }

    public boolean equals(@Nullable Object o) {
        if (!(o instanceof OpenEndFloatRange)) {
            return false;
        }
        // Two empty ranges skip the bound comparison and are equal.
        if (!isEmpty() || !((OpenEndFloatRange) o).isEmpty()) {
            if (!(start == ((OpenEndFloatRange) o).start)
                    || !(endExclusive == ((OpenEndFloatRange) o).endExclusive)) {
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
        if (isEmpty()) {
            return -1;
        }
        // Hashes the raw float bits; the int multiplication may wrap on overflow, which is
        // harmless for a hash.
        return ((Float.floatToIntBits(start) * 31) + Float.floatToIntBits(endExclusive));
    }
}
