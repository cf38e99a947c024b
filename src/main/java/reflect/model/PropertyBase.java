/*
 * Common base of the property types: a callable whose getter is an AccessorBase and which carries
 * const and lateinit flags. Accessor links an accessor back to its property, and AccessorBase
 * makes that accessor also a Function of the property's value type.
 */
package reflect.model;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public interface PropertyBase<V> extends Callable<V> {
    @NotNull
    AccessorBase<V> getGetter();

    boolean isConst();

    boolean isLateinit();

    public interface Accessor<V> {
        @NotNull
        PropertyBase<V> getProperty();
    }


    public interface AccessorBase<V> extends Accessor<V>, Function<V> {
    }


    // Empty holders that only carry annotations
    public final class PropertyBaseKt {
        @SinceKotlin(version = "1.1")
        public static void since11A(){

        }
        @SinceKotlin(version = "1.1")
        public static void since11B(){

        }
    }
}
