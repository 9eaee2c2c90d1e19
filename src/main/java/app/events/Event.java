/*
 * Double dispatch: each subclass calls the one handler method for its kind.
 */
package app.events;

/**
 * Something that happened; each kind calls its own method on a handler.
 */
public abstract class Event {

    public abstract void dispatch(EventHandlerBase handler);
}
