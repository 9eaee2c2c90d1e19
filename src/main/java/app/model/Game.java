/*
 * A plain holder whose public fields are set elsewhere; GameFragment and the test driver read it
 * through GamePresenter.instance.game.
 */
package app.model;

import app.themes.ThemeData;

/**
 * One game: the board's size, which tiles pair up, the theme and, once won, the score.
 */
public class Game {

    public BoardConfiguration boardConfiguration;
    public BoardArrangement boardArrangement;
    public ThemeData theme;
    public GameState gameState;
}
