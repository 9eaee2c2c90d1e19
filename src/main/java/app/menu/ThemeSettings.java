/*
 * Static flag, false by default; the static initializer discards a parsed colour.
 */
package app.menu;

import android.graphics.Color;

public class ThemeSettings {

    static {
        Color.parseColor("#D81B60");
    }

    public static boolean enabled = false;
}
