/*
 * Test helpers that launch MainActivity with frames paused and background work run inline, then
 * reach each screen by real clicks separated by fixed waits on the main looper's clock. winAfter
 * and turnAllPairs skip the tiles and post straight to the bus, so a game can be won without taps.
 */
package com.norbetro.playbraingame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.App;
import app.events.actions.CardFlippedEvent;
import app.events.actions.GameStartEvent;
import app.game.GamePresenter;
import app.model.Game;
import app.prefs.SoundSettings;

import com.facebook.ads.Ad;
import com.norbetro.playbraingame.ui.BoardView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Map;

/**
 * Starts MainActivity under Robolectric and drives it as a player would, on the main looper's
 * clock.
 */
public final class Driver {

    public static MainActivity start() {
        // Frames come only as the clock is moved on, so the menu's endless animations can't spin.
        ShadowChoreographer.setPaused(true);
        // Background decoding runs in step with the looper instead of racing it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static switches are reset at every start, so each test begins unmuted with no ad fill,
        // whatever an earlier one left.
        SoundSettings.muted = false;
        Ad.fill = false;
        // setup runs create, start and resume; run(0) then flushes what they posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(0);
        return activity;
    }

    /**
     * Moves the clock on in frame-sized steps, so that animations see each frame; at least one
     * frame, which a fragment transaction waits for.
     */
    public static void run(long millis) {
        // run(100) idles 6 steps of 16 ms and one of 4; run(0) still moves one 16 ms frame.
        long total = Math.max(millis, 16);
        // Runs what is already due before time moves.
        shadowOf(Looper.getMainLooper()).idle();
        for (long step = 0; step < total; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, total - step)));
        }
    }

    public static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        run(0);
    }

    /** Menu, then the theme screen once the menu's exit animations end. */
    public static MainActivity toThemes() {
        MainActivity activity = start();
        click(activity, R.id.start_game_button);
        run(500);
        return activity;
    }

    /** Menu, theme, then the theme's level screen; the ads stand-in fails, as it does here. */
    public static MainActivity toLevels(int themeContainerId) {
        MainActivity activity = toThemes();
        click(activity, themeContainerId);
        run(100);
        return activity;
    }

    /** A game of the animals theme at the given level, as a tap on its level button starts it. */
    public static MainActivity toGame(int level) {
        MainActivity activity = toLevels(R.id.theme_animals_container);
        // Level buttons are the level screen's children in order, so level 1 is child 0.
        ViewGroup levels = (ViewGroup) screen(activity);
        levels.getChildAt(level - 1).performClick();
        run(600);
        return activity;
    }

    public static View screen(MainActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    public static BoardView board(MainActivity activity) {
        // The board is the game screen's second child, appended by GameFragment after the layout's
        // own first view.
        return (BoardView) ((ViewGroup) screen(activity)).getChildAt(1);
    }

    /** Starts a game at the level, lets the seconds pass, then turns every pair through the bus. */
    public static Game winAfter(int level, int seconds) {
        App.eventBus.post(new GameStartEvent(level));
        // Moves the clock in one jump rather than frame by frame, so the timer counts those
        // seconds before the pairs turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return turnAllPairs();
    }

    public static Game turnAllPairs() {
        Game game = GamePresenter.instance.game;
        for (Map.Entry<Integer, Integer> pair : game.boardArrangement.pairs.entrySet()) {
            // pairs holds each pair both ways; keeping key < value visits each pair once, flipping
            // both tiles in turn.
            if (pair.getKey() < pair.getValue()) {
                // Posted straight to the bus, bypassing TileClickListener, so these posts don't
                // set BoardView's busy or pendingIds.
                App.eventBus.post(new CardFlippedEvent(pair.getKey()));
                App.eventBus.post(new CardFlippedEvent(pair.getValue()));
            }
        }
        // Lets the posts' delayed effects come due.
        run(1500);
        return game;
    }
}
