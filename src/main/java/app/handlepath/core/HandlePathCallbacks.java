/*
 * Callback contracts for path handling: ListCallback gets a list of PathResult with an optional
 * error plus progress counts, and ErrorCallback gets a failed PathResult with an optional
 * throwable. Each nested Defaults class holds static helpers that act in place of default
 * arguments and default bodies. A caller passes a bit mask marking omitted arguments and a marker
 * object that must be null; the helper fills in the omitted value and forwards to the real
 * callback method.
 */
package app.handlepath.core;

import app.handlepath.result.PathResult;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HandlePathCallbacks {
  public interface ListCallback extends HandlePathCallbacks {
    void onResult(@NotNull List<PathResult> result, @Nullable Throwable error);

    void onProgress(int current);

    final class Defaults {
      // Default body of onProgress: does nothing.
      public static void onProgress(ListCallback callback, int current) {
      }

      // Calls onResult, using a null error when bit 2 of the mask is set.
      public static void onResult(ListCallback callback, List result, Throwable error, int mask, Object marker) {
        // A non-null marker means a super call with default arguments, which these helpers reject
        // with UnsupportedOperationException.
        if (marker != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRequestHandlePathOz");
        } else {
          // Bit 2 flags the second parameter, the error, as omitted: mask 2 or 3 discards the
          // passed error and reports null, while mask 0 or 1 passes it through unchanged.
          if ((mask & 2) != 0) {
            error = null;
          }

          callback.onResult(result, error);
        }
      }
    }
  }

  public interface ErrorCallback extends HandlePathCallbacks {
    void onError(@NotNull PathResult error, @Nullable Throwable throwable);

    public static final class Defaults {
      // Calls onError, using a null throwable when bit 2 of the mask is set.
      public static void onError(HandlePathCallbacks.ErrorCallback callback, PathResult result, Throwable throwable, int mask, Object marker) {
        if (marker != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRequestHandlePathOz");
        } else {
          // Same rule as in ListCallback.Defaults: with mask 3, 3 & 2 = 2 so the throwable is
          // dropped; with mask 1, 1 & 2 = 0 so it is kept.
          if ((mask & 2) != 0) {
            throwable = null;
          }

          callback.onError(result, throwable);
        }
      }
    }
  }
}
