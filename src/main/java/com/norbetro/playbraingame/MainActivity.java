/*
 * onCreate fills the App statics, makes a fresh bus and presenter, registers the presenter and
 * resets the background before showing the menu. The statics must be set first because everything
 * after reads them. Back walks FragmentNavigator's static screen stack, and on the menu it opens
 * an exit dialog with cancel, share and exit buttons and a native banner ad.
 */
package com.norbetro.playbraingame;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.App;
import app.events.EventBus;
import app.events.actions.BackgroundResetEvent;
import app.game.FragmentNavigator;
import app.game.FragmentNavigator.Screen;
import app.game.GamePresenter;
import app.menu.DismissOnClickListener;
import app.menu.ExitOnClickListener;
import app.menu.NativeBannerAdListener;
import app.menu.ShareOnClickListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.List;

/**
 * The one activity: holds the background, the screen container and the popup container, and starts
 * on the menu.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        App.activity = this;
        App.context = getApplicationContext();
        App.eventBus = new EventBus();

        GamePresenter.instance = new GamePresenter();
        GamePresenter.instance.background = findViewById(R.id.background);
        App.eventBus.listen(GamePresenter.instance);
        // Posted after the presenter listens, since the bus delivers only to listeners present at
        // post time.
        App.eventBus.post(new BackgroundResetEvent());

        // The stack is static: a new activity starts from the menu alone.
        FragmentNavigator.screenStack.clear();
        FragmentNavigator.getInstance().showScreen(Screen.MENU);
    }

    /**
     * Goes back one screen; on the menu, asks whether to leave.
     */
    @Override
    public void onBackPressed() {
        List<Screen> stack = FragmentNavigator.screenStack;
        // Fewer than two entries means only the menu is left.
        if (stack.size() < 2) {
            showExitDialog();
            return;
        }
        // Pops both and reshows the previous screen, which pushes it again: MENU, THEME_SELECT,
        // DIFFICULTY, GAME becomes MENU, THEME_SELECT, DIFFICULTY.
        Screen current = stack.remove(stack.size() - 1);
        Screen previous = stack.remove(stack.size() - 1);
        // Leaving the chosen theme fades the background back.
        if (current == Screen.DIFFICULTY) {
            App.eventBus.post(new BackgroundResetEvent());
        }
        FragmentNavigator.getInstance().showScreen(previous);
    }

    public final void showExitDialog() {
        // A new dialog and a new ad each time back is pressed on the menu.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.findViewById(R.id.exit_button).setOnClickListener(new ExitOnClickListener(this, dialog));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new DismissOnClickListener(this, dialog));
        dialog.findViewById(R.id.share_button).setOnClickListener(new ShareOnClickListener(this));

        NativeAdLayout adContainer = dialog.findViewById(R.id.native_banner_ad_container);
        TextView statusView = dialog.findViewById(R.id.ad_status);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.industrial_id));
        // The dialog is shown without waiting; the listener gets the status text, the ad and its
        // container, to fill or report when the load answers.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig()
                .withAdListener(new NativeBannerAdListener(statusView, nativeBannerAd, this, adContainer))
                .build());
        dialog.show();
    }
}
