/*
 * Opens the URL from R.string.url in a Custom Tab that has a dark primary toolbar colour, the
 * default share menu, the page title and a tinted action button. The action button's pending
 * intent wraps the intent of a second, plain CustomTabsIntent aimed at the same URL, so tapping it
 * opens that page again.
 */
package app.menu;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.norbetro.playbraingame.MainActivity;
import com.norbetro.playbraingame.R;

public class ShareOnClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(null);
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(null).build();
        Bitmap returnArrow = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.ic_launcher_background);
        Intent actionIntent = customTabsIntent.intent;
        actionIntent.setData(Uri.parse(activity.getResources().getString(R.string.url)));
        // A pending intent with request code 100 is reused with the new data.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 100, actionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The icon is decoded from the launcher background drawable; true tints it to match the
        // toolbar.
        builder.setActionButton(returnArrow, "Android", pendingIntent, true);
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent1 = builder.build();
        customTabsIntent1.launchUrl(activity, Uri.parse(activity.getResources().getString(R.string.url)));
    }
}
