/*
 * Creates a new, incomplete CompletableFuture, returned as a raw type so it can be assigned to a
 * future of any element type.
 */
package welsator;

import java.util.concurrent.CompletableFuture;

public final class FutureFactory {
    public static CompletableFuture future() {
        return new CompletableFuture<>();
    }
}
