/*
 * A Sequence that can also keep its first n values or skip them.
 */
package sequence;

import org.jetbrains.annotations.NotNull;

public interface IndexableSequence<T> extends Sequence<T> {

    @NotNull
    Sequence<T> take(int n);

    @NotNull
    Sequence<T> drop(int n);
}
