/*
 * Builds a grid of square tiles sized to fit the screen space measured in the constructor, with
 * one horizontal row layout per board row stacked inside this vertical layout. setBoard reads the
 * row count, column count and spacing from the game and computes one tile size and margin that
 * every tile shares. It then inflates each TileView, registers it in tileViews under its row-major
 * position, starts its load task and click listener, and plays a bouncing scale-in. hideTile fades
 * a tile out and then makes it invisible, so the tile keeps its slot in the row.
 */
package com.norbetro.playbraingame.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import app.App;
import app.menu.game.tile.LoadTileTask;
import app.menu.game.tile.TileClickListener;
import app.model.BoardArrangement;
import app.model.BoardConfiguration;
import app.model.Game;

import com.norbetro.playbraingame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoardView extends LinearLayout {


    /**
     * Every row added in setBoard uses this one instance, so each row spans the full width and is
     * as tall as its tiles.
     */
    public LinearLayout.LayoutParams rowParams = new LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    public BoardArrangement levelInfo;
    public BoardConfiguration boardSize;
    /**
     * Keyed by row-major position (row * columns + column). The constructor creates the map empty,
     * so setBoard relies on the constructor having run first.
     */
    public Map<Integer, TileView> tileViews;
    public int tileSize;
    public LayoutParams tileParams;
    public List<Integer> pendingIds = new ArrayList<>();
    public boolean busy = false;
    /**
     * The constructor computes both values once from the full display size minus fixed margins and
     * padding, not from the measured size of this view.
     */
    public int availableHeight;
    public int availableWidth;

    /**
     * Expects rows and columns above zero, because both are divisors in the tile size calculation.
     */
    public void setBoard(Game boardState) {

        this.boardSize = boardState.boardConfiguration;
        this.levelInfo = boardState.boardArrangement;
        int alpha_card_margin = getResources().getDimensionPixelSize(R.dimen.card_margin);
        float density = getResources().getDisplayMetrics().density;
        int default_margin = (int) (1 * density);
        // The configured spacing shrinks the card margin, but the margin never drops below one dp.
        // Example: with a 6 px card margin, density 2 and spacing 1, 6 - 1*2*2 = 2 px; with
        // spacing 2 the result of -2 is raised to 2 px.
        final int margin = Math.max(default_margin, ((int) (alpha_card_margin - boardSize.spacing * 2 * density)));
        int widthMargin = 0;

        // determine the size of the tiles
        for (int j = 0; j < boardSize.columns; j++)
            widthMargin += 2 * margin; // account for tile margins

        // Each tile has a margin on both sides, so every row and every column costs 2 * margin.
        // Example: a height of 1000 px with 4 rows and a 2 px margin gives (1000 - 16) / 4 = 246
        // px.
        int tileSizeHeight = (availableHeight - 2 * margin * boardSize.rows) / boardSize.rows;
        int tileSizeWidth = (availableWidth - widthMargin) / boardSize.columns;

        // Taking the smaller size keeps the tiles square and lets the whole grid fit in both
        // directions.
        tileSize = Math.min(tileSizeHeight, tileSizeWidth);

        // All tiles share this one LayoutParams instance, so any later change to it affects every
        // tile.
        tileParams = new LayoutParams(tileSize, tileSize);
        tileParams.setMargins(margin, margin, margin, margin);


        LinearLayout currentRow = null;
        TileView tile;
        int tileId;
        // add rows

        for (int j = 0; j < boardSize.rows; ++j) {
            currentRow = new LinearLayout(getContext());
            currentRow.setGravity(Gravity.CENTER);
            currentRow.setOrientation(HORIZONTAL);
            // add columns
            for (int i = 0; i < boardSize.columns; ++i) {

                // child j,i
                tileId = j * boardSize.columns + i;
                tile = TileView.inflate(getContext(), currentRow);
                // Final copy of tileId for the task and listener created below. For example, row
                // 2, column 1 of a 4-column board gives 9.
                final int pos = tileId;

                tile.setLayoutParams(tileParams);
                currentRow.addView(tile);
                // Clipping is turned off on each row and on this view so that the bouncing scale
                // and flip animations can draw past a tile's bounds.
                currentRow.setClipChildren(false);
                tileViews.put(pos, tile);
                // load thumbnail
                new LoadTileTask(this, pos, tile).execute();
                // setup tile OnClick
                tile.setOnClickListener(new TileClickListener(this, tile, pos));
                // Each tile grows from 80% to full size on both axes over 500 ms and bounces at
                // the end.
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(tile, "scaleX", 0.8f, 1f);
                scaleDownX.setInterpolator(new BounceInterpolator());
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(tile, "scaleY", 0.8f, 1f);
                scaleDownY.setInterpolator(new BounceInterpolator());

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.playTogether(scaleDownX, scaleDownY);
                scaleDown.setDuration(500);
                tile.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                scaleDown.start();

            }

            // add row
            addView(currentRow, rowParams);
            currentRow.setClipChildren(false);
        }
        setClipChildren(false);
    }


    /**
     * Measures the grid space once from the display metrics. Height is the screen height minus the
     * top margin and the doubled board padding; width is the screen width minus the doubled
     * padding and a further 20 dp.
     */
    public BoardView(Context context, AttributeSet attrs) {

        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int margine_top = getResources().getDimensionPixelSize(R.dimen.margine_top);
        // Doubled because the padding applies on both sides.
        int board_padding = 2 * getResources().getDimensionPixelSize(R.dimen.board_padding);

        // determine available space to lay out the tiles
        availableHeight =
                getResources().getDisplayMetrics().heightPixels
                        - margine_top
                        - board_padding;
        availableWidth = getResources().getDisplayMetrics().widthPixels - board_padding - App.dpToPx(20);
        tileViews = new HashMap<>();
        setClipToPadding(false);
    }

    /**
     * Uses viewGroup only to build the layout params, so the caller must add the returned view
     * itself.
     */
    public static BoardView inflate(Context context, ViewGroup viewGroup) {
        return (BoardView) LayoutInflater.from(context).inflate(R.layout.board_view, viewGroup, false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Fades the tile to zero alpha over 100 ms, then sets it to INVISIBLE rather than GONE so its
     * slot in the row keeps its space. The hardware layer is used only while the fade runs.
     */
    public void hideTile(final TileView tile) {

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(tile, "alpha", 0);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tile.setLayerType(View.LAYER_TYPE_NONE, null);
                tile.setVisibility(View.INVISIBLE);
            }
        });
        fadeOut.setDuration(100);
        tile.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        fadeOut.start();


    }

}
