/*
 * Carries nothing and reaches listeners as onBackgroundRequested; posted at startup and when back
 * leaves the level screen.
 */
package app.events.actions;

import app.events.Event;
import app.events.EventHandlerBase;

public class BackgroundResetEvent extends Event {

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onBackgroundRequested(this);
    }
}
