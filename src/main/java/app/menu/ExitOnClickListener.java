/*
 * Click listener that dismisses its dialog, then calls finishAffinity, which finishes the activity
 * and the activities below it in the task that share its affinity.
 */
package app.menu;

import android.app.Dialog;
import android.view.View;

import com.norbetro.playbraingame.MainActivity;

public class ExitOnClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public ExitOnClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
