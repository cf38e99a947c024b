/*
 * A Sequence with no values, used as a shared singleton. Iterating it yields Kotlin's empty
 * iterator, and take or drop return EMPTY whatever n is, including negative values.
 */
package sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

import org.jetbrains.annotations.NotNull;

public final class EmptySequence implements Sequence<Object>, IndexableSequence<Object> {

    @NotNull
    @Override
    public Iterator<Object> iterator() {
        return EmptyIterator.INSTANCE;
    }

    @NotNull
    @Override
    public EmptySequence take(int n) {
        return EMPTY;
    }

    @NotNull
    @Override
    public EmptySequence drop(int n) {
        return EMPTY;
    }

    @NotNull
    public static final EmptySequence EMPTY = new EmptySequence();
}
