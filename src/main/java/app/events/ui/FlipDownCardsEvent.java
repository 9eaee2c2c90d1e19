/*
 * Carries nothing; GameFragment answers it by turning back the pending tiles.
 */
package app.events.ui;

import app.events.Event;
import app.events.EventHandlerBase;

public class FlipDownCardsEvent extends Event {

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onFlipDownCards(this);
    }
}
