package app.menu;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.norbetro.playbraingame.MainActivity;
import com.norbetro.playbraingame.R;

public class ShareOnClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        b.d.b.d_2.a_2 builder = new b.d.b.d_2.a_2(null);
        builder.e(b.h.f.a_2.a(activity, R.color.colorPrimaryDark));
        builder.a();
        // Built from a separate, unconfigured builder, so the action intent carries none of
        // builder's settings.
        b.d.b.d_2 customTabsIntent = new b.d.b.d_2.a_2(null).b();
        Bitmap returnArrow = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.ic_launcher_background);
        Intent actionIntent = customTabsIntent.a_5;
        actionIntent.setData(Uri.parse(activity.getResources().getString(R.string.url)));
        // 0x8000000 is FLAG_UPDATE_CURRENT, so a pending intent with request code 100 is reused
        // with the new data.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 100, actionIntent, 0x8000000);
        builder.c(returnArrow, "Android", pendingIntent, true);
        builder.d(true);
        b.d.b.d_2 customTabsIntent1 = builder.b();
        customTabsIntent1.a(activity, Uri.parse(activity.getResources().getString(R.string.url)));
    }
}
