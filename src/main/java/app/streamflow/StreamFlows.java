/*
 * Exposes a Java Stream as a Kotlin coroutine Flow by wrapping it in StreamFlowAdapter.
 */
package app.streamflow;

import java.util.stream.Stream;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public final class StreamFlows {
   @NotNull
   public static final <T> Flow<T> fromStream(@NotNull Stream<T> stream) {
      return new StreamFlowAdapter<>(stream);
   }
}
