package com.belsato.cloudbirds.ui.other.fragmentation.anim;

/**
 * The animations of a fragment change: enter, exit, pop enter and pop exit (anim resources, 0 for
 * none).
 */
public class FragmentAnimator {
    public int enter;
    public int exit;
    public int popEnter;
    public int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
