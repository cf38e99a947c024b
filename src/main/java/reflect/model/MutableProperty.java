/*
 * Adds a setter to PropertyBase; the Setter is both an accessor and a function returning Unit.
 */
package reflect.model;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MutableProperty<V> extends PropertyBase<V> {
    @NotNull
    Setter<V> getSetter();

    public interface Setter<V> extends Accessor<V>, Function<Unit> {
    }
}
