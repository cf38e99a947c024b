/*
 * Describes something that can be called: its name, parameters, return type, type parameters,
 * visibility and modifier flags, along with two ways to invoke it. call takes the arguments as an
 * array, callBy takes them keyed by KParameter, and both return a result of type R.
 */
package reflect.model;

import java.util.List;
import java.util.Map;

import kotlin.SinceKotlin;
import kotlin.internal.IntrinsicConstEvaluation;
import kotlin.reflect.KParameter;
import kotlin.reflect.KVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Callable<R> extends Annotated {

    R call(@NotNull Object... args);

    R callBy(@NotNull Map<KParameter, ?> args);

    @NotNull
    String getName();

    @NotNull
    List<KParameter> getParameters();

    @NotNull
    TypeReference getReturnType();

    @NotNull
    List<TypeParameter> getTypeParameters();

    @Nullable
    KVisibility getVisibility();

    boolean isAbstract();

    /**
     * isAbstract, isFinal and isOpen are separate flags; the interface places no rule linking
     * them.
     */
    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();

    // Empty holders that only carry annotations
    public final class CallableKt {
        /**
         * Each method is public, static and empty, so calling one has no effect.
         */
        @IntrinsicConstEvaluation
        public static  void intrinsicConstEvaluation(){

        }

        @SinceKotlin(version = "1.1")
        public static  void since11B(){

        }

        @SinceKotlin(version = "1.1")
        public static  void since11C(){

        }
        @SinceKotlin(version = "1.1")
        public static  void since11D(){

        }
        @SinceKotlin(version = "1.1")
        public static  void since11E(){

        }
        @SinceKotlin(version = "1.1")
        public static  void since11F(){

        }
        @SinceKotlin(version = "1.3")
        public static  void since13(){

        }
    }
}
