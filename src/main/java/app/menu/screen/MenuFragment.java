/*
 * Builds the main menu screen and runs its animations. onCreateView inflates the layout and wires
 * the buttons. The quiz, pred and google play buttons open their URL string resources in a custom
 * tab. The settings button pops a SettingsPopupView over a dimmed backdrop. The start button plays
 * an exit animation and, when it finishes, posts ThemeSelectRequestedEvent on App.eventBus. It
 * also starts two endless idle animations, a spinning lights image and a repeating tooltip
 * squash-and-bounce, and keeps them in fields so onDestroyView can stop them when the view goes.
 */
package app.menu.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.App;
import app.events.actions.ThemeSelectRequestedEvent;
import app.menu.popup.SettingsPopupView;

import com.norbetro.playbraingame.R;

import pl.droidsonroids.gif.GifImageView;

public class MenuFragment extends Fragment {

    /**
     * View references filled in onCreateView from the inflated layout; they are null until it
     * runs, and the click listeners and animators below read them.
     */
    public ImageView startGameButton;
    public ImageView settingsButton;
    public ImageView googlePlayButton;
    public ImageView startGameLights;
    public ImageView titleImage;
    /**
     * GifImageView comes from the android-gif-drawable library; this file only gives these two
     * click listeners and does not control their playback.
     */
    public GifImageView predButton;
    public GifImageView quizButton;
    public ImageView tooltipImage;
    /**
     * Length in ms of one full 0 to 360 degree turn of the lights; with infinite repeats this is
     * the period of the idle spin.
     */
    private static final int ANIMATION_DURATION = 6000;

    /**
     * The two endless idle animations, cancelled when the view goes.
     */
    public ObjectAnimator lightsAnimator;
    public AnimatorSet tooltipAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.menu_fragment, container, false);

        titleImage = root.findViewById(R.id.title);
        startGameButton = root.findViewById(R.id.start_game_button);
        settingsButton = root.findViewById(R.id.settings_game_button);
        quizButton = root.findViewById(R.id.quiz);

        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the link in a custom tab with an action button for the same link
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(null);
                // The toolbar colour is read through getActivity(), so the handler relies on the
                // fragment being attached when the tap arrives.
                intentBuilder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                intentBuilder.addDefaultShareMenuItem();

                // A second, plain CustomTabsIntent is built only for its Intent: that intent's
                // data is set to the same URL and it becomes the target of the action button's
                // PendingIntent.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(null).build();
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher_background);

                Intent nIntent = customTabsIntent.intent;
                nIntent.setData(Uri.parse(getResources().getString(R.string.url)));

                // Request code 100 with FLAG_UPDATE_CURRENT updates the extras of a matching
                // PendingIntent instead of making a new one; the final true asks the tab to tint
                // the launcher icon.
                intentBuilder.setActionButton(icon,
                        "Android", PendingIntent.getActivity(getActivity(), 100,
                                nIntent, PendingIntent.FLAG_UPDATE_CURRENT), true);
                intentBuilder.setShowTitle(true);

                CustomTabsIntent customTabsIntent1 = intentBuilder.build();
                // launchUrl puts the URL into the built intent and starts the tab from the host
                // activity.
                customTabsIntent1.launchUrl(getActivity(), Uri.parse(getResources().getString(R.string.url)));
            }
        });

        predButton = root.findViewById(R.id.pred);
        // The pred button builds its tab exactly as the quiz button does.
        predButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the link in a custom tab with an action button for the same link
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(null);
                intentBuilder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                intentBuilder.addDefaultShareMenuItem();

                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(null).build();
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher_background);

                Intent nIntent = customTabsIntent.intent;
                // Only the string resource differs from the quiz handler: predurl serves both the
                // action button and the page that opens.
                nIntent.setData(Uri.parse(getResources().getString(R.string.predurl)));

                intentBuilder.setActionButton(icon,
                        "Android", PendingIntent.getActivity(getActivity(), 100,
                                nIntent, PendingIntent.FLAG_UPDATE_CURRENT), true);
                intentBuilder.setShowTitle(true);

                CustomTabsIntent customTabsIntent1 = intentBuilder.build();
                customTabsIntent1.launchUrl(getActivity(), Uri.parse(getResources().getString(R.string.predurl)));
            }
        });

        // Disable the default click sound
        settingsButton.setSoundEffectsEnabled(false);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup goes into the activity's popup_container, found through App.activity
                // rather than this fragment's view; removeAllViews clears any earlier popup, so
                // repeated taps leave one backdrop and one popup.
                RelativeLayout container = App.activity.findViewById(R.id.popup_container);
                container.removeAllViews();

                // Full-size backdrop; because it is clickable it takes taps itself, so they do not
                // reach the menu beneath it.
                ImageView bg = new ImageView(App.context);
                bg.setBackgroundColor(Color.parseColor("#88555555"));
                bg.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                bg.setClickable(true);
                container.addView(bg);

                // Added after the backdrop, so it draws on top; its size comes from the
                // popup_settings dimens and it is centred in the container.
                SettingsPopupView settings = new SettingsPopupView(App.context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        App.context.getResources().getDimensionPixelSize(R.dimen.popup_settings_width),
                        App.context.getResources().getDimensionPixelSize(R.dimen.popup_settings_height));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.addView(settings, lp);

                // The popup grows from 0 to 1 about its pivot while the backdrop fades in. All
                // three run together over 500 ms and decelerate.
                ObjectAnimator animX = ObjectAnimator.ofFloat(settings, "scaleX", 0f, 1f);
                ObjectAnimator animY = ObjectAnimator.ofFloat(settings, "scaleY", 0f, 1f);
                ObjectAnimator bgAnim = ObjectAnimator.ofFloat(bg, "alpha", 0f, 1f);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(animX, animY, bgAnim);
                set.setDuration(500);
                set.setInterpolator(new DecelerateInterpolator(2f));
                set.start();
            }
        });

        googlePlayButton = root.findViewById(R.id.google_play_button);
        googlePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the link in a custom tab with an action button for the same link
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(null);
                intentBuilder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                intentBuilder.addDefaultShareMenuItem();

                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(null).build();
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher_background);

                Intent nIntent = customTabsIntent.intent;
                // The same custom-tab steps as the quiz button, using the atme string resource.
                nIntent.setData(Uri.parse(getResources().getString(R.string.atme)));

                intentBuilder.setActionButton(icon,
                        "Android", PendingIntent.getActivity(getActivity(), 100,
                                nIntent, PendingIntent.FLAG_UPDATE_CURRENT), true);
                intentBuilder.setShowTitle(true);

                CustomTabsIntent customTabsIntent1 = intentBuilder.build();
                customTabsIntent1.launchUrl(getActivity(), Uri.parse(getResources().getString(R.string.atme)));
            }
        });

        startGameLights = root.findViewById(R.id.start_game_button_lights);
        tooltipImage = root.findViewById(R.id.tooltip);

        startGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrink the lights and slide the screen's UI elements off-screen,
                // then transition to the next screen
                AnimatorSet animatorSet;
                // A single-value ofFloat animates from the view's current value to the target: the
                // title rises 200 dp, converted to pixels by App.dpToPx, in 300 ms while
                // accelerating.
                Animator titleFlyOff = ObjectAnimator.ofFloat(titleImage, "translationY", App.dpToPx(-200));
                titleFlyOff.setInterpolator(new AccelerateInterpolator(2));
                titleFlyOff.setDuration(300);
                // The lights shrink to nothing with ObjectAnimator's default 300 ms duration while
                // lightsAnimator keeps rotating them.
                Animator buttonShrinkX = ObjectAnimator.ofFloat(startGameLights, "scaleX", 0f);
                Animator buttonShrinkY = ObjectAnimator.ofFloat(startGameLights, "scaleY", 0f);
                // The tooltip fades out in 100 ms; tooltipAnimator's loop animates scaleY, not
                // alpha, so the two do not fight over a property.
                Animator tooltipFadeAnimator = ObjectAnimator.ofFloat(tooltipImage, "alpha", 0f).setDuration(100);
                // The settings and google play buttons move down 120 dp and the start button 130
                // dp, all in 300 ms and accelerating, so they move away together.
                Animator animatorFreeEntries = ObjectAnimator.ofFloat(settingsButton, "translationY", App.dpToPx(120));
                animatorFreeEntries.setInterpolator(new AccelerateInterpolator(2));
                animatorFreeEntries.setDuration(300);
                Animator animatorMoreGames = ObjectAnimator.ofFloat(googlePlayButton, "translationY", App.dpToPx(120));
                animatorMoreGames.setInterpolator(new AccelerateInterpolator(2));
                animatorMoreGames.setDuration(300);
                Animator animatorStartGame = ObjectAnimator.ofFloat(startGameButton, "translationY", App.dpToPx(130));
                animatorStartGame.setInterpolator(new AccelerateInterpolator(2));
                animatorStartGame.setDuration(300);
                animatorSet = new AnimatorSet();
                animatorSet.playTogether(titleFlyOff,
                        buttonShrinkX,
                        buttonShrinkY,
                        tooltipFadeAnimator,
                        animatorFreeEntries,
                        animatorMoreGames,
                        animatorStartGame);
                // The set ends with its longest children (300 ms), so ThemeSelectRequestedEvent is posted
                // only after every exit animation finishes.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The menu does not change screens itself; the move is left to whatever
                        // subscribes to this event on App.eventBus.
                        App.eventBus.post(new ThemeSelectRequestedEvent());
                    }
                });
                animatorSet.start();
            }
        });

        // AccelerateDecelerate easing applies to each repeat, so every 6 s turn speeds up and then
        // slows down instead of spinning at a constant rate.
        ObjectAnimator animator = ObjectAnimator.ofFloat(startGameLights, "rotation", 0, 360);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        // INFINITE means the animator never ends by itself; only the cancel in onDestroyView stops
        // it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Set layer type to hardware while animating
        startGameLights.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.start();
        // Kept so onDestroyView can cancel it.
        lightsAnimator = animator;

        // Tooltip cycle: scaleY squashes from its current value to 0.8 in 200 ms, then bounces
        // back to 1 in 500 ms. playSequentially runs the two in that order, 700 ms per cycle.
        ObjectAnimator tooltipStartAnim = ObjectAnimator.ofFloat(tooltipImage, "scaleY", 0.8f);
        tooltipStartAnim.setDuration(200);
        ObjectAnimator tooltipEndAnim = ObjectAnimator.ofFloat(tooltipImage, "scaleY", 1f).setDuration(500);
        tooltipEndAnim.setInterpolator(new BounceInterpolator());
        final AnimatorSet animatorSet = new AnimatorSet();
        // This 1 s delay covers only the first run; AnimationRestartListener sets 2 s before each
        // restart. The first squash starts at 1 s and ends at 1.7 s, and the next starts at 3.7 s.
        animatorSet.setStartDelay(1000);
        animatorSet.playSequentially(tooltipStartAnim, tooltipEndAnim);
        // The listener holds this same set and starts it again from onAnimationEnd, which makes
        // the loop endless.
        animatorSet.addListener(new AnimationRestartListener(this, animatorSet));

        // Set layer type to hardware while animating
        tooltipImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animatorSet.start();
        // Kept so onDestroyView can strip its restart listener and cancel it.
        tooltipAnimator = animatorSet;

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the infinite spin stops further frames on the lights view that belongs to the
        // view being destroyed.
        lightsAnimator.cancel();
        // The restart listener goes first, else the cancel's end would replay the tooltip.
        tooltipAnimator.removeAllListeners();
        tooltipAnimator.cancel();
    }
}
