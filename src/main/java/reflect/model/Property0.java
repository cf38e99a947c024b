/*
 * Property read without a receiver through get. It is also a Function0, getGetter narrows the
 * getter to a zero-argument function, and getDelegate may return null.
 */
package reflect.model;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Property0<V> extends PropertyBase<V>, Function0<V> {
    V get();

    @SinceKotlin(version = "1.1")
    @Nullable
    Object getDelegate();

    @NotNull
    Getter<V> getGetter();

    public interface Getter<V> extends PropertyBase.AccessorBase<V>, Function0<V> {
    }
}
