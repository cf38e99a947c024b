/*
 * Mutable property read and written through one receiver; the Setter is a function taking the
 * receiver and then the value.
 */
package reflect.model;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MutableProperty1<T, V> extends Property1<T, V>, MutableProperty<V> {
    @NotNull
    Setter<T, V> getSetter();

    void set(T receiver, V value);

    public interface Setter<T, V> extends MutableProperty.Setter<V>, kotlin.jvm.functions.Function2<T, V, Unit> {
    }
}
