/*
 * Carries the won game's score; GameFragment's listener shows its stars, passedSeconds and points
 * in the won popup.
 */
package app.events.ui;

import app.events.Event;
import app.events.EventHandlerBase;
import app.model.GameState;

public class GameWonEvent extends Event {

    public final GameState gameState;

    public GameWonEvent(GameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onGameWon(this);
    }
}
