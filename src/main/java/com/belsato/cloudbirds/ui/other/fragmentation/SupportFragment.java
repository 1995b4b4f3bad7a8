package com.belsato.cloudbirds.ui.other.fragmentation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment of an activity stack kept by {@link ActivityDelegate}: it is told when it becomes
 * visible or invisible to the user, may take the back key, and can start other fragments, also for
 * a result.
 */
public class SupportFragment extends Fragment {
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;
    private boolean supportVisible;

    private ActivityDelegate delegate() {
        FragmentActivity activity = getActivity();
        return activity instanceof SupportActivity ? ((SupportActivity) activity).getSupportDelegate() : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(() -> {
            if (isAdded()) onEnterAnimationEnd(savedInstanceState);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) changeVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) changeVisible(!hidden);
    }

    private void changeVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) onSupportVisible();
        else onSupportInvisible();
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** The fragment has become visible to the user. */
    public void onSupportVisible() {
    }

    /** The fragment is no longer visible to the user. */
    public void onSupportInvisible() {
    }

    /** The fragment is shown and its enter animation done. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** True when the fragment has handled the back key itself. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** The result of a fragment this one started with startForResult. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** The result handed to the starting fragment when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    void setResultTarget(SupportFragment target, int requestCode) {
        this.resultTarget = target;
        this.requestCode = requestCode;
    }

    void deliverResult() {
        if (resultTarget != null) resultTarget.onFragmentResult(requestCode, resultCode, resultData);
        resultTarget = null;
    }

    public void start(SupportFragment toFragment) {
        ActivityDelegate d = delegate();
        if (d != null) d.start(toFragment);
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        ActivityDelegate d = delegate();
        if (d != null) d.startForResult(toFragment, requestCode);
    }

    public void startWithPop(SupportFragment toFragment) {
        ActivityDelegate d = delegate();
        if (d != null) d.startWithPop(toFragment);
    }

    public void pop() {
        ActivityDelegate d = delegate();
        if (d != null) d.pop();
    }

    /** Pops the fragments started inside this one down to the one of that class, also removing it when includeTargetFragment. */
    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getChildFragmentManager().popBackStackImmediate(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /** Goes back one page in this fragment's own (child) pages; none left, nothing happens. */
    public void popChild() {
        if (isAdded()) getChildFragmentManager().popBackStackImmediate();
    }
}
