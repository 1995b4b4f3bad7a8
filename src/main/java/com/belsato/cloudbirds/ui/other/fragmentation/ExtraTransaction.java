/*
 * Gathers four animation resource ids, then hands them to the delegate's push. Call
 * setCustomAnimations before start; without it all four stay 0 and the transaction gets no custom
 * animation.
 */
package com.belsato.cloudbirds.ui.other.fragmentation;

/**
 * A fragment change with custom animations: setCustomAnimations, then start.
 */
public class ExtraTransaction {
    private final ActivityDelegate delegate;
    private int enter;
    private int exit;
    private int popEnter;
    private int popExit;

    ExtraTransaction(ActivityDelegate delegate) {
        this.delegate = delegate;
    }

    public ExtraTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    public void start(SupportFragment toFragment) {
        // false means the new fragment is added over the shown one and put on the back stack.
        delegate.push(toFragment, enter, exit, popEnter, popExit, false);
    }
}
