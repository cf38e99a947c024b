/*
 * typeOf has no usable body here: any call that reaches it throws UnsupportedOperationException.
 */
package reflect.model;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

public final class TypeOfKt {
    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = ExperimentalStdlibApi.class)
    public static final <T> TypeReference typeOf(){
        throw new UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.");
    }


}
