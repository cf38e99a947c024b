/*
 * Mutable property with two receivers; set and the Setter, a three-argument function, both take
 * the two receivers before the value.
 */
package reflect.model;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MutableProperty2<D, E, V> extends Property2<D, E, V>, MutableProperty<V> {
    @NotNull
    Setter<D, E, V> getSetter();

    void set(D receiver1, E receiver2, V value);

    public interface Setter<D, E, V> extends MutableProperty.Setter<V>, kotlin.jvm.functions.Function3<D, E, V, Unit> {
    }
}
