/*
 * Read-write delegate contract: adds setValue, taking owner, property and new value, to
 * PropertyReader's getValue.
 */
package app.delegates;

import reflect.model.PropertyBase;

import org.jetbrains.annotations.NotNull;

public interface PropertyAccessor<T, V> extends PropertyReader<T, V> {
   @Override
   V getValue(T thisRef, @NotNull PropertyBase<?> property);

   void setValue(T thisRef, @NotNull PropertyBase<?> property, V value);
}
