/*
 * Posted by the won popup's next button; carries nothing.
 */
package app.events.actions;

import app.events.Event;
import app.events.EventHandlerBase;

public class NextLevelEvent extends Event {

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onNextLevel(this);
    }
}
