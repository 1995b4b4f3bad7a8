package com.belsato.cloudbirds.ui.other;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belsato.cloudbirds.ui.other.fragmentation.SupportFragment;

/**
 * The base of the older version's fragments: _mActivity is the BaseAC they are attached to.
 */
public class BaseFM extends SupportFragment {
    protected BaseAC _mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = (BaseAC) context;
    }

    public BaseAC get_mActivity() {
        return _mActivity;
    }
}
