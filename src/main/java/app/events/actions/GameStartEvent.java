/*
 * Starts a game at difficulty, which the level picker posts as 1 to 6, matching
 * BoardConfiguration's levels.
 */
package app.events.actions;

import app.events.Event;
import app.events.EventHandlerBase;

public class GameStartEvent extends Event {

    public final int difficulty;

    public GameStartEvent(int difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onGameStart(this);
    }
}
