/*
 * Robolectric tests of the theme and level screens and of the board rules beneath them. Stars
 * written straight into the "com.example.matches" preferences drive the theme and level button
 * images; the ads button cycles only while its screen is shown; choosing a theme passes through a
 * progress dialog and the stubbed ad load before the level screen; and BoardConfiguration and
 * BoardArrangement must give even grids and symmetric pairs with one image each. Images are
 * compared by the resource id Robolectric recorded, not by pixels.
 */
package com.norbetro.playbraingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.App;
import app.events.actions.GameStartEvent;
import app.game.FragmentNavigator;
import app.game.FragmentNavigator.Screen;
import app.game.GamePresenter;
import app.model.BoardArrangement;
import app.model.BoardConfiguration;
import app.model.Game;

import com.facebook.ads.Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The theme screen, choosing a theme, the level screen, and the board rules beneath them.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    static int resourceOf(Drawable drawable) {
        // Robolectric records the resource a drawable was loaded from, so tests compare ids rather
        // than bitmaps.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Writes one stars value per level, from level 1 upward, under keys such as
     * theme_1_difficulty_2. commit writes synchronously, so a screen built next reads the values.
     * The key format uses the default locale, which GameTest restores after its Thai test.
     */
    static void storeStars(int theme, int... stars) {
        SharedPreferences.Editor edit = App.context.getSharedPreferences("com.example.matches", 0).edit();
        for (int level = 1; level <= stars.length; level++) {
            edit.putInt(String.format("theme_%d_difficulty_%d", theme, level), stars[level - 1]);
        }
        edit.commit();
    }

    @Test
    public void themeImagesShowTheTruncatedAverageOfSixLevels() {
        MainActivity activity = Driver.start();
        // Theme 1 sums 13, and 13 / 6 ≈ 2.17 gives 2; theme 2 sums 17, and 17 / 6 ≈ 2.83 still
        // gives 2 because the average is truncated, not rounded; theme 3 stores nothing and shows
        // 0.
        storeStars(1, 3, 3, 2, 2, 2, 1);
        storeStars(2, 3, 3, 3, 3, 3, 2);
        Driver.click(activity, R.id.start_game_button);
        // The stars are stored before the theme screen is built; 500 ms covers the menu's exit
        // animations, as in MenuTest.
        Driver.run(500);

        assertEquals(R.drawable.animals_theme_star_2,
                resourceOf(((ImageView) activity.findViewById(R.id.theme_animals)).getDrawable()));
        assertEquals(R.drawable.monsters_theme_star_2,
                resourceOf(((ImageView) activity.findViewById(R.id.theme_monsters)).getDrawable()));
        assertEquals(R.drawable.emoji_theme_star_0,
                resourceOf(((ImageView) activity.findViewById(R.id.theme_emoji)).getDrawable()));
    }

    @Test
    public void adsButtonCyclesEveryTwoSecondsAndOpensItsLink() {
        MainActivity activity = Driver.toThemes();
        View ads = activity.findViewById(R.id.img_qbads);
        // Five images cycle: each 2 s step moves one on, and after small5 the cycle wraps to
        // small1.
        int[] expected = {R.drawable.small2, R.drawable.small3, R.drawable.small4, R.drawable.small5,
                R.drawable.small1, R.drawable.small2};
        for (int image : expected) {
            Driver.run(2000);
            assertEquals(image, resourceOf(ads.getBackground()));
        }
        Driver.click(activity, R.id.img_qbads);
        assertEquals(activity.getString(R.string.url), shadowOf(activity).getNextStartedActivity().getDataString());

        // Leaving the screen ends its cycle.
        activity.onBackPressed();
        Driver.run(0);
        Drawable last = ads.getBackground();
        Driver.run(4000);
        assertTrue(last == ads.getBackground());
    }

    @Test
    public void choosingAThemeWithoutAdsShowsLevelsOverItsBackground() {
        MainActivity activity = Driver.toThemes();
        activity.findViewById(R.id.theme_monsters_container).performClick();
        // The dialog is up at once, and it is closed by 100 ms because the stubbed load answers on
        // the main looper, with onError while Ad.fill is false.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        Driver.run(100);
        assertFalse(progress.isShowing());
        assertEquals(Arrays.asList(Screen.MENU, Screen.THEME_SELECT, Screen.DIFFICULTY), FragmentNavigator.screenStack);
        // The monsters theme has id 2; animals is 1 and emoji 3.
        assertEquals(2, GamePresenter.instance.theme.id);
        ImageView background = activity.findViewById(R.id.background);
        // The background is no longer the BitmapDrawable seen at start but a TransitionDrawable.
        assertTrue(background.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void aLoadedAdIsShownBeforeTheLevels() {
        MainActivity activity = Driver.toThemes();
        // fill makes every stubbed load call onAdLoaded instead of onError, so the path with an ad
        // is taken.
        Ad.fill = true;
        Driver.click(activity, R.id.theme_emoji_container);
        Driver.run(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Index 2 is the screen pushed after MENU and THEME_SELECT.
        assertEquals(Screen.DIFFICULTY, FragmentNavigator.screenStack.get(2));
        assertEquals(3, GamePresenter.instance.theme.id);
    }

    @Test
    public void levelsShowStoredStarsAndATapStartsThatLevel() {
        MainActivity activity = Driver.start();
        // Level 1 stores 0 stars and level 2 stores 3; levels 3 to 6 have no key, and level 1
        // still shows the 0-star image.
        storeStars(1, 0, 3);
        activity = Driver.toLevels(R.id.theme_animals_container);
        ViewGroup levels = (ViewGroup) Driver.screen(activity);
        assertEquals(6, levels.getChildCount());
        assertEquals(R.drawable.button_difficulty_1_star_0,
                resourceOf(((ImageView) levels.getChildAt(0).findViewById(R.id.title)).getDrawable()));
        assertEquals(R.drawable.button_difficulty_2_star_3,
                resourceOf(((ImageView) levels.getChildAt(1).findViewById(R.id.title)).getDrawable()));

        // The third child is level 3, whose board has 20 tiles.
        levels.getChildAt(2).performClick();
        Driver.run(0);
        assertEquals(Screen.GAME, FragmentNavigator.screenStack.get(3));
        assertEquals(3, GamePresenter.instance.game.boardConfiguration.difficulty);
        assertEquals(20, Driver.board(activity).tileViews.size());
    }

    @Test
    public void everyTileHasOnePartnerBothWaysWithOneImage() {
        Driver.toLevels(R.id.theme_animals_container);
        App.eventBus.post(new GameStartEvent(6));
        Game game = GamePresenter.instance.game;
        BoardArrangement board = game.boardArrangement;
        // pairs holds one entry for every tile, in both directions.
        assertEquals(game.boardConfiguration.tileCount, board.pairs.size());
        Set<String> images = new HashSet<>();
        for (int tile = 0; tile < game.boardConfiguration.tileCount; tile++) {
            int partner = board.pairs.get(tile);
            assertTrue(partner != tile);
            // The pairing is symmetric: a tile's partner has that tile as its partner.
            assertEquals(tile, (int) board.pairs.get(partner));
            assertEquals(board.tileImages.get(tile), board.tileImages.get(partner));
            images.add(board.tileImages.get(tile));
        }
        // Every pair has its own image, so tileCount tiles show exactly tileCount / 2 distinct
        // names.
        assertEquals(game.boardConfiguration.tileCount / 2, images.size());
    }

    @Test
    public void everyLevelFillsAnEvenGridWithinTheSmallestTheme() {
        for (int level = 1; level <= 6; level++) {
            BoardConfiguration board = new BoardConfiguration(level);
            assertEquals(0, board.tileCount % 2);
            assertEquals(board.tileCount, board.rows * board.columns);
            // Every level asks for at most 28 distinct images, one per pair.
            assertTrue(board.tileCount / 2 <= 28);
        }
    }
}
