/*
 * Describes a use of a type: whether it is marked nullable, its type arguments as projections, and
 * its classifier, which may be null. Its annotations come through Annotated.
 */
package reflect.model;

import java.util.List;

import kotlin.SinceKotlin;
import kotlin.reflect.KTypeProjection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeReference extends Annotated {
    boolean isMarkedNullable();

    @NotNull
    List<KTypeProjection> getArguments();

    @Nullable
    Versioned getClassifier();

    // Empty holders that only carry annotations
   public final class TypeReferenceKt {
        @SinceKotlin(version = "1.1")
        public static void since11A(){

        }
        @SinceKotlin(version = "1.1")
        public static void since11B(){

        }
    }
}
