/*
 * An Android LifecycleOwner that also provides a SavedStateRegistry, declared non-null.
 */
package savedstate;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

import org.jetbrains.annotations.NotNull;

public interface SavedStateOwner extends LifecycleOwner {
    @NotNull
    SavedStateRegistry getSavedStateRegistry();
}
