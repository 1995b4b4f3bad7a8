/*
 * Dialog fragment, anchored to the top of the screen, where the user picks cameras from the
 * app-wide list for either playback or messages. onInitData binds the views, builds
 * MsgChooseAdapter over OWN's camera list and sizes a spacer to the status bar height. On confirm,
 * each camera's isChoosePlayback or isChooseMsg flag is written in place from the adapter's
 * choices. The comma-joined dids and names are then posted as Opera.NewsSelectBydid on EventBus2
 * before the dialog closes. Close and reset just dismiss it.
 */
package com.belsato.cloudbirds.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.MsgChooseAdapter;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.LogUtil;
import com.belsato.own.md.mate.CameraMate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopDialogFragment extends BaseDialogFragment implements View.OnClickListener{
    List<CameraMate> cameras;
    RecyclerView deviceRecyclerView;
    MsgChooseAdapter adapter;
    TextView closeTv,resetTv,yesTv;
    View topView;
    /**
     * Rebuilt from empty on every confirm; they hold comma-joined values with no trailing comma.
     */
    String selectedDids = "";
    String selectedNames = "";
    private List<Boolean> choices = new ArrayList<>();
    ConstraintLayout topLayout;

    boolean isPlayback = false;

    /**
     * isPlayback decides which CameraMate flag receives the selection, isChoosePlayback or
     * isChooseMsg. It is kept in the arguments, which the system hands back to the dialog it
     * rebuilds (through the empty constructor) after a rotation or a restore.
     */
    public TopDialogFragment(boolean isPlayback) {
        this.isPlayback = isPlayback;
        Bundle args = new Bundle();
        args.putBoolean("isPlayback", isPlayback);
        setArguments(args);
    }

    public TopDialogFragment() {
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Read from the arguments rather than from the field, because the empty constructor used
        // on recreation leaves the field false; missing arguments also give false, which writes
        // isChooseMsg.
        isPlayback = getArguments() != null && getArguments().getBoolean("isPlayback");
        // This list is the one OWN holds, so the flag writes on confirm change those same
        // CameraMate objects.
        cameras = OWN.own().getCameras();
        closeTv = rootView.findViewById(R.id.close_tv);
        resetTv = rootView.findViewById(R.id.tv_msg_choose_reset);
        yesTv = rootView.findViewById(R.id.tv_msg_choose_yes);
        deviceRecyclerView = rootView.findViewById(R.id.rv_device);
        topLayout = rootView.findViewById(R.id.rl_msg_choose_top);
        topView = rootView.findViewById(R.id.top_view);
        adapter = new MsgChooseAdapter(cameras,isPlayback);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        deviceRecyclerView.setAdapter(adapter);
        closeTv.setOnClickListener(this);
        resetTv.setOnClickListener(this);
        yesTv.setOnClickListener(this);
        // The top spacer is set to the status bar height; its parent must be a LinearLayout, or
        // the cast below throws.
        int actionBarHeight = getStatusBarHeight(this.getContext());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params.height = actionBarHeight;
        topView.setLayoutParams(params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // window is cached by the base onStart, so super must run first; the dialog is then
        // anchored to the top edge.
        window.setGravity(Gravity.TOP);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_tv:
            // Reset only dismisses; it clears no camera flags and sends no event.
            case R.id.tv_msg_choose_reset:
                dismiss();
                break;
            case R.id.tv_msg_choose_yes:
                // Indexed in step with cameras, so the adapter's list must have the same length
                // and order, or get(i) throws or pairs the wrong camera.
                List<Boolean> selectDid = adapter.getSelectDid();
                String allDid = "";
                selectedDids = "";
                selectedNames = "";
                // Example: cameras A/a1, B/b2, C/c3 with only B ticked gives selectedDids "b2",
                // selectedNames "B" and allDid "a1,b2,c3".
                for (int i = 0; i < cameras.size(); i++) {
                    boolean selected = selectDid.get(i);
                    if (isPlayback) {
                        cameras.get(i).isChoosePlayback = selected;
                    } else {
                        cameras.get(i).isChooseMsg = selected;
                    }
                    if (selected) {
                        selectedNames = selectedNames + cameras.get(i).name + ",";
                        selectedDids = selectedDids + cameras.get(i).did + ",";
                    }
                    allDid = allDid + cameras.get(i).did + ",";
                }
                // Each join adds a comma after every item, so one trailing comma is removed; empty
                // strings are left as they are.
                if (selectedNames.endsWith(",")) {
                    selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
                }
                if (selectedDids.endsWith(",")) {
                    selectedDids = selectedDids.substring(0, selectedDids.length() - 1);
                }
                if (allDid.endsWith(",")) {
                    allDid = allDid.substring(0, allDid.length() - 1);
                }
                LogUtil.log("----勾选的did：" + selectedDids);
                // When nothing is ticked, every did is sent while selectedNames stays empty, for
                // example "a1,b2,c3" with "".
                if (selectedDids.isEmpty()) {
                    selectedDids = allDid;
                }
                HashMap<String, Object> agLogParams = new HashMap<>();
                EventBus2.getInstance(activity).post(new Opera.NewsSelectBydid(selectedDids, selectedNames, isPlayback));
                dismiss();
        }
    }

    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and the spacer then gets
        // height 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.top_dialog;
    }
}
