package b.d.b;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for androidx.browser's custom tabs intent, under the short names the code calls: a
 * VIEW intent, a_5, that carries the builder's settings as extras; a opens an address with it.
 */
public final class d_2 {

    public final Intent a_5;

    public d_2(Intent intent) {
        this.a_5 = intent;
    }

    public void a(Context context, Uri url) {
        a_5.setData(url);
        context.startActivity(a_5);
    }

    /**
     * Stand-in for the custom tabs intent builder.
     */
    public static final class a_2 {

        public final Intent intent = new Intent(Intent.ACTION_VIEW);

        public a_2(Object session) {
        }

        public a_2 e(int toolbarColor) {
            intent.putExtra("toolbar_color", toolbarColor);
            return this;
        }

        public a_2 a() {
            intent.putExtra("share_menu_item", true);
            return this;
        }

        public a_2 c(Bitmap icon, String description, PendingIntent pendingIntent, boolean shouldTint) {
            intent.putExtra("action_button_icon", icon);
            intent.putExtra("action_button_description", description);
            intent.putExtra("action_button_pending_intent", pendingIntent);
            intent.putExtra("action_button_tint", shouldTint);
            return this;
        }

        public a_2 d(boolean showTitle) {
            intent.putExtra("show_title", showTitle);
            return this;
        }

        public d_2 b() {
            return new d_2(intent);
        }
    }
}
