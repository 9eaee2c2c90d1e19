/*
 * Created lazily by getInstance; GameFragment replaces timer for each game and cancels it when its
 * view goes.
 */
package app.timing;

/**
 * Holds the running game's timer; all callers share the one instance.
 */
public class Clock {

    public static Clock instance;

    public GameTimer timer;

    public static Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }
}
