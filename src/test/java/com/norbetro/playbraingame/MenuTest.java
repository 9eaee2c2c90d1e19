/*
 * Robolectric tests of the menu screen: the idle tooltip and light animations and their end once
 * play leads to the theme screen, the settings popup's sound switch and close, the three link
 * buttons that open custom tabs, and the GifHelper rules behind the menu's GIF images. Each test
 * starts the app with Driver.start and moves time on with Driver.run in small steps, sampling view
 * properties as it goes.
 */
package com.norbetro.playbraingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;

import app.game.FragmentNavigator;
import app.game.FragmentNavigator.Screen;
import app.menu.popup.SettingsPopupView;
import app.prefs.SoundSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import support.gif.GifHelper;
import pl.droidsonroids.gif.GifDrawable;

/**
 * The menu's play, settings and link buttons, and the GIF helper they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void playRunsExitAnimationsThenShowsThemes() {
        MainActivity activity = Driver.start();
        View tooltip = activity.findViewById(R.id.tooltip);
        View lights = activity.findViewById(R.id.start_game_button_lights);
        // The tooltip squashes after 1 s and again 2 s after each bounce ends.
        float firstSquash = 1f;
        float secondSquash = 1f;
        // Samples every 50 ms for 4.5 s: the 900–1700 ms window catches the squash at 1 s, and the
        // window after 3.5 s catches the next one.
        for (int time = 0; time < 4500; time += 50) {
            Driver.run(50);
            float scale = tooltip.getScaleY();
            if (time > 900 && time < 1700) {
                firstSquash = Math.min(firstSquash, scale);
            } else if (time > 3500) {
                secondSquash = Math.min(secondSquash, scale);
            }
        }
        assertTrue(firstSquash < 0.9f && secondSquash < 0.9f);
        assertTrue(lights.getRotation() > 0f);

        // 100 ms after the click the stack still holds only MENU; by 500 ms the exit animations
        // have run and THEME_SELECT has been pushed.
        Driver.click(activity, R.id.start_game_button);
        Driver.run(100);
        assertEquals(Arrays.asList(Screen.MENU), FragmentNavigator.screenStack);
        Driver.run(400);
        assertEquals(Arrays.asList(Screen.MENU, Screen.THEME_SELECT), FragmentNavigator.screenStack);
        assertNotNull(activity.findViewById(R.id.theme_animals_container));
        assertEquals(null, activity.findViewById(R.id.start_game_button));

        // The menu's endless animations end with its view.
        float rotation = lights.getRotation();
        float scale = tooltip.getScaleY();
        for (int time = 0; time < 3000; time += 50) {
            Driver.run(50);
            // Any change over these 3 s would mean an animation still runs on the menu's views
            // after the menu left.
            assertTrue(rotation == lights.getRotation() && scale == tooltip.getScaleY());
        }
    }

    @Test
    public void settingsPopupSwitchesSoundAndCloses() {
        MainActivity activity = Driver.start();
        ViewGroup popups = activity.findViewById(R.id.popup_container);
        Driver.click(activity, R.id.settings_game_button);
        // 600 ms lets the popup's opening animation end at full scale.
        Driver.run(600);
        // Two children: a plain colour layer beneath, and the settings popup on top.
        assertEquals(2, popups.getChildCount());
        assertTrue(popups.getChildAt(0).getBackground() instanceof ColorDrawable);
        assertTrue(popups.getChildAt(1) instanceof SettingsPopupView);
        assertEquals(1f, popups.getChildAt(1).getScaleX(), 0.01f);

        Button sound = activity.findViewById(R.id.sound_button);
        assertEquals("Sound: on", sound.getText().toString());
        // Each click flips SoundSettings.muted and the button text with it.
        Driver.click(activity, R.id.sound_button);
        assertTrue(SoundSettings.muted);
        assertEquals("Sound: off", sound.getText().toString());
        Driver.click(activity, R.id.sound_button);
        assertFalse(SoundSettings.muted);

        Driver.click(activity, R.id.close_button);
        // Close removes the popup and its colour layer together.
        assertEquals(0, popups.getChildCount());
    }

    @Test
    public void linksOpenTheirAddressesInACustomTab() {
        MainActivity activity = Driver.start();
        // Each row pairs a button id with the string resource that holds its address.
        int[][] links = {{R.id.quiz, R.string.url}, {R.id.pred, R.string.predurl}, {R.id.google_play_button, R.string.atme}};
        for (int[] link : links) {
            Driver.click(activity, link[0]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(link[1]), intent.getDataString());
            // The toolbar colour is colorPrimaryDark; the default 0 would be read if the extra
            // were missing.
            assertEquals(activity.getColor(R.color.colorPrimaryDark), intent.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
            assertNotNull(intent.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE).getParcelable(CustomTabsIntent.KEY_PENDING_INTENT));
        }
        // Both images are GifDrawables, built by the stub from the GIF's first frame.
        assertTrue(((ImageView) activity.findViewById(R.id.quiz)).getDrawable() instanceof GifDrawable);
        assertTrue(((ImageView) activity.findViewById(R.id.pred)).getDrawable() instanceof GifDrawable);
    }

    @Test
    public void loopCountMustFitACharAndTouchesOnlyGifs() throws Exception {
        MainActivity activity = Driver.start();
        GifDrawable gif = new GifDrawable(activity.getResources(), R.drawable.quiz);
        // 0 and 65535 are the ends of the unsigned 16-bit char range, so both pass, while -1 and
        // 65536 fall just outside it and must throw IllegalArgumentException.
        GifHelper.setLoopCount(0, gif);
        GifHelper.setLoopCount(65535, gif);
        for (int bad : new int[] {-1, 65536}) {
            try {
                GifHelper.setLoopCount(bad, gif);
                throw new AssertionError("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        // A drawable that is not a GifDrawable, or null, is left alone before the range is
        // checked, so -1 raises nothing here.
        GifHelper.setLoopCount(-1, new ColorDrawable());
        GifHelper.setLoopCount(-1, null);
    }

    @Test
    public void onlyImageResourceTypesAreTriedAsGifs() {
        MainActivity activity = Driver.start();
        ImageView view = new ImageView(activity);
        // A string resource is not tried as a GIF: false comes back and no drawable is set. The
        // flag picks src when true and background when false, as the next call shows.
        assertFalse(GifHelper.setResourceIfGif(view, true, R.string.url));
        assertEquals(null, view.getDrawable());
        assertTrue(GifHelper.setResourceIfGif(view, false, R.drawable.pred));
        assertTrue(view.getBackground() instanceof GifDrawable);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityScaleIsScreenOverResourceDensity() {
        MainActivity activity = Driver.start();
        // xhdpi is 320 dpi, so the expected 2 matches a resource density of 160.
        assertEquals(2f, GifHelper.getDensityScale(activity.getResources(), R.drawable.quiz), 0f);
    }
}
