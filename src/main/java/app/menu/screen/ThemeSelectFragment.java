/*
 * Builds the theme picker screen. It has three theme containers, each showing a star image taken
 * from saved scores, and an ads button whose background changes every 2 s and which opens a URL in
 * a custom tab. Tapping a theme shows a progress dialog, loads a new interstitial ad and shows it
 * once it has loaded. ThemeSelectedEvent with that theme's ThemeData is posted on App.eventBus
 * when the ad is dismissed or fails. ThemeCycleTask shares this fragment's adsButton,
 * backgroundImages, backgroundIndex and handler, and onDestroyView clears the handler to end the
 * cycle.
 */
package app.menu.screen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.App;
import app.events.actions.ThemeSelectedEvent;
import app.prefs.ScoreStore;
import app.themes.ThemeData;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.norbetro.playbraingame.R;

import java.util.ArrayList;
import java.util.Locale;

public class ThemeSelectFragment extends Fragment {

    /**
     * One dialog per view, reused across taps: each tap shows it and the ad callbacks dismiss it.
     */
    public ProgressDialog mDialog;

    /**
     * Index of the image now on adsButton. ThemeCycleTask increments it before use and resets it
     * to -1 at the last index, so successive runs show images 1, 2, 3, 4, 0, 1 and so on.
     */
    public int backgroundIndex = 0;

    /**
     * ThemeCycleTask's wrap test uses length, so the list can change size; with a single entry the
     * first run would read index 1 and throw, so it needs at least two.
     */
    public int[] backgroundImages = {
            R.drawable.small1,
            R.drawable.small2,
            R.drawable.small3,
            R.drawable.small4,
            R.drawable.small5
    };

    /**
     * Its background is swapped by ThemeCycleTask; a tap opens R.string.url in a custom tab.
     */
    public View adsButton;

    /**
     * Runs the ads button cycle; its tasks are dropped when the view goes.
     */
    public Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through App.context instead of the inflater passed in; attachToRoot is false
        // because the fragment manager attaches the view.
        View root = LayoutInflater.from(App.context).inflate(R.layout.theme_select_fragment, container, false);

        final View themeAnimals = root.findViewById(R.id.theme_animals_container);
        final View themeMonsters = root.findViewById(R.id.theme_monsters_container);
        final View themeEmoji = root.findViewById(R.id.theme_emoji_container);
        // Themed with AppCompatAlertDialogStyle and built on getContext(), the host activity.
        mDialog = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        mDialog.setMessage("Loading Advertisement....");

        adsButton = root.findViewById(R.id.img_qbads);

        handler = new Handler();
        // The first change comes 2 s after creation. Each ThemeCycleTask posts the next, so this
        // single post starts an endless chain on the main looper.
        handler.postDelayed(new ThemeCycleTask(this), 2000);

        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the link in a custom tab with an action button for the same link
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder(null);
                // The same custom-tab build as the menu buttons: a second plain CustomTabsIntent
                // supplies the intent wrapped in the action button's PendingIntent, with request
                // code 100.
                intentBuilder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                intentBuilder.addDefaultShareMenuItem();

                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(null).build();
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launcher_background);

                Intent nIntent = customTabsIntent.intent;
                nIntent.setData(Uri.parse(getResources().getString(R.string.url)));

                intentBuilder.setActionButton(icon,
                        "Android", PendingIntent.getActivity(getActivity(), 100,
                                nIntent, PendingIntent.FLAG_UPDATE_CURRENT), true);
                intentBuilder.setShowTitle(true);

                CustomTabsIntent customTabsIntent1 = intentBuilder.build();
                // The launched page and the action button target are both R.string.url.
                customTabsIntent1.launchUrl(getActivity(), Uri.parse(getResources().getString(R.string.url)));
            }
        });

        // Each ThemeData is a local that its tap listener below captures and later sends in
        // ThemeSelectedEvent; it is not stored in a field.
        ThemeData animals = new ThemeData();
        // id keys the stars that showThemeStars reads through ScoreStore, one id per theme.
        animals.id = 1;
        animals.backgroundImageUrl = "drawable://back_animals";
        animals.tileImageUrls = new ArrayList<String>();
        // Builds animals_1 to animals_28 in order; Locale.US keeps the digits ASCII whatever the
        // device locale.
        for (int i = 1; i <= 28; ++i) {
            animals.tileImageUrls.add("drawable://" + String.format(Locale.US, "animals_%d", i));
        }
        // The star image is set once, when the view is created, from scores saved under id 1.
        showThemeStars(themeAnimals.findViewById(R.id.theme_animals), animals, "animals");

        ThemeData monsters = new ThemeData();
        monsters.id = 2;
        monsters.backgroundImageUrl = "drawable://back_horror";
        monsters.tileImageUrls = new ArrayList<String>();
        // Builds 40 names, mosters_1 to mosters_40, exactly as spelled here.
        for (int i = 1; i <= 40; ++i) {
            monsters.tileImageUrls.add("drawable://" + String.format(Locale.US, "mosters_%d", i));
        }
        showThemeStars(themeMonsters.findViewById(R.id.theme_monsters), monsters, "monsters");

        ThemeData emoji = new ThemeData();
        emoji.id = 3;
        emoji.backgroundImageUrl = "drawable://background";
        emoji.tileImageUrls = new ArrayList<String>();
        // Builds 40 names, emoji_1 to emoji_40.
        for (int i = 1; i <= 40; ++i) {
            emoji.tileImageUrls.add("drawable://" + String.format(Locale.US, "emoji_%d", i));
        }
        showThemeStars(themeEmoji.findViewById(R.id.theme_emoji), emoji, "emoji");

        themeAnimals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog covers the wait for the ad; the load and error callbacks dismiss it.
                mDialog.show();
                // The host activity's simple class name, used only as the log tag.
                String activitytilte = getActivity().getClass().getSimpleName();
                // A new InterstitialAd is made on every tap with the placement id in
                // R.string.industrial_id. It is final so the listener can call show on it.
                final InterstitialAd interstitialAdAnimals = new InterstitialAd(getContext(), getActivity().getResources().getString(R.string.industrial_id));
                final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e(activitytilte, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The isShowing guard skips the dismiss when the dialog is already gone,
                        // as it is here after onAdLoaded closed it before showing the ad.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // The theme is selected only here and in onError, so after a successful
                        // load the choice waits until the user closes the ad.
                        App.eventBus.post(new ThemeSelectedEvent(animals));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // A failed load still selects the theme, so an ad error does not stop the
                        // player from going on.
                        App.eventBus.post(new ThemeSelectedEvent(animals));
                        Log.e(activitytilte, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // Shown as soon as loading finishes; the dialog has already been
                        // dismissed.
                        interstitialAdAnimals.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                // loadAd returns at once; the listener passed in the load config receives the
                // callbacks above later.
                interstitialAdAnimals.loadAd(
                        interstitialAdAnimals.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }
        });

        // Same ad-then-select flow as the animals theme, selecting monsters.
        themeMonsters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.show();
                String activitytilte = getActivity().getClass().getSimpleName();
                // All three themes use the same placement id; only the captured ThemeData differs.
                final InterstitialAd interstitialAdMonsters = new InterstitialAd(getContext(), getActivity().getResources().getString(R.string.industrial_id));
                final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e(activitytilte, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // Posts the monsters ThemeData, id 2.
                        App.eventBus.post(new ThemeSelectedEvent(monsters));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // The error path selects monsters as well, after closing the dialog.
                        App.eventBus.post(new ThemeSelectedEvent(monsters));
                        Log.e(activitytilte, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        interstitialAdMonsters.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                interstitialAdMonsters.loadAd(
                        interstitialAdMonsters.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }
        });

        // Same ad-then-select flow as the animals theme, selecting emoji.
        themeEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.show();
                String activitytilte = getActivity().getClass().getSimpleName();
                final InterstitialAd interstitialAdEmoji = new InterstitialAd(getContext(), getActivity().getResources().getString(R.string.industrial_id));
                final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e(activitytilte, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // Posts the emoji ThemeData, id 3.
                        App.eventBus.post(new ThemeSelectedEvent(emoji));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // The error path selects emoji as well, after closing the dialog.
                        App.eventBus.post(new ThemeSelectedEvent(emoji));
                        Log.e(activitytilte, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        interstitialAdEmoji.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                interstitialAdEmoji.loadAd(
                        interstitialAdEmoji.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }
        });

        // The three containers grow in at the same time, each with its own set.
        playEntranceAnimation(themeAnimals);
        playEntranceAnimation(themeMonsters);
        playEntranceAnimation(themeEmoji);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending ThemeCycleTask; because each run posts the next, the chain ends
        // here.
        handler.removeCallbacksAndMessages(null);
    }

    public final void playEntranceAnimation(View theme) {
        // Scales from half size to full about the view's pivot in 300 ms, decelerating.
        ObjectAnimator animX = ObjectAnimator.ofFloat(theme, "scaleX", 0.5f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(theme, "scaleY", 0.5f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animX, animY);
        set.setInterpolator(new DecelerateInterpolator(2));
        // Hardware layer for the scale animation.
        theme.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        set.start();
    }

    // Shows the theme's star image for the average of its six levels' stars
    public final void showThemeStars(ImageView image, ThemeData theme, String themeName) {
        // Sums the stars saved in ScoreStore for levels 1 to 6 of theme.id.
        int stars = 0;
        for (int i = 1; i <= 6; ++i) {
            stars += ScoreStore.loadStars(theme.id, i);
        }
        // Integer division drops the fraction: stars 3, 2, 3, 0, 0, 0 sum to 8, and 8 / 6 gives 1.
        stars = stars / 6;
        // Any sum below 6 gives 0, which leaves the image as the layout set it.
        if (stars == 0) {
            return;
        }
        // Looks up a drawable by name at runtime: themeName "animals" with 1 star gives
        // animals_theme_star_1. themeName becomes part of the format pattern itself, and
        // getIdentifier returns 0 when no drawable has that name.
        int n = App.context.getResources().getIdentifier(
                String.format(Locale.US, themeName + "_theme_star_%d", stars),
                "drawable",
                App.context.getPackageName());
        image.setImageResource(n);
    }

}
