/*
 * Reads per-theme, per-difficulty records from the preferences file GamePresenter writes. Stars
 * default to 0 and best time to -1 when nothing is stored. Keys embed both numbers: theme 3 with
 * difficulty 2 reads theme_3_difficulty_2.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.App;

public class ScoreStore {

    public static int loadStars(int theme, int difficulty) {
        SharedPreferences prefs = App.context.getSharedPreferences("com.example.matches", Context.MODE_PRIVATE);
        return prefs.getInt(String.format("theme_%d_difficulty_%d", theme, difficulty), 0);
    }

    public static int loadBestTime(int theme, int difficulty) {
        SharedPreferences prefs = App.context.getSharedPreferences("com.example.matches", Context.MODE_PRIVATE);
        return prefs.getInt(String.format("themetime_%d_difficultytime_%d", theme, difficulty), -1);
    }
}
