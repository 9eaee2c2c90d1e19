/*
 * Keeps listeners in registration order and calls dispatch on each, so every listener gets every
 * event and ignores the kinds it doesn't override.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each posted event to every listening handler, on the caller's thread. Listeners may come
 * and go while an event is handed on.
 */
public class EventBus {

    /**
     * Runs delayed posts on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Iteration runs over a snapshot, so listen or unlisten inside a handler affects only later
     * posts; a listener added twice gets each event twice.
     */
    public List<EventHandlerBase> listeners = new CopyOnWriteArrayList<>();

    public void listen(EventHandlerBase listener) {
        listeners.add(listener);
    }

    public void unlisten(EventHandlerBase listener) {
        listeners.remove(listener);
    }

    public void post(Event event) {
        for (EventHandlerBase listener : listeners) {
            event.dispatch(listener);
        }
    }
}
