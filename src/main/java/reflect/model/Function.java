/*
 * Adds the external, infix, inline and operator modifier flags to Callable, and makes the type a
 * kotlin.Function as well.
 */
package reflect.model;

import kotlin.SinceKotlin;

public interface Function<R> extends Callable<R>, kotlin.Function<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    /**
     * Redeclared from Callable with the same signature, so the contract does not change.
     */
    @Override
    boolean isSuspend();

    /**
     * Holds empty static methods that serve only to carry SinceKotlin annotations.
     */
    public final class FunctionKt {

        @SinceKotlin(version = "1.1")
        public static  void since11A(){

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
    }
}
