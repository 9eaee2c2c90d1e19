/*
 * Global mute flag, false by default; GamePresenter skips the match sound while it is true.
 */
package app.prefs;

public class SoundSettings {

    public static boolean muted = false;
}
