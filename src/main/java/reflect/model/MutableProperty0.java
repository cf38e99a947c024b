/*
 * Mutable property with no receiver: set takes only the value, and the narrowed Setter is a
 * one-argument function.
 */
package reflect.model;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MutableProperty0<V> extends Property0<V>, MutableProperty<V> {
    @NotNull
    Setter<V> getSetter();

    void set(V value);

    public interface Setter<V> extends MutableProperty.Setter<V>, kotlin.jvm.functions.Function1<V, Unit> {
    }
}
