/*
 * Base class for dialog fragments whose subclasses supply only a layout id and optional init
 * hooks. The base applies the MyDialog style, inflates the layout into rootView, sets up the
 * immersion bar unless a subclass opts out, and then calls onInitView, onInitData and
 * onInitListener in that order. onStart makes taps outside the dialog close it and caches its
 * Window and the sizes AppletLauncher reports for it. A configuration change recomputes those
 * sizes from the same cached Window.
 */
package com.belsato.cloudbirds.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsato.cloudbirds.R;
import com.belsato.own.box.AppletLauncher;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set only in onStart, which runs after onViewCreated, so this is still null inside the three
     * init hooks on first creation.
     */
    protected Window window;

    protected View rootView;

    protected Activity activity;

    /**
     * Filled from the cached window in onStart and again on each configuration change.
     */
    public Integer[] windowSizes;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host Context is not an Activity; subclasses
        // use this field wherever they need a Context.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // 点击Dialog外面的区域时关闭
        dialog.setCanceledOnTouchOutside(true);
        // 获取Window对象
        window = dialog.getWindow();
        windowSizes = AppletLauncher.getWindowSizes(window);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses turn this off by overriding isImmersionEnabled to return false.
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
        onInitView();
        onInitData();
        onInitListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        windowSizes = AppletLauncher.getWindowSizes(window);
    }

    protected boolean isImmersionEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * Layout inflated by onCreateView with attachToRoot false; the dialog installs the resulting
     * view itself.
     */
    protected abstract int getLayoutId();

    protected void onInitView() {
    }

    protected void onInitData() {
    }

    protected void onInitListener() {
    }

}
