/*
 * Public fields; the won popup shows stars out of 3, passedSeconds and points.
 */
package app.model;

/**
 * The score of a won game.
 */
public class GameState {

    public int stars;
    public int points;
    public int remainingSeconds;
    public int passedSeconds;
}
