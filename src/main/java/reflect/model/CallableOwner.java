/*
 * Gives the callables an element owns as a single non-null collection.
 */
package reflect.model;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface CallableOwner {
    @NotNull
    Collection<Callable<?>> getCallables();
}
