package b.k.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for androidx's fragment manager: knows its activity and the fragment shown in each
 * container.
 */
public class k extends j {

    public final FragmentActivity activity;
    public final Map<Integer, Fragment> shown = new HashMap<>();

    public k(FragmentActivity activity) {
        this.activity = activity;
    }
}
