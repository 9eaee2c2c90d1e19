/*
 * Names two tile positions; GameFragment hides both tiles, then clears the pending set and
 * unblocks taps.
 */
package app.events.ui;

import app.events.Event;
import app.events.EventHandlerBase;

public class HidePairEvent extends Event {

    public final int id1;
    public final int id2;

    public HidePairEvent(int id1, int id2) {
        this.id1 = id1;
        this.id2 = id2;
    }

    @Override
    public void dispatch(EventHandlerBase handler) {
        handler.onHidePair(this);
    }
}
