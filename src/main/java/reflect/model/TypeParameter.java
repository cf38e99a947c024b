/*
 * Describes a type parameter by its name, upper bounds, variance and whether it is reified; it is
 * also Versioned.
 */
package reflect.model;

import java.util.List;

import kotlin.SinceKotlin;
import kotlin.reflect.KVariance;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.1")
public interface TypeParameter extends Versioned {
    boolean isReified();

    @NotNull
    String getName();

    @NotNull
    List<TypeReference> getUpperBounds();

    @NotNull
    KVariance getVariance();
}
