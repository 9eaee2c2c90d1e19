package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx's Fragment, under the short names the code calls: a screen whose view
 * onCreateView makes and onDestroyView lets go.
 */
public class Fragment {

    public FragmentActivity activity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroyView() {
    }

    public final FragmentActivity s() {
        return activity;
    }

    public final Resources C() {
        return activity.getResources();
    }

    public final Context w() {
        return activity;
    }
}
