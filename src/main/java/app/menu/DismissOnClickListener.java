/*
 * Click listener that dismisses the dialog it was constructed with and does nothing else.
 */
package app.menu;

import android.app.Dialog;
import android.view.View;

import com.norbetro.playbraingame.MainActivity;

public class DismissOnClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissOnClickListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
