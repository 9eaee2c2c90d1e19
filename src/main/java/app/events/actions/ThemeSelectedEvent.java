/*
 * Carries a ThemeData, with its id, background and tile images, to every listener's
 * onThemeSelected.
 */
package app.events.actions;

import app.events.Event;
import app.events.EventHandlerBase;
import app.themes.ThemeData;

public class ThemeSelectedEvent extends Event {

    public final ThemeData theme;

    public ThemeSelectedEvent(ThemeData theme) {
        this.theme = theme;
    }

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onThemeSelected(this);
    }
}
