/*
 * Robolectric tests of the memory game at play: tiles are tapped on the BoardView or flipped by
 * CardFlippedEvent posts, time moves on through Driver.run, and results are read back from
 * GamePresenter.instance.game, the won popup, ScoreStore and FragmentNavigator.screenStack. Before
 * each test, Robolectric is told of the match sound and every MediaPlayer shadow is collected into
 * sounds, so a test can count the sounds played. The numbers checked at level 1 follow one rule:
 * 60 s are allowed, points equal the seconds left, and stars follow the share of that time used.
 */
package com.norbetro.playbraingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.App;
import app.events.actions.CardFlippedEvent;
import app.events.actions.NextLevelEvent;
import app.game.FragmentNavigator;
import app.game.FragmentNavigator.Screen;
import app.game.GamePresenter;
import app.model.Game;
import app.prefs.ScoreStore;
import app.prefs.SoundSettings;
import app.timing.Clock;

import com.norbetro.playbraingame.ui.BoardView;
import com.norbetro.playbraingame.ui.TileView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Playing a board, winning it, the next level and the way back to the levels, with the
 * scoring rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Filled by the create listener with every MediaPlayer made during a test, so its size is the
     * number of sounds started. JUnit builds a new instance for each test method, so the list
     * starts empty each time.
     */
    final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    /**
     * Runs before every test. MediaInfo(200, 0) gives the match sound a 200 ms length and no
     * preparation delay, so a played sound can finish within the waits the tests use.
     */
    @Before
    public void registerMatchSound() {
        // Host set-up: Robolectric plays only sounds that it has been told of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.norbetro.playbraingame/"
                + R.raw.correct_answer), new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    /**
     * A tile counts as face up only when its top layer is GONE; VISIBLE and INVISIBLE both read as
     * face down.
     */
    static boolean faceUp(TileView tile) {
        return tile.topLayer.getVisibility() == View.GONE;
    }

    /**
     * Clicks the tiles in the order given with no time run between clicks, so every tap lands
     * before any flip animation has moved.
     */
    static void tap(BoardView board, int... tiles) {
        for (int tile : tiles) {
            board.tileViews.get(tile).performClick();
        }
    }

    @Test
    public void tapsTurnTilesKeepMatchesAndTurnBackMismatches() {
        MainActivity activity = Driver.toGame(1);
        BoardView board = Driver.board(activity);
        TextView time = activity.findViewById(R.id.time_text);
        assertEquals("60", time.getText().toString());
        Driver.run(1000);
        assertEquals("59", time.getText().toString());
        // The cast fails unless the tile shows a BitmapDrawable, and the bitmap must be non-null,
        // so the tile image really loaded.
        assertNotNull(((BitmapDrawable) board.tileViews.get(0).tileImage.getDrawable()).getBitmap());
        // Level 1 has 4 rows of 3 tiles: they are the largest squares that fit both ways.
        int span = board.tileSize + 2 * board.tileParams.leftMargin;
        // span is one tile plus its margin on both sides. For example, with availableWidth 300 and
        // availableHeight 500, a span of 100 fits 3 across and 4 down, while 101 needs 303 px of
        // width; the second check requires exactly this, that one more pixel per span overflows at
        // least one side.
        assertTrue(3 * span <= board.availableWidth && 4 * span <= board.availableHeight);
        assertTrue(3 * (span + 1) > board.availableWidth || 4 * (span + 1) > board.availableHeight);

        Map<Integer, Integer> pairs = GamePresenter.instance.game.boardArrangement.pairs;
        int first = 0;
        int partner = pairs.get(first);
        // other is never first or partner: it is tile 2 when the partner is 1 and tile 1
        // otherwise, and a tile never pairs with itself, so first (0) is not 1 or 2.
        int other = partner == 1 ? 2 : 1;
        // The third tap, on partner, comes while the mismatched first and other are turning, so
        // the busy board must ignore it.
        tap(board, first, other, partner);
        // After 800 ms only the first two taps have turned, partner is still down, and busy still
        // blocks taps.
        Driver.run(800);
        assertTrue(faceUp(board.tileViews.get(first)) && faceUp(board.tileViews.get(other)));
        assertFalse(faceUp(board.tileViews.get(partner)));
        assertTrue(board.busy);

        // One more second turns the mismatch back, empties pendingIds and clears busy, and no
        // sound has started for a mismatch.
        Driver.run(1000);
        assertFalse(faceUp(board.tileViews.get(first)) || faceUp(board.tileViews.get(other)));
        assertTrue(board.pendingIds.isEmpty() && !board.busy);
        assertTrue(sounds.isEmpty());

        // With the board free again, first and partner match. After 1200 ms both are INVISIBLE
        // rather than GONE, so they keep their place in the grid, while other is still shown.
        tap(board, first, partner);
        Driver.run(1200);
        assertEquals(View.INVISIBLE, board.tileViews.get(first).getVisibility());
        assertEquals(View.INVISIBLE, board.tileViews.get(partner).getVisibility());
        assertEquals(View.VISIBLE, board.tileViews.get(other).getVisibility());
        // Exactly one player was made, and within the wait the 200 ms sound played through and the
        // player reached END, the state after release.
        assertEquals(1, sounds.size());
        assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState());
    }

    @Test
    public void tilesFindTheirImagesWhereDigitsAreNotAscii() {
        // Under th-TH-u-nu-thai, String.format with %d prints Thai digits under the default
        // locale, so any resource name built that way would not match; the tile image must still
        // load.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("th-TH-u-nu-thai"));
        try {
            MainActivity activity = Driver.toGame(1);
            assertNotNull(((BitmapDrawable) Driver.board(activity).tileViews.get(0).tileImage.getDrawable()).getBitmap());
        } finally {
            // Restored in finally so the Thai digits never reach later tests in the same JVM, such
            // as the keys that ThemeTest.storeStars builds with String.format.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aMutedMatchPlaysNoSound() {
        Driver.toGame(1);
        // muted is a static flag, set here after the game has started and before the match.
        SoundSettings.muted = true;
        int partner = GamePresenter.instance.game.boardArrangement.pairs.get(0);
        // The pair is flipped through the event bus instead of taps. 1200 ms is the same wait
        // after which a tapped match had played its sound in the first test.
        App.eventBus.post(new CardFlippedEvent(0));
        App.eventBus.post(new CardFlippedEvent(partner));
        Driver.run(1200);
        assertTrue(sounds.isEmpty());
    }

    @Test
    public void theLastPairScoresStoresAndShowsTheWonPopup() {
        MainActivity activity = Driver.toGame(1);
        BoardView board = Driver.board(activity);
        // Each pair sits in the map twice, once from each side, so key < value taps it once. Level
        // 1 has 12 tiles, giving 6 pairs.
        for (Map.Entry<Integer, Integer> pair : GamePresenter.instance.game.boardArrangement.pairs.entrySet()) {
            if (pair.getKey() < pair.getValue()) {
                tap(board, pair.getKey(), pair.getValue());
                // 1100 ms per pair lets each match resolve before the next taps.
                Driver.run(1100);
            }
        }
        // 6 pairs at 1100 ms plus these 200 ms make 6.8 s of run time, which counts as 6 whole
        // seconds; 60 − 6 gives 54 points, and 6 s is within half of 60 s, so three stars.
        Driver.run(200);
        // Winning pauses the game's timer, so passedSeconds stays at the winning time.
        assertTrue(Clock.getInstance().timer.isPaused());
        ViewGroup popups = activity.findViewById(R.id.popup_container);
        assertEquals(1, popups.getChildCount());
        int seconds = GamePresenter.instance.game.gameState.passedSeconds;
        assertEquals(6, seconds);
        assertEquals("Stars: 3 / 3", ((TextView) activity.findViewById(R.id.won_stars)).getText().toString());
        assertEquals("Time: 6 s", ((TextView) activity.findViewById(R.id.won_time)).getText().toString());
        assertEquals("Points: 54", ((TextView) activity.findViewById(R.id.won_points)).getText().toString());
        assertEquals(3, ScoreStore.loadStars(1, 1));
        assertEquals(6, ScoreStore.loadBestTime(1, 1));
    }

    @Test
    public void nextLevelAfterThreeStarsReplacesTheGame() {
        MainActivity activity = Driver.toLevels(R.id.theme_animals_container);
        // 10 s of 60 earns three stars, the condition for a next level.
        Driver.winAfter(1, 10);
        Driver.click(activity, R.id.next_button);
        ViewGroup popups = activity.findViewById(R.id.popup_container);
        assertEquals(0, popups.getChildCount());
        assertEquals(2, GamePresenter.instance.game.boardConfiguration.difficulty);
        // The new game replaces the old one: the stack still ends with a single GAME, and the
        // fragment container holds one child.
        assertEquals(Arrays.asList(Screen.MENU, Screen.THEME_SELECT, Screen.DIFFICULTY, Screen.GAME),
                FragmentNavigator.screenStack);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
        // Level 2 has 16 tiles, against 12 at level 1.
        assertEquals(16, Driver.board(activity).tileViews.size());

        // The game left behind no longer listens: one win, one popup.
        Driver.turnAllPairs();
        assertEquals(1, popups.getChildCount());
    }

    @Test
    public void backFromTheWonPopupReturnsToTheLevels() {
        MainActivity activity = Driver.toLevels(R.id.theme_animals_container);
        Driver.winAfter(1, 10);
        Driver.click(activity, R.id.back_button);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.popup_container)).getChildCount());
        // Back pops GAME off the stack, leaving the level screen on top.
        assertEquals(Arrays.asList(Screen.MENU, Screen.THEME_SELECT, Screen.DIFFICULTY), FragmentNavigator.screenStack);
        // Six children, one button for each level, as ThemeTest also sees.
        assertEquals(6, ((ViewGroup) Driver.screen(activity)).getChildCount());
    }

    @Test
    public void starsFollowTheShareOfTheAllowedTimeUsed() {
        Driver.toLevels(R.id.theme_animals_container);
        // With 60 s allowed, 30 s (half) is the last time for 3 stars, 48 s (80 %) the last for 2
        // and 59 s the last for 1, and 60 s, the whole time, gives none.
        int[][] secondsToStars = {{30, 3}, {31, 2}, {48, 2}, {49, 1}, {59, 1}, {60, 0}};
        for (int[] row : secondsToStars) {
            Game game = Driver.winAfter(1, row[0]);
            assertEquals("after " + row[0] + " s", row[1], game.gameState.stars);
            // Points are the seconds left times 1 * 1 here; for example, a win after 49 s leaves
            // 11 points.
            assertEquals((60 - row[0]) * 1 * 1, game.gameState.points);
        }
    }

    @Test
    public void recordsKeepTheMostStarsAndTheFastestTime() {
        Driver.toLevels(R.id.theme_animals_container);
        // 40 s lies between 31 and 48, so it earns two stars.
        Driver.winAfter(1, 40);
        assertEquals(2, ScoreStore.loadStars(1, 1));
        assertEquals(40, ScoreStore.loadBestTime(1, 1));
        // A slower 55 s win, worth one star, changes neither record: stars keep the highest and
        // time keeps the lowest.
        Driver.winAfter(1, 55);
        assertEquals(2, ScoreStore.loadStars(1, 1));
        assertEquals(40, ScoreStore.loadBestTime(1, 1));
        // 12 s beats both records at once: three stars, and a new best time.
        Driver.winAfter(1, 12);
        assertEquals(3, ScoreStore.loadStars(1, 1));
        assertEquals(12, ScoreStore.loadBestTime(1, 1));
    }

    @Test
    public void levelRisesOnlyAfterThreeStarsAndNeverPastSix() {
        Driver.toLevels(R.id.theme_animals_container);
        // A 60 s win earns no stars, so NextLevelEvent leaves the game at level 3.
        Driver.winAfter(3, 60);
        App.eventBus.post(new NextLevelEvent());
        assertEquals(3, GamePresenter.instance.game.boardConfiguration.difficulty);
        // A 5 s win earns three stars, but 6 is the top level, so NextLevelEvent keeps level 6.
        Driver.winAfter(6, 5);
        App.eventBus.post(new NextLevelEvent());
        assertEquals(6, GamePresenter.instance.game.boardConfiguration.difficulty);
    }
}
