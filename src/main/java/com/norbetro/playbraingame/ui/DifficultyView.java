/*
 * Shows one image chosen by difficulty and star count: setDifficultyStars builds a drawable name
 * from the two numbers and looks up its id by that name in the app's resources.
 */
package com.norbetro.playbraingame.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.App;

import com.norbetro.playbraingame.R;

import java.util.Locale;

public class DifficultyView extends LinearLayout {

    public ImageView titleImage;

    public DifficultyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.difficult_view, this, true);
        setOrientation(VERTICAL);
        titleImage = findViewById(R.id.title);
    }

    public void setDifficultyStars(int difficulty, int stars) {
        // Example: difficulty 2 with 3 stars looks up button_difficulty_2_star_3. Locale.US keeps
        // the digits in ASCII. If no drawable has that name, getIdentifier returns 0.
        String fileName = String.format(Locale.US, "button_difficulty_%d_star_%d", difficulty, stars);
        titleImage.setImageResource(App.context.getResources().getIdentifier(
                fileName, "drawable", App.context.getPackageName()));
    }
}
