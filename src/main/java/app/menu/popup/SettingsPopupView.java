/*
 * Inflates settings_popup into itself. The sound button toggles the shared SoundSettings.muted and
 * relabels itself, and close empties the popup container through App.closePopup.
 */
package app.menu.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import app.App;
import app.prefs.SoundSettings;

import com.norbetro.playbraingame.R;

/**
 * Settings popup: a sound switch and a close button.
 */
public class SettingsPopupView extends FrameLayout {

    public Button soundButton;

    public SettingsPopupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.settings_popup, this, true);
        soundButton = findViewById(R.id.sound_button);
        // Sets the label before any tap, so it matches the stored state when the popup opens.
        showSound();
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundSettings.muted = !SoundSettings.muted;
                showSound();
            }
        });
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.closePopup();
            }
        });
    }

    /**
     * Final because the constructor calls it, so a subclass can't change it before its own fields
     * exist.
     */
    public final void showSound() {
        soundButton.setText(SoundSettings.muted ? "Sound: off" : "Sound: on");
    }
}
