/*
 * Reports a tile turned up; cardId is the tile's board position, as TileClickListener and the test
 * driver post it.
 */
package app.events.actions;

import app.events.Event;
import app.events.EventHandlerBase;

public class CardFlippedEvent extends Event {

    public final int cardId;

    public CardFlippedEvent(int cardId) {
        this.cardId = cardId;
    }

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onCardFlipped(this);
    }
}
