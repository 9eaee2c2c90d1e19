/*
 * Shares pendingIds and busy with BoardView and GameFragment: each tap adds the tile's position,
 * and GameFragment's pair or flip-down handler empties the set and clears busy.
 */
package app.menu.game.tile;

import android.view.View;

import app.App;
import app.events.actions.CardFlippedEvent;

import com.norbetro.playbraingame.ui.BoardView;
import com.norbetro.playbraingame.ui.TileView;

/**
 * Turns a tile face up and reports it, unless two tiles are already up or this one is.
 */
public class TileClickListener implements View.OnClickListener {

    public final BoardView boardView;
    public final TileView tile;
    public final int pos;

    public TileClickListener(BoardView boardView, TileView tile, int pos) {
        this.boardView = boardView;
        this.tile = tile;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        // A second tap on a tile already up is dropped, so one tile can't count as both halves of
        // a pair.
        if (boardView.busy || boardView.pendingIds.contains(pos)) {
            return;
        }
        tile.flip();
        boardView.pendingIds.add(pos);
        // The second tile up blocks taps until the pair is hidden or turned back.
        boardView.busy = boardView.pendingIds.size() == 2;
        App.eventBus.post(new CardFlippedEvent(pos));
    }
}
