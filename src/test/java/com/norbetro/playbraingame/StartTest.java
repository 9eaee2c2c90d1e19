/*
 * Robolectric check that launching through Driver.start lands on the menu: its five buttons are
 * found under the current screen, the navigator's stack holds MENU alone, and the background
 * ImageView holds a decoded bitmap.
 */
package com.norbetro.playbraingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.game.FragmentNavigator;
import app.game.FragmentNavigator.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The program starts on the menu over the default background. The start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsMenuOverDefaultBackground() {
        MainActivity activity = Driver.start();

        View menu = Driver.screen(activity);
        for (int id : new int[] {R.id.start_game_button, R.id.settings_game_button, R.id.quiz, R.id.pred,
                R.id.google_play_button}) {
            assertNotNull(menu.findViewById(id));
        }
        assertEquals(Arrays.asList(Screen.MENU), FragmentNavigator.screenStack);
        ImageView background = activity.findViewById(R.id.background);
        // The cast fails for any drawable but a BitmapDrawable, such as the TransitionDrawable
        // that choosing a theme puts there.
        assertNotNull(((BitmapDrawable) background.getDrawable()).getBitmap());
    }
}
