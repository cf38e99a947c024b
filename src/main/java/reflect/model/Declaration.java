/*
 * Describes a declared element with value type T: its callables and owned functions, nested
 * declarations, supertypes, type parameters and type references, its visibility and names,
 * modifier flags, and an optional value. It joins CallableOwner, Annotated and Versioned, and
 * redeclares getCallables with the same non-null contract. matchesType accepts any object,
 * including null, and answers with a boolean.
 */
package reflect.model;

import java.util.Collection;
import java.util.List;

import kotlin.SinceKotlin;
import kotlin.reflect.KVisibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Declaration<T> extends CallableOwner, Annotated, Versioned {


    @Override
    @NotNull
    Collection<Callable<?>> getCallables();

    @Nullable
    String getNameOrNull();

    @NotNull
    Collection<Declaration<?>> getNestedDeclarations();

    /**
     * Unlike getCallables, the owned callables are typed Function<T> and so carry the
     * declaration's own type argument.
     */
    @NotNull
    Collection<Function<T>> getOwnedCallables();

    /**
     * Redeclaring equals and hashCode only lists them in the contract; Object already supplies
     * both, so an implementing class is not forced to write them.
     */
    @Override
    boolean equals(@Nullable Object other);

    boolean isLocal();

    @NotNull
    List<TypeParameter> getTypeParameters();

    @Nullable
    KVisibility getVisibility();

    @Override
    int hashCode();

    /**
     * Each supertype is a declaration whose type argument is T or a subtype of T.
     */
    @NotNull
    List<Declaration<? extends T>> getSupertypes();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isConst();

    boolean isLateinit();

    @Nullable
    String getSourceName();


    @NotNull
    List<TypeReference> getTypeRefs();

    @Nullable
    T getValue();

    boolean isInternalOnly();

    boolean isSealed();

    @SinceKotlin(version = "1.1")
    boolean matchesType(@Nullable Object value);

    boolean isDeprecated();

    // Empty holders that only carry annotations
    public final class DeclarationKt{
        @SinceKotlin(version = "1.3")
        public static void since13(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11B(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11C(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11D(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11E(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11F(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11G(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11H(){

        }

        @SinceKotlin(version = "1.4")
        public static void since14(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11J(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11K(){

        }

        @SinceKotlin(version = "1.1")
        public static void since11L(){

        }

        @SinceKotlin(version = "1.5")
        public static void since15(){

        }
    }
}
