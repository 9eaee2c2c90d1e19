/*
 * doInBackground resolves the tile's image to a drawable resource and decodes it off the main
 * thread. onPostExecute then hands the bitmap to the tile on the main thread, the only place the
 * view is touched.
 */
package app.menu.game.tile;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.App;

import com.norbetro.playbraingame.ui.BoardView;
import com.norbetro.playbraingame.ui.TileView;

/**
 * Decodes a tile's image at the board's tile size off the main thread and puts it on the tile.
 */
public class LoadTileTask extends AsyncTask<Void, Void, Bitmap> {

    public final BoardView boardView;
    public final int pos;
    public final TileView tile;

    public LoadTileTask(BoardView boardView, int pos, TileView tile) {
        this.boardView = boardView;
        this.pos = pos;
        this.tile = tile;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        String drawableName = boardView.levelInfo.tileImages.get(pos).substring("drawable://".length());
        int id = App.context.getResources().getIdentifier(drawableName, "drawable", App.context.getPackageName());
        return App.decodeSampledBitmap(id, boardView.tileSize, boardView.tileSize);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        tile.setTileImage(bitmap);
    }
}
