package app.handlepath.callback;

/** The item that ItemCallbacks report as added or removed. */
public class ItemInfo {
}
