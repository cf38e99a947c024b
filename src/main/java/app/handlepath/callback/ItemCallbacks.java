/*
 * Receives an ItemInfo Event whenever an item is added and whenever one is removed.
 */
package app.handlepath.callback;

import app.event.Event;

import org.jetbrains.annotations.NotNull;

public interface ItemCallbacks {
    void onItemAdded(@NotNull Event<ItemInfo> event);

    void onItemRemoved(@NotNull Event<ItemInfo> event);
}
