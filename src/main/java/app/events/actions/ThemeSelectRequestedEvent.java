/*
 * A request with no data; dispatch calls onThemeSelectRequested on each listener.
 */
package app.events.actions;

import app.events.Event;
import app.events.EventHandlerBase;

public class ThemeSelectRequestedEvent extends Event {

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onThemeSelectRequested(this);
    }
}
