/*
 * Property read through one receiver: get and getDelegate take it, and getGetter narrows the
 * getter to a one-argument function.
 */
package reflect.model;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Property1<T, V> extends PropertyBase<V>, Function1<T, V> {
    V get(T receiver);

    @SinceKotlin(version = "1.1")
    @Nullable
    Object getDelegate(T receiver);

    @NotNull
    Getter<T, V> getGetter();

    /**
     * AccessorBase needs no qualifier here because the member types of PropertyBase are inherited.
     */
    public interface Getter<T, V> extends AccessorBase<V>, Function1<T, V> {
    }
}
