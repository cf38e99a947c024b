/*
 * Single-method contract that returns a D for an owner object and its property.
 */
package app.delegates;

import reflect.model.PropertyBase;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(
    version = "1.4"
)
public interface PropertyGetter<T, D> {
   D getValue(T thisRef, @NotNull PropertyBase<?> property);
}
