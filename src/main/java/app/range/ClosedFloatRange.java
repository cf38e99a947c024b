/*
 * Represents a closed interval of floats in which both start and endInclusive belong to the range.
 * The Comparable-typed contains and lessThanOrEqualTo convert their arguments to Number and
 * delegate to the primitive float methods. Every empty range equals every other empty range and
 * hashes to -1, while non-empty ranges compare by exact bounds.
 */
package app.range;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClosedFloatRange implements ClosedRange {

    public final float start;
    public final float endInclusive;

    public ClosedFloatRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean lessThanOrEqual(float a, float b) {
        return a <= b;
    }

    @Override
    public boolean contains(Comparable value) {
        // A non-Number Comparable throws ClassCastException; a Double argument is narrowed to
        // float, so it may lose precision before the bounds test.
        return containsValue(((Number) value).floatValue());
    }

    @Override
    public boolean lessThanOrEqualTo(Comparable a,
                                     Comparable b) {
        return lessThanOrEqual(((Number) a).floatValue(), ((Number) b).floatValue());
    }

    public boolean containsValue(float value) {
        return value >= start && value <= endInclusive;
    }

    @NotNull
    @Override
    public Float getEndInclusive() {
        return Float.valueOf(endInclusive);
    }

    @NotNull
    @Override
    public Float getStart() {
        return Float.valueOf(start);
    }

    @Override
    public boolean isEmpty() {
        // A negated <= so a NaN bound also counts as empty, as does start above endInclusive.
        return !(start <= endInclusive);
    }

    public boolean equals(@Nullable Object o) {
        if (!(o instanceof ClosedFloatRange)) {
            return false;
        }
        // Two empty ranges skip the bound comparison and are equal whatever their bounds.
        if (!isEmpty() || !((ClosedFloatRange) o).isEmpty()) {
            if (!(start == ((ClosedFloatRange) o).start)
                    || !(endInclusive == ((ClosedFloatRange) o).endInclusive)) {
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
            return -1;
        }
        // Hashes the raw float bits; the int multiplication may overflow and wraps, which is
        // harmless for a hash.
        return ((Float.floatToIntBits(start) * 31) + Float.floatToIntBits(endInclusive));
    }
}
