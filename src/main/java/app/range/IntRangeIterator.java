/*
 * Iterates an int progression from first toward last by step, returning last as the final value.
 * State lives in the public nextValue and hasRemaining fields, and nextInt stops by an exact
 * equality with last, so last must be reachable from first in whole steps.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {

    public final int step;

    public final int last;

    public boolean hasRemaining;

    public int nextValue;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean nonEmpty = false;
        // A positive step needs first <= last; any other step needs first >= last.
        if (step > 0 ? first <= last : first >= last) {
            nonEmpty = true;
        }
        this.hasRemaining = nonEmpty;
        // When empty, nextValue is set to last with hasRemaining false, so the first nextInt
        // throws.
        this.nextValue = this.hasRemaining ? first : last;
    }

    public final int getStep() {
        return step;
    }

    @Override
    public boolean hasNext() {
        return hasRemaining;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // Example: first 1, last 7, step 3 yields 1, 4, 7, then hasNext is false.
        if (value == last) {
            if (!hasRemaining) {
                throw new NoSuchElementException();
            }
            hasRemaining = false;
        } else {
            this.nextValue = step + value;
        }
        return value;
    }
}
