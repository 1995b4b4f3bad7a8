package com.belsato.cloudbirds.ui.other.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belsato.cloudbirds.ui.other.fragmentation.anim.FragmentAnimator;

import java.util.List;

/**
 * Keeps an activity's fragments as a stack in one container: a root fragment (or several, one
 * shown), fragments started on top of it, popped by back. Started fragments go on the
 * FragmentManager's back stack; a fragment started for a result hands it to the one below when it
 * is popped.
 */
public class ActivityDelegate {
    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int SINGLETASK = 2;

    private final FragmentActivity activity;
    private final SupportActivity support;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentAnimator fragmentAnimator;
    private int containerId;
    private int defaultBackground;

    public <A extends FragmentActivity & SupportActivity> ActivityDelegate(A activity) {
        this.activity = activity;
        this.support = activity;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** False: touches always reach the views. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void setDefaultFragmentBackground(int backgroundRes) {
        defaultBackground = backgroundRes;
    }

    int getDefaultFragmentBackground() {
        return defaultBackground;
    }

    /** Back goes first to the shown fragment; if it does not take it, the stack is popped. */
    public void onBackPressed() {
        SupportFragment top = FragmentHelper.getTopFragment(fm());
        if (top != null && top.onBackPressedSupport()) return;
        onBackPressedSupport();
    }

    /** Pops the top started fragment, or closes the activity when only the root is left. */
    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 0) pop();
        else activity.finish();
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        this.containerId = containerId;
        if (toFragment == null) return;
        FragmentTransaction ft = fm().beginTransaction().replace(containerId, toFragment, tag(toFragment));
        if (addToBack) ft.addToBackStack(tag(toFragment));
        ft.commitAllowingStateLoss();
    }

    /** Adds all fragments to the container and shows the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        this.containerId = containerId;
        FragmentTransaction ft = fm().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i], tag(toFragments[i]));
            if (i != showPosition) ft.hide(toFragments[i]);
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** Shows showFragment and hides hideFragment, or with null every other fragment. */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == null || showFragment == hideFragment) return;
        FragmentTransaction ft = fm().beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        } else {
            for (Fragment f : fm().getFragments()) if (f != showFragment) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    /** SINGLETOP and SINGLETASK bring an existing fragment of the same class to the top instead. */
    public void start(SupportFragment toFragment, int launchMode) {
        if (toFragment == null) return;
        if (launchMode != STANDARD) {
            SupportFragment existing = FragmentHelper.findFragment(fm(), toFragment.getClass());
            if (existing != null) {
                popTo(toFragment.getClass(), false);
                return;
            }
        }
        push(toFragment, 0, 0, 0, 0, false);
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        if (toFragment == null) return;
        SupportFragment from = FragmentHelper.getTopFragment(fm());
        toFragment.setResultTarget(from, requestCode);
        push(toFragment, 0, 0, 0, 0, false);
    }

    /** Starts toFragment in place of the shown one. */
    public void startWithPop(SupportFragment toFragment) {
        if (toFragment == null) return;
        boolean asRoot = fm().getBackStackEntryCount() == 0;
        fm().popBackStackImmediate();
        push(toFragment, 0, 0, 0, 0, asRoot);
    }

    public void startWithPopTo(SupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment);
        push(toFragment, 0, 0, 0, 0, false);
    }

    public void replaceFragment(SupportFragment toFragment, boolean addToBack) {
        loadRootFragment(containerId, toFragment, addToBack, false);
    }

    void push(SupportFragment toFragment, int enter, int exit, int popEnter, int popExit, boolean asRoot) {
        FragmentTransaction ft = fm().beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit);
        if (asRoot) {
            ft.replace(containerId, toFragment, tag(toFragment));
        } else {
            SupportFragment top = FragmentHelper.getTopFragment(fm());
            if (top != null) ft.hide(top);
            ft.add(containerId, toFragment, tag(toFragment)).addToBackStack(tag(toFragment));
        }
        ft.commitAllowingStateLoss();
    }

    /** Removes the top started fragment; a result it set goes to the fragment that started it. */
    public void pop() {
        SupportFragment top = FragmentHelper.getTopFragment(fm());
        fm().popBackStackImmediate();
        if (top != null) top.deliverResult();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /** Pops down to the fragment of that class, also removing it when includeTargetFragment. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        if (targetFragmentClass != null) {
            fm().popBackStackImmediate(targetFragmentClass.getName(),
                    includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        }
        if (afterPopTransactionRunnable != null) handler.post(afterPopTransactionRunnable);
    }

    private static String tag(Fragment fragment) {
        return fragment.getClass().getName();
    }

    /** The fragments now in the activity, in the order they were added. */
    List<Fragment> fragments() {
        return fm().getFragments();
    }
}
