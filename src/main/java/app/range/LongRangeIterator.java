/*
 * Iterates a long progression from first toward last by step, returning last as the final value.
 * State lives in the public nextValue and hasRemaining fields, and nextLong stops by an exact
 * equality with last, so last must be reachable from first in whole steps.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongRangeIterator extends LongIterator {

    public final long step;

    public final long last;

    public boolean hasRemaining;

    public long nextValue;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        boolean nonEmpty = false;
        // A positive step needs first <= last; any other step needs first >= last.
        if (step > 0 ? first <= last : first >= last) {
            nonEmpty = true;
        }
        this.hasRemaining = nonEmpty;
        // When empty, nextValue is set to last with hasRemaining false, so the first nextLong
        // throws.
        this.nextValue = this.hasRemaining ? first : last;
    }

    public final long getStep() {
        return step;
    }

    @Override
    public boolean hasNext() {
        return hasRemaining;
    }

    @Override
    public long nextLong() {
        long value = nextValue;
        // Example: first 10, last 4, step -3 yields 10, 7, 4, then hasNext is false.
        if (value == last) {
            if (!hasRemaining) {
                throw new NoSuchElementException();
            }
            hasRemaining = false;
        } else {
            nextValue = step + value;
        }
        return value;
    }

}
