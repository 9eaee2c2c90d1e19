package b.k.a;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx's transaction of k. On commit each fragment's view goes into its container
 * at once; op 2 (replace) first lets the container's fragment go and empties the container.
 */
public class a_2 extends r {

    public final k manager;
    public final List<Integer> containerIds = new ArrayList<>();
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<Integer> ops = new ArrayList<>();

    public a_2(k manager) {
        this.manager = manager;
    }

    @Override
    public r d(int containerViewId, Fragment fragment, String tag, int op) {
        containerIds.add(containerViewId);
        fragments.add(fragment);
        ops.add(op);
        return this;
    }

    @Override
    public int c() {
        for (int i = 0; i < fragments.size(); i++) {
            int containerId = containerIds.get(i);
            Fragment fragment = fragments.get(i);
            ViewGroup container = (ViewGroup) manager.activity.findViewById(containerId);
            Fragment old = manager.shown.get(containerId);
            if (ops.get(i) == 2 && old != null) {
                old.onDestroyView();
                container.removeAllViews();
            }
            fragment.activity = manager.activity;
            manager.shown.put(containerId, fragment);
            container.addView(fragment.onCreateView(LayoutInflater.from(manager.activity), container, null));
        }
        return 0;
    }
}
