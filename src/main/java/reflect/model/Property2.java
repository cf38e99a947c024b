/*
 * Property read through two receivers, given in the same order to get, getDelegate and the
 * two-argument Getter that getGetter returns. getDelegate may return null.
 */
package reflect.model;

import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Property2<D, E, V> extends PropertyBase<V> , Function2<D,E,V>{
    V get(D receiver1, E receiver2);

    @SinceKotlin(version = "1.1")
    @Nullable
    Object getDelegate(D receiver1, E receiver2);

    @NotNull
    Getter<D, E, V> getGetter();

    public interface Getter<D, E, V> extends PropertyBase.AccessorBase<V>, Function2<D, E, V> {
    }
}
