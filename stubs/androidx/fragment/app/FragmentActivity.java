package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx's FragmentActivity: an activity with a fragment manager, l().
 */
public class FragmentActivity extends Activity {

    public final b.k.a.k fragmentManager = new b.k.a.k(this);

    public b.k.a.j l() {
        return fragmentManager;
    }
}
