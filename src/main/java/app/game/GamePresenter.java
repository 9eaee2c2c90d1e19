/*
 * Runs the memory game from event-bus callbacks: a theme chosen, a game started, a card flipped,
 * going back to difficulty, and moving to the next level. Choosing a theme stores it and fades the
 * background. Starting a game needs that theme, builds a shuffled pairing of tile indexes and
 * opens the game screen. Flipped cards are checked two at a time against the pairing, and the
 * feedback events are posted after delays so the player sees both cards. When every pair is found,
 * the clock stops, stars and points are computed, records are saved and a GameWonEvent is posted,
 * which onNextLevel relies on.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import app.App;
import app.events.EventBus;
import app.events.EventHandlerBase;
import app.events.PostEventRunnable;
import app.events.actions.BackgroundResetEvent;
import app.events.actions.CardFlippedEvent;
import app.events.actions.DifficultyBackEvent;
import app.events.actions.GameStartEvent;
import app.events.actions.NextLevelEvent;
import app.events.actions.ThemeSelectRequestedEvent;
import app.events.actions.ThemeSelectedEvent;
import app.events.ui.FlipDownCardsEvent;
import app.events.ui.GameWonEvent;
import app.events.ui.HidePairEvent;
import app.game.FragmentNavigator.Screen;
import app.model.BoardArrangement;
import app.model.BoardConfiguration;
import app.model.Game;
import app.model.GameState;
import app.prefs.PlayerReleaseListener;
import app.prefs.ScoreStore;
import app.prefs.SoundSettings;
import app.themes.ThemeData;
import app.timing.Clock;
import app.timing.GameTimer;

import com.norbetro.playbraingame.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GamePresenter extends EventHandlerBase {

    /**
     * Index of the first card of the current attempt, or -1 while no card is waiting for its
     * partner.
     */
    public int firstCardIndex = -1;

    /**
     * Bound to the looper of the thread that constructs the presenter; here it only delays the
     * match sound.
     */
    public Handler handler = new Handler();

    public Game game = null;
    public FragmentNavigator navigator = FragmentNavigator.getInstance();

    /**
     * Tiles not yet matched: set to tileCount at game start and lowered by two for each pair, so
     * reaching 0 ends the game.
     */
    public int attemptsLeft = -1;

    /**
     * Set by onThemeSelected and copied into each new Game, so a theme must be chosen before a
     * game starts.
     */
    public ThemeData theme;

    public static GamePresenter instance;



    /**
     * Must be assigned before any background or theme event arrives, because both background
     * handlers draw into it.
     */
    public ImageView background;


    /**
     * Handles flips in twos: the first flip is only remembered, and the second is checked against
     * the partner stored in the board's pairs map. Flipping the same card twice counts as a miss,
     * because pairs never maps an index to itself.
     */
    @Override
    public void onCardFlipped(CardFlippedEvent event) {
        int cardIndex = event.cardId;
        if (firstCardIndex == -1) {
            firstCardIndex = cardIndex;
        } else {
            // Boxed Integer lookup; it is null when the first index has no partner, and then the
            // attempt is a miss.
            Object matchIndex = game.boardArrangement.pairs.get(firstCardIndex);
            if (matchIndex != null && matchIndex.equals(cardIndex)) {

                // delayed close both firstCardIndex and cardIndex
                EventBus bus = App.eventBus;
                // The hide waits one second so both faces stay visible before the pair disappears.
                bus.handler.postDelayed(new PostEventRunnable(bus, new HidePairEvent(
                        this.firstCardIndex, cardIndex)), 1000L);

                // after delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // play the match sound
                        if (!SoundSettings.muted) {
                            // A new player is created for each match, and the release listener
                            // frees it when the clip ends.
                            MediaPlayer mp = MediaPlayer.create(App.context, R.raw.correct_answer);
                            mp.setOnCompletionListener(new PlayerReleaseListener());
                            mp.start();
                        }

                    }

                }, 1000);
                // Each matched pair removes two tiles; for example, 12 tiles reach 0 after the
                // sixth match.
                attemptsLeft -= 2;

                if (attemptsLeft == 0) {

                    // compute stars
                    GameTimer timer = Clock.getInstance().timer;
                    // Elapsed whole seconds, truncated: 47900 ms used gives 47.
                    int timeSeconds = (int) ((timer.totalMillis - timer.getRemainingMillis()) / 1000L);

                    // stop the clock
                    GameTimer runningTimer = Clock.getInstance().timer;
                    if (runningTimer != null && !runningTimer.isPaused()) {
                        // Saving the remaining time before cancel freezes the timer at the finish;
                        // a timer that is null or already paused is left as it is.
                        runningTimer.pausedRemainingMillis = runningTimer.getRemainingMillis();
                        runningTimer.cancel();
                    }

                    int bestTime = game.boardConfiguration.timeSeconds;
                    GameState score = new GameState();
                    game.gameState = score;
                    // remainingSeconds drives the points: 60 s allowed, 40 s used, difficulty 2
                    // and theme id 3 give 20 * 2 * 3 = 120.
                    score.remainingSeconds = bestTime - timeSeconds;
                    score.passedSeconds = timeSeconds;
                    // Thresholds come from the configured time with integer division. For 60 s: up
                    // to 30 s earns 3 stars, up to 48 s earns 2, under 60 s earns 1, otherwise 0.
                    if (timeSeconds <= bestTime / 2) {
                        score.stars = 3;
                    } else if (timeSeconds <= bestTime - bestTime / 5) {
                        score.stars = 2;
                    } else if (timeSeconds < bestTime) {
                        score.stars = 1;
                    } else {
                        score.stars = 0;
                    }

                    // compute score points
                    score.points = score.remainingSeconds * game.boardConfiguration.difficulty * game.theme.id;

                    // save result
                    int currentStars = ScoreStore.loadStars(game.theme.id, game.boardConfiguration.difficulty);
                    // Stars are written only when they beat the stored value, which defaults to 0,
                    // so a zero-star result is never written. The key format matches
                    // ScoreStore.loadStars.
                    if (score.stars > currentStars) {
                        SharedPreferences prefs = App.context.getSharedPreferences("com.example.matches", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt(String.format("theme_%d_difficulty_%d", game.theme.id,
                                game.boardConfiguration.difficulty), score.stars).commit();
                    }

                    // save best time
                    int timeTheme = game.theme.id;
                    int timeDifficulty = game.boardConfiguration.difficulty;
                    int seconds = score.passedSeconds;
                    int prev = ScoreStore.loadBestTime(timeTheme, timeDifficulty);
                    // -1 is ScoreStore's value for no stored time, so the first finish always
                    // saves; later finishes save only when faster. The key matches loadBestTime.
                    if (seconds < prev || prev == -1) {
                        SharedPreferences prefs = App.context.getSharedPreferences("com.example.matches", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt(String.format("themetime_%d_difficultytime_%d", timeTheme, timeDifficulty), seconds);
                        edit.commit();
                    }
                    EventBus wonBus = App.eventBus;
                    // Posted at 1200 ms, after the 1000 ms pair hide, so the last pair disappears
                    // before the win is shown.
                    wonBus.handler.postDelayed(new PostEventRunnable(wonBus, new GameWonEvent(score)), 1200L);

                }

            } else {

                // close firstCardIndex
                EventBus bus = App.eventBus;
                // The delay gives the player one second to see the mismatched second card before
                // the cards turn back.
                bus.handler.postDelayed(new PostEventRunnable(bus, new FlipDownCardsEvent()), 1000L);
            }

            // wait for a new first card
            firstCardIndex = -1;
        }
    }


    /**
     * Resets the attempt and builds a new Game for the requested difficulty and the stored theme.
     * Shuffled indexes are then linked in consecutive pairs, in both directions, with one image
     * per pair. Example: 6 tiles shuffled to [4,0,5,2,1,3] give 4-0 with image 0, 5-2 with image 1
     * and 1-3 with image 2.
     */
    @Override
    public void onGameStart(GameStartEvent event) {
        firstCardIndex = -1;
        game = new Game();
        game.boardConfiguration = new BoardConfiguration(event.difficulty);
        game.theme = theme;
        attemptsLeft = game.boardConfiguration.tileCount;

        // prepare match image indexes
        BoardArrangement match;

        BoardConfiguration settings = game.boardConfiguration;
        match = new BoardArrangement();
        List<Integer> indexes = new ArrayList<Integer>();
        for (int pair = 0; pair < settings.tileCount; pair++) {
            indexes.add(pair);
        }
        Collections.shuffle(indexes);

        List<String> cards = game.theme.tileImageUrls;
        // Shuffles the theme's own list in place, so each game draws a fresh image order; the list
        // needs at least tileCount / 2 entries.
        Collections.shuffle(cards);
        match.pairs = new HashMap<>();
        match.tileImages = new HashMap<>();
        for (int i = 0, k = 0; i < indexes.size(); i++, k++) {
            // Guards the last index when tileCount is odd; that tile gets no partner and no image.
            if ((i + 1) < indexes.size()) {
                match.pairs.put(indexes.get(i), indexes.get(i + 1));
                match.pairs.put(indexes.get(i + 1), indexes.get(i));
                match.tileImages.put(indexes.get(i), cards.get(k));
                match.tileImages.put(indexes.get(i + 1), cards.get(k));
                // Skips the partner just paired; k still advances once per pair, so it indexes
                // images by pair number.
                i++;
            }
        }
        game.boardArrangement = match;

        // Showing GAME while GAME is on top replaces it, so restarting or going to the next level
        // does not stack game screens.
        navigator.showScreen(Screen.GAME);
    }

    /**
     * Closes the popup first. From a game, the navigator pops both the game and the earlier
     * difficulty entry, then pushes difficulty again.
     */
    @Override
    public void onDifficultySelected(DifficultyBackEvent event) {
        App.closePopup();
        navigator.showScreen(Screen.DIFFICULTY);
    }

    @Override
    public void onBackgroundRequested(BackgroundResetEvent event) {
        // The TransitionDrawable from onThemeSelected fades back to layer 0; anything else, such as
        // the plain bitmap set before a theme's background is ready, is replaced by the default.
        Drawable back = background.getDrawable();
        if (back instanceof TransitionDrawable) {
            ((TransitionDrawable) back).reverseTransition(1000 * 2);

        } else {
            // Decoding runs off the main thread, and the bitmap is set in onPostExecute, which
            // runs on the main thread.
            new AsyncTask() {

                @Override
                public void onPostExecute(Object obj) {
                    Bitmap backgroundImage = (Bitmap) obj;
                    background.setImageBitmap(backgroundImage);
                }

                @Override
                public Object doInBackground(Object[] params) {
                    return App.decodeSampledBitmap(R.drawable.background, App.screenWidth(), App.screenHeight());
                }
            }.execute();
        }
    }

    /**
     * Navigates first, then builds a two-layer fade in the background: layer 0 is the default
     * background and layer 1 is the theme image. This layer order lets onBackgroundRequested
     * reverse back to the default.
     */
    @Override
    public void onThemeSelected(ThemeSelectedEvent event) {
        theme = event.theme;

        navigator.showScreen(Screen.DIFFICULTY);


        new AsyncTask() {

            @Override
            public void onPostExecute(Object param) {
                super.onPostExecute(param);
                TransitionDrawable backgroundImage = (TransitionDrawable) param;
                background.setImageDrawable(backgroundImage);
                // Fades from the default image to the theme image over two seconds.
                backgroundImage.startTransition(1000 * 2);
            }

            @Override
            public Object doInBackground(Object[] params) {
                Resources res = App.context.getResources();
                Bitmap src = App.decodeSampledBitmap(R.drawable.background, App.screenWidth(), App.screenHeight());
                Drawable drawable = new BitmapDrawable(res, src);
                Drawable[] array = new Drawable[2];
                array[0] = drawable;

                String drawableName = theme.backgroundImageUrl.substring("drawable://".length());
                String packageName = App.context.getPackageName();
                int backgroundId = App.context.getResources().getIdentifier(drawableName, "drawable", packageName);
                Bitmap src2 = App.decodeSampledBitmap(backgroundId, App.screenWidth(), App.screenHeight());
                src2 = App.cropToAspect(src2, App.screenHeight(), App.screenWidth());
                drawable = new BitmapDrawable(res, src2);
                array[1] = drawable;

                return new TransitionDrawable(array);
            }
        }.execute();
    }

    @Override
    public void onThemeSelectRequested(ThemeSelectRequestedEvent event) {
        navigator.showScreen(Screen.THEME_SELECT);
    }

    /**
     * Needs gameState, which is set only when a game is won. Difficulty rises by one only on three
     * stars and stops at 6. For example, 3 stars at 6 replays 6, and 2 stars at 2 replays 2.
     */
    @Override
    public void onNextLevel(NextLevelEvent event) {

        App.closePopup();
        int difficulty = game.boardConfiguration.difficulty;
        int stars = game.gameState.stars;
        if (stars == 3 && difficulty < 6) {
            difficulty++;
        }
        // The restart goes through the bus, so onGameStart builds the new board as it does for any
        // other start.
        App.eventBus.post(new GameStartEvent(difficulty));
    }
}
