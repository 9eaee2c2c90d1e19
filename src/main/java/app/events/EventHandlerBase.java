/*
 * Empty defaults for every event kind, so a listener subclasses this and overrides only what it
 * needs. Each event's dispatch picks the method, and the names don't always match the event:
 * DifficultyBackEvent goes to onDifficultySelected and BackgroundResetEvent goes to
 * onBackgroundRequested.
 */
package app.events;

import app.events.actions.BackgroundResetEvent;
import app.events.actions.CardFlippedEvent;
import app.events.actions.DifficultyBackEvent;
import app.events.actions.GameStartEvent;
import app.events.actions.NextLevelEvent;
import app.events.actions.ThemeSelectRequestedEvent;
import app.events.actions.ThemeSelectedEvent;
import app.events.ui.FlipDownCardsEvent;
import app.events.ui.GameWonEvent;
import app.events.ui.HidePairEvent;

/**
 * Ignores every event; a listener overrides the ones it handles.
 */
public class EventHandlerBase {

    /**
     * Called with the board position of the tile a tap turned face up.
     */
    public void onCardFlipped(CardFlippedEvent event) {
    }

    public void onGameStart(GameStartEvent event) {
    }

    public void onDifficultySelected(DifficultyBackEvent event) {
    }

    public void onBackgroundRequested(BackgroundResetEvent event) {
    }

    public void onThemeSelected(ThemeSelectedEvent event) {
    }

    public void onThemeSelectRequested(ThemeSelectRequestedEvent event) {
    }

    public void onNextLevel(NextLevelEvent event) {
    }

    public void onFlipDownCards(FlipDownCardsEvent event) {
    }

    public void onGameWon(GameWonEvent event) {
    }

    public void onHidePair(HidePairEvent event) {
    }
}
