/*
 * onCreateView takes the presenter's current game, builds its board, starts a fresh GameTimer in
 * Clock and registers the listener. onDestroyView reverses the last two, so only a live view ever
 * hears events. The listener works on BoardView's shared pendingIds and busy: hiding a matched
 * pair and turning a mismatch back both empty the set and unblock taps. The won popup's buttons
 * post NextLevelEvent or DifficultyBackEvent.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.App;
import app.events.EventHandlerBase;
import app.events.actions.DifficultyBackEvent;
import app.events.actions.NextLevelEvent;
import app.events.ui.FlipDownCardsEvent;
import app.events.ui.GameWonEvent;
import app.events.ui.HidePairEvent;
import app.game.GamePresenter;
import app.model.Game;
import app.model.GameState;
import app.timing.Clock;
import app.timing.GameTimer;

import com.norbetro.playbraingame.R;
import com.norbetro.playbraingame.ui.BoardView;

/**
 * The board and the time left. While its view lives it hides matched pairs, turns mismatches back
 * and shows the won popup.
 */
public class GameFragment extends Fragment {

    public BoardView boardView;

    public final EventHandlerBase listener = new EventHandlerBase() {

        @Override
        public void onHidePair(HidePairEvent event) {
            // The event ids are board positions, used as keys into tileViews.
            boardView.hideTile(boardView.tileViews.get(event.id1));
            boardView.hideTile(boardView.tileViews.get(event.id2));
            boardView.pendingIds.clear();
            boardView.busy = false;
        }

        @Override
        public void onFlipDownCards(FlipDownCardsEvent event) {
            // Flips each tile still pending back down; the set is emptied only after the loop.
            for (int id : boardView.pendingIds) {
                boardView.tileViews.get(id).flip();
            }
            boardView.pendingIds.clear();
            boardView.busy = false;
        }

        @Override
        public void onGameWon(GameWonEvent event) {
            showWonPopup(event.gameState);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.game_fragment, container, false);
        Game game = GamePresenter.instance.game;
        boardView = BoardView.inflate(getContext(), root);
        root.addView(boardView);
        boardView.setBoard(game);
        // 1000L keeps the product in long, so level 1's 60 seconds become 60000 ms. The GameTimer
        // constructor shows the time and starts ticking at once.
        Clock.getInstance().timer = new GameTimer(game.boardConfiguration.timeSeconds * 1000L,
                root.findViewById(R.id.time_text));
        // Registered last, after the board exists, so a handler never meets a null boardView.
        App.eventBus.listen(listener);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is the same listener instance that was registered, so unlisten removes it. The
        // timer's pending tick is dropped and the timer then reports paused.
        App.eventBus.unlisten(listener);
        Clock.getInstance().timer.cancel();
    }

    public final void showWonPopup(GameState score) {
        ViewGroup container = App.activity.findViewById(R.id.popup_container);
        // Inflated against the container for its layout params, but not attached until its buttons
        // are wired.
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.won_popup, container, false);
        ((TextView) popup.findViewById(R.id.won_stars)).setText("Stars: " + score.stars + " / 3");
        ((TextView) popup.findViewById(R.id.won_time)).setText("Time: " + score.passedSeconds + " s");
        ((TextView) popup.findViewById(R.id.won_points)).setText("Points: " + score.points);
        popup.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.eventBus.post(new NextLevelEvent());
            }
        });
        popup.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.eventBus.post(new DifficultyBackEvent());
            }
        });
        container.addView(popup);
    }
}
