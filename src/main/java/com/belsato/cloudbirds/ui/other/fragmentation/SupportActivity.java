package com.belsato.cloudbirds.ui.other.fragmentation;

import com.belsato.cloudbirds.ui.other.fragmentation.anim.FragmentAnimator;

/**
 * An activity whose fragments are stacked by an {@link ActivityDelegate}.
 */
public interface SupportActivity {
    ActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();
}
