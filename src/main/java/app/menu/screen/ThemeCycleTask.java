package app.menu.screen;

/**
 * Switches the ads button to the next background image every two seconds.
 */
public class ThemeCycleTask implements Runnable {
    public final ThemeSelectFragment themeFragment;

    public ThemeCycleTask(ThemeSelectFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void run() {
        // Pre-increment: from 0 the indices run 1, 2, 3, 4, then the -1 reset below makes the next
        // run show index 0.
        themeFragment.adsButton.setBackgroundResource(themeFragment.backgroundImages[++themeFragment.backgroundIndex]);
        // Each run schedules a fresh task on the fragment's handler, so the cycle repeats every 2 s
        // until the fragment's view goes.
        themeFragment.handler.postDelayed(new ThemeCycleTask(themeFragment), 2000);
        if (themeFragment.backgroundIndex == themeFragment.backgroundImages.length - 1) {
            themeFragment.backgroundIndex = -1;
        }
    }
}
