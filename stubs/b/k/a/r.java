package b.k.a;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for androidx's FragmentTransaction: d records an operation, c commits.
 */
public abstract class r {

    public abstract r d(int containerViewId, Fragment fragment, String tag, int op);

    public abstract int c();
}
