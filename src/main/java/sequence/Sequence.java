package sequence;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Values that are read one by one through an {@link Iterator}.
 */
public interface Sequence<T> {
    /**
     * Returns an iterator over the values of the sequence.
     */
    @NotNull
    Iterator<T> iterator();
}
