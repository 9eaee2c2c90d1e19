/*
 * Takes its start from uptime at construction and starts ticking from the constructor. Each run
 * redraws and schedules the next one a second later on the main looper, until cancel removes it.
 */
package app.timing;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Counts a game's time down from totalMillis and shows the seconds left once a second.
 */
public class GameTimer implements Runnable {

    public final long totalMillis;
    public final long startMillis = SystemClock.uptimeMillis();
    public long pausedRemainingMillis;
    public boolean paused = false;
    public final TextView timeText;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public GameTimer(long totalMillis, TextView timeText) {
        this.totalMillis = totalMillis;
        this.timeText = timeText;
        run();
    }

    /**
     * Goes below 0 once the allowed time is past; while paused, the time kept at the pause.
     */
    public long getRemainingMillis() {
        if (paused) {
            return pausedRemainingMillis;
        }
        // Counted from uptime on each call, so a late tick still shows the right value.
        return totalMillis - (SystemClock.uptimeMillis() - startMillis);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Stops the ticks and marks the timer paused.
     */
    public void cancel() {
        handler.removeCallbacks(this);
        paused = true;
    }

    @Override
    public void run() {
        // Division truncates toward zero and negatives clamp to 0: 58500 ms shows 58, and -1000 ms
        // shows 0.
        timeText.setText(String.valueOf(Math.max(0, getRemainingMillis() / 1000)));
        handler.postDelayed(this, 1000);
    }
}
