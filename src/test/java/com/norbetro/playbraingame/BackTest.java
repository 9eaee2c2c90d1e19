/*
 * Robolectric tests that walk back from a level 1 game to the menu and check the exit dialog's
 * buttons. They also cover a theme background whose decode ends after back, and an ad that loads.
 * Each test starts the activity through Driver and moves time with Driver.run, so animations,
 * fragment changes and delayed posts happen in step.
 */
package com.norbetro.playbraingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.FragmentNavigator;
import app.game.FragmentNavigator.Screen;
import app.timing.Clock;

import com.facebook.ads.Ad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The back key, screen by screen, and the exit dialog on the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    /**
     * Only valid on the menu, where back opens the dialog rather than changing screens;
     * ShadowDialog returns the latest dialog shown.
     */
    static Dialog openExitDialog(MainActivity activity) {
        activity.onBackPressed();
        // The ad's answer waits behind the dialog's first frame.
        Driver.run(100);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backGoesOneScreenAtATimeAndFadesTheThemeAway() {
        MainActivity activity = Driver.toGame(1);
        // The background is a two-layer transition; its private mTo, read by reflection, is 255
        // once faded to the theme and 0 once reversed.
        TransitionDrawable background = (TransitionDrawable) ((android.widget.ImageView) activity.findViewById(R.id.background)).getDrawable();
        Driver.run(2000);
        assertEquals(255, (int) ReflectionHelpers.getField(background, "mTo"));

        activity.onBackPressed();
        Driver.run(0);
        // onDestroyView cancelled the game's timer.
        assertTrue(Clock.getInstance().timer.isPaused());
        // Leaving GAME pops two entries and pushes DIFFICULTY back.
        assertEquals(Arrays.asList(Screen.MENU, Screen.THEME_SELECT, Screen.DIFFICULTY), FragmentNavigator.screenStack);
        // The level screen has six level rows.
        assertEquals(6, ((ViewGroup) Driver.screen(activity)).getChildCount());

        activity.onBackPressed();
        Driver.run(0);
        assertEquals(Arrays.asList(Screen.MENU, Screen.THEME_SELECT), FragmentNavigator.screenStack);
        assertTrue(activity.findViewById(R.id.theme_animals_container) != null);
        // Leaving DIFFICULTY posted BackgroundResetEvent, so the fade reversed.
        assertEquals(0, (int) ReflectionHelpers.getField(background, "mTo"));

        activity.onBackPressed();
        Driver.run(0);
        assertEquals(Arrays.asList(Screen.MENU), FragmentNavigator.screenStack);
        assertTrue(activity.findViewById(R.id.start_game_button) != null);

        // Back on the menu alone opens the dialog and leaves the stack as it is.
        assertTrue(openExitDialog(activity).isShowing());
        assertEquals(Arrays.asList(Screen.MENU), FragmentNavigator.screenStack);
    }

    @Test
    public void backBeforeTheThemeBackgroundIsReadyLeavesTheDefault() {
        MainActivity activity = Driver.toThemes();
        // The theme's background is still decoding when back is pressed.
        List<Runnable> decoding = new ArrayList<>();
        // Holds decodes instead of running them, replacing Driver's run-at-once executor for this
        // test.
        ShadowPausedAsyncTask.overrideExecutor(decoding::add);
        Driver.click(activity, R.id.theme_emoji_container);
        Driver.run(100);
        activity.onBackPressed();
        // The held decode finishes only after back has left the level screen.
        decoding.forEach(Runnable::run);
        Driver.run(0);
        assertEquals(Arrays.asList(Screen.MENU, Screen.THEME_SELECT), FragmentNavigator.screenStack);
        // The late decode must not replace the default BitmapDrawable with the theme's transition.
        assertTrue(((ImageView) activity.findViewById(R.id.background)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void exitDialogCancelsSharesAndExits() {
        MainActivity activity = Driver.start();
        Dialog dialog = openExitDialog(activity);
        // With Ad.fill false from Driver.start, the load fails: the status stays visible and the
        // slot stays empty.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ad_status).getVisibility());
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.native_banner_ad_container)).getChildCount());
        // Cancel only dismisses; the activity keeps running.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog = openExitDialog(activity);
        dialog.findViewById(R.id.share_button).performClick();
        // Share starts an activity whose data is the url string resource.
        assertEquals(activity.getString(R.string.url), shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.exit_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadedBannerFillsTheAdSlot() {
        MainActivity activity = Driver.start();
        // Set after start but before the dialog exists, so this load succeeds.
        Ad.fill = true;
        Dialog dialog = openExitDialog(activity);
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_status).getVisibility());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.native_banner_ad_container)).getChildCount());
        // The filled slot shows the ad's title and one ad choices view.
        assertEquals("Advertiser", ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
