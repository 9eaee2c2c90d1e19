package app.menu.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * Restarts the given animation two seconds after it ends.
 */
public class AnimationRestartListener extends AnimatorListenerAdapter {

    public final AnimatorSet animatorSet;

    public AnimationRestartListener(MenuFragment menuFragment, AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Replays the same set until MenuFragment drops this listener with its view; this delay
        // replaces the first-run 1 s delay.
        animatorSet.setStartDelay(2000);
        animatorSet.start();
    }
}
