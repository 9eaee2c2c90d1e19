/*
 * Resets and then releases a MediaPlayer when playback completes, freeing it after a single play.
 */
package app.prefs;

import android.media.MediaPlayer;

public class SoundReleaseListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer player) {
        player.reset();
        player.release();
    }
}
