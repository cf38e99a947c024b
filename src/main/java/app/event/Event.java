package app.event;

/** A value handed to the handlepath callbacks (IntentCallbacks, ItemCallbacks, SessionCallbacks). */
public class Event<T> {
    private final T content;

    public Event(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }
}
