package b.h.f;

import android.content.Context;

/**
 * Stand-in for androidx's ContextCompat, under the short names the code calls.
 */
public final class a_2 {

    public static int a(Context context, int id) {
        return context.getColor(id);
    }
}
