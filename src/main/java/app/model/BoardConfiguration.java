/*
 * Copies one row of LEVELS into named fields; difficulty 3 reads row 2: 20 tiles, 90 seconds, 5
 * rows by 4 columns, spacing 1.
 */
package app.model;

/**
 * Board size and allowed time of a difficulty level, 1 to 6.
 */
public class BoardConfiguration {

    /**
     * One row a level: tile count, seconds, rows, columns, spacing. Tile counts stay even and at
     * most 56, so the smallest theme's 28 images fill every board.
     */
    private static final int[][] LEVELS = {
            {12, 60, 4, 3, 1},
            {16, 75, 4, 4, 1},
            {20, 90, 5, 4, 1},
            {24, 110, 6, 4, 2},
            {30, 135, 6, 5, 2},
            {42, 180, 7, 6, 2}
    };

    public final int difficulty;
    public final int tileCount;
    public final int timeSeconds;
    /**
     * In every row, rows times columns equals the tile count, so the grid has no empty cell.
     */
    public final int rows;
    public final int columns;
    public final int spacing;

    public BoardConfiguration(int difficulty) {
        // Only 1 to 6 are valid; anything else throws ArrayIndexOutOfBoundsException.
        int[] level = LEVELS[difficulty - 1];
        this.difficulty = difficulty;
        this.tileCount = level[0];
        this.timeSeconds = level[1];
        this.rows = level[2];
        this.columns = level[3];
        this.spacing = level[4];
    }
}
