/*
 * Read-only delegate contract: getValue yields a V for owner and property.
 */
package app.delegates;

import reflect.model.PropertyBase;

import org.jetbrains.annotations.NotNull;

public interface PropertyReader<T, V> {
   V getValue(T thisRef, @NotNull PropertyBase<?> property);
}
