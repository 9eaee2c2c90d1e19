/*
 * Resets and then releases a MediaPlayer when playback completes, so each one-shot sound is freed.
 */
package app.prefs;

import android.media.MediaPlayer;

public class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer player) {
        player.reset();
        player.release();
    }
}
