/*
 * Both fields are fixed at construction; run posts the event to every listener of that bus, on
 * whatever thread runs it.
 */
package app.events;

/**
 * Posts its event on the bus when run, so an event can be delayed through the bus's handler.
 */
public class PostEventRunnable implements Runnable {

    public final EventBus bus;
    public final Event event;

    public PostEventRunnable(EventBus bus, Event event) {
        this.bus = bus;
        this.event = event;
    }

    @Override
    public void run() {
        bus.post(event);
    }
}
