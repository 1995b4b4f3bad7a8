package com.belsato.cloudbirds.ui.other.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Looks up the SupportFragments an activity holds.
 */
public class FragmentHelper {

    /** The last added fragment that is shown, or null. */
    public static SupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) return (SupportFragment) f;
        }
        return null;
    }

    /** The fragment of that class, the last added one first, or null. */
    public static <T extends SupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        if (fragmentClass == null) return null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragmentClass.isInstance(fragments.get(i))) return fragmentClass.cast(fragments.get(i));
        }
        return null;
    }
}
