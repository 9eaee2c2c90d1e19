/*
 * Builds a centred vertical column of six DifficultyView rows in code. Each row shows the stars
 * ScoreStore holds for the current theme and level, and a tap posts GameStartEvent with that
 * level.
 */
package app.screen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.App;
import app.events.actions.GameStartEvent;
import app.game.GamePresenter;
import app.prefs.ScoreStore;

import com.norbetro.playbraingame.ui.DifficultyView;

/**
 * Level picker: six levels of the chosen theme, each showing its stored stars.
 */
public class DifficultySelectFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Needs a theme already chosen on the presenter; stars are stored per theme id and level.
        int themeId = GamePresenter.instance.theme.id;
        for (int level = 1; level <= 6; ++level) {
            DifficultyView difficultyView = new DifficultyView(getContext(), null);
            difficultyView.setDifficultyStars(level, ScoreStore.loadStars(themeId, level));
            // A final copy per pass, since the anonymous listener can't capture the loop counter
            // that ++ changes.
            final int difficulty = level;
            difficultyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    App.eventBus.post(new GameStartEvent(difficulty));
                }
            });
            // Child index is level minus one, which the test driver relies on to tap a level.
            root.addView(difficultyView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }
}
