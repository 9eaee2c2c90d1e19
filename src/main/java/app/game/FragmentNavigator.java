/*
 * Switches one fragment container between the menu, theme, difficulty and game screens, and keeps
 * the visited screens in a static stack. Callers get the shared navigator from getInstance and
 * call showScreen. showScreen builds the fragment for a Screen, replaces the container's content
 * in one transaction and pushes that screen. Showing GAME while GAME is on top replaces the top
 * entry instead of stacking a second one.
 */
package app.game;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.App;
import app.screen.DifficultySelectFragment;
import app.screen.GameFragment;
import app.menu.screen.MenuFragment;
import app.menu.screen.ThemeSelectFragment;

import com.norbetro.playbraingame.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentNavigator {

    public static FragmentNavigator instance;

    public enum Screen {
        MENU,
        GAME,
        DIFFICULTY,
        THEME_SELECT
    }

    /**
     * Static, so the history is shared by every navigator and outlives any one of them; only
     * showScreen changes it here.
     */
    public static List<Screen> screenStack = new ArrayList<Screen>();

    public FragmentManager fragmentManager;

    /**
     * Creates the shared navigator on the first call and returns the same one afterwards.
     */
    public static FragmentNavigator getInstance() {
        if (instance == null) {
            instance = new FragmentNavigator();
        }
        return instance;
    }

    /**
     * A null screen throws NullPointerException at the first equals; a value that matches no
     * branch falls back to ThemeSelectFragment.
     */
    public final Fragment createFragment(Screen screen) {
        if (screen.equals(Screen.MENU)) {
            return new MenuFragment();

        } else if (screen.equals(Screen.DIFFICULTY)) {
            return new DifficultySelectFragment();

        } else if (screen.equals(Screen.GAME)) {
            return new GameFragment();

        } else if (screen.equals(Screen.THEME_SELECT)) {
            return new ThemeSelectFragment();

        }
        return new ThemeSelectFragment();
    }

    /**
     * Showing GAME or DIFFICULTY reads the top of the stack, so the stack must not be empty then.
     * Example: [MENU, THEME_SELECT, DIFFICULTY, GAME] followed by DIFFICULTY pops two entries and
     * pushes one, leaving [MENU, THEME_SELECT, DIFFICULTY].
     */
    public void showScreen(Screen screen) {
        // Fetched again on every call, so the transaction uses whatever activity App.activity
        // holds at that moment.
        fragmentManager = App.activity.getSupportFragmentManager();

        // a game on top of the stack is dropped, and the game screen is shown and pushed here
        if (screen == Screen.GAME && screenStack.get(screenStack.size() - 1) == Screen.GAME) {

            // Removing before adding keeps the stack size unchanged, so replaying a game does not
            // grow the history.
            screenStack.remove(screenStack.size() - 1);
            Fragment fragment = createFragment(screen);

            FragmentTransaction trn = fragmentManager.beginTransaction();
            trn.replace(R.id.fragment_container, fragment, null);
            trn.commit();
            screenStack.add(screen);
            return;
        }

        // going to the difficulty screen from a game drops the last two screens
        if (screen == Screen.DIFFICULTY && screenStack.get(screenStack.size() - 1) == Screen.GAME) {

            screenStack.remove(screenStack.size() - 1);
            screenStack.remove(screenStack.size() - 1);
        }

        Fragment fragment = createFragment(screen);

        FragmentTransaction trn = fragmentManager.beginTransaction();
        trn.replace(R.id.fragment_container, fragment, null);
        trn.commit();
        screenStack.add(screen);
    }

}
