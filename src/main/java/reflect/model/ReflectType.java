/*
 * A java.lang.reflect.Type whose getTypeName is redeclared abstract, so every implementer must
 * supply it.
 */
package reflect.model;

import java.lang.reflect.Type;

import kotlin.ExperimentalStdlibApi;

import org.jetbrains.annotations.NotNull;

@ExperimentalStdlibApi
public interface ReflectType extends Type {
    @Override
    @NotNull
    String getTypeName();
}
