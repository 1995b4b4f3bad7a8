/*
 * Binds each alarm entry to a list row and wires its two buttons. GGGGUtil.isGGGGType on the
 * device type splits the rows into two kinds. Rows of that type show the ICCID, their own captions
 * and state codes "2", "3" and "6", and their buy button opens an applet or a hint dialog. Other
 * rows show the device id and codes "-4" and "-1", and their buy button starts CloudJumpActivity
 * for a result. Text is bound through the adapter's context, but both click handlers read the
 * activity field, so setActivity must be called before any row is tapped.
 */
package com.belsato.cloudbirds.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.CloudJumpActivity;
import com.belsato.cloudbirds.ac.HelpAndFeedback;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.own.box.AppletLauncher;
import com.belsato.own.md.net.GGGGAlarmBean;
import com.google.zxing.activity.GGGGUtil;

import java.util.List;

public class GGGGAlarmListAdapter extends BaseQuickAdapter<GGGGAlarmBean, BaseViewHolder> {
    /**
     * Set only through setActivity and read at click time by both button handlers.
     */
    Activity activity;
    /**
     * Request code given to startActivityForResult, so the hosting activity receives 99 in
     * onActivityResult when CloudJumpActivity returns.
     */
    public static final int CLOUDSELECT = 99;
    public GGGGAlarmListAdapter(List<GGGGAlarmBean> data) {
        // Each row inflates item_gggg_alarm_tip, and the list is handed to the library base class.
        super(R.layout.item_gggg_alarm_tip,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GGGGAlarmBean item) {
        if(item != null) {

            // The layout's own state caption is kept on the label's tag for GGGG rows.
            TextView stateLabel = helper.getView(R.id.text_state);
            // Rows are recycled, and the other branch overwrites text_state with a string
            // resource. The caption is therefore captured on the first bind of a freshly inflated
            // view, before any overwrite, and later GGGG rows restore it from the tag.
            if (stateLabel.getTag() == null) {
                stateLabel.setTag(stateLabel.getText());
            }

            if (GGGGUtil.isGGGGType(item.getDev_type())){

                helper.setText(R.id.text_card, R.string.host_gggg_card_iccid);
                helper.setText(R.id.text_state, (CharSequence) stateLabel.getTag());
                helper.setText(R.id.item_gggg_buy, R.string.host_gggg_buy_now);

                // The field is cleared explicitly so that a recycled row never shows the previous
                // item's ICCID.
                if(!TextUtils.isEmpty(item.getIccid())){
                    helper.setText(R.id.item_iccid_tv, item.getIccid());
                }else {
                    helper.setText(R.id.item_iccid_tv, "");
                }
            }else{

                helper.setText(R.id.text_card, R.string.host_did);
                helper.setText(R.id.text_state, R.string.dl_cloud_stuate);
                helper.setText(R.id.item_gggg_buy, R.string.dl_cloud_buy);
                helper.setText(R.id.item_iccid_tv, item.getDev_id());
            }
            // Each state code picks a label and a color. "2" uses djh_cloud, while "3" and "6" use
            // jjgq_cloud. For other devices, "-4" uses djh_cloud and "-1" uses jjgq_cloud. Any
            // other code sets neither text nor color here.
            if (GGGGUtil.isGGGGType(item.getDev_type())){
                if (item.getState().equals("2")){
                    helper.setText(R.id.item_state_tv, getContext().getString(R.string.host_gggg_dev_will_end));
                    helper.setTextColor(R.id.item_state_tv, getContext().getResources().getColor(R.color.djh_cloud));
                }else if (item.getState().equals("3")){
                    helper.setText(R.id.item_state_tv, getContext().getString(R.string.host_gggg_dev_had_stop));
                    helper.setTextColor(R.id.item_state_tv, getContext().getResources().getColor(R.color.jjgq_cloud));
                }else if (item.getState().equals("6")){
                    helper.setText(R.id.item_state_tv, getContext().getString(R.string.warn_state_6));
                    helper.setTextColor(R.id.item_state_tv, getContext().getResources().getColor(R.color.jjgq_cloud));
                }
            }else{
                if (item.getState().equals("-4")){
                    helper.setText(R.id.item_state_tv, getContext().getString(R.string.warn_state_4));
                    helper.setTextColor(R.id.item_state_tv, getContext().getResources().getColor(R.color.djh_cloud));
                }else if (item.getState().equals("-1")){
                    helper.setText(R.id.item_state_tv, getContext().getString(R.string.cloud_state_pastdue));
                    helper.setTextColor(R.id.item_state_tv, getContext().getResources().getColor(R.color.jjgq_cloud));
                }
            }

            // An empty name is written as "" so that a recycled row drops the earlier name.
            if(!TextUtils.isEmpty(item.getDev_name())){
                helper.setText(R.id.item_dev_name_tv, item.getDev_name());
            }else {
                helper.setText(R.id.item_dev_name_tv, "");
            }

            // The same codes as above choose the longer tip text, with the same color for each
            // code.
            if (GGGGUtil.isGGGGType(item.getDev_type())) {
                if (item.getState().equals("2")){
                    helper.setText(R.id.item_dev_tip_tv, getContext().getString(R.string.host_gggg_dev_card_will_use_out));
                    helper.setTextColor(R.id.item_dev_tip_tv, getContext().getResources().getColor(R.color.djh_cloud));
                }else if (item.getState().equals("3")){
                    helper.setText(R.id.item_dev_tip_tv, getContext().getString(R.string.host_gggg_dev_card_stop));
                    helper.setTextColor(R.id.item_dev_tip_tv, getContext().getResources().getColor(R.color.jjgq_cloud));
                }else if (item.getState().equals("6")){
                    helper.setText(R.id.item_dev_tip_tv, getContext().getString(R.string.warn_state_text6));
                    helper.setTextColor(R.id.item_dev_tip_tv, getContext().getResources().getColor(R.color.jjgq_cloud));
                }
            }else{
                if (item.getState().equals("-4")){
                    helper.setText(R.id.item_dev_tip_tv, getContext().getString(R.string.warn_state_text4));
                    helper.setTextColor(R.id.item_dev_tip_tv, getContext().getResources().getColor(R.color.djh_cloud));
                }else if (item.getState().equals("-1")){
                    helper.setText(R.id.item_dev_tip_tv, getContext().getString(R.string.warn_state_text1));
                    helper.setTextColor(R.id.item_dev_tip_tv, getContext().getResources().getColor(R.color.jjgq_cloud));
                }
            }

            // Listeners are set again on every bind, replacing those of the previous item on a
            // recycled view, and each captures this row's item.
            helper.getView(R.id.item_gggg_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GGGGUtil.isGGGGType(item.getDev_type())) {

                        if (!TextUtils.isEmpty(item.getDev_url())) {
                            // A non-empty applet id takes precedence. Otherwise the applet is
                            // opened by ICCID with the same URL.
                            if (item.getDev_appletId() != null && !item.getDev_appletId().equals("")) {
                                AppletLauncher.launchWithAppletId(activity, item.getDev_url(), item.getDev_appletId());
                            } else {
                                AppletLauncher.launchWithIccid(activity, item.getIccid(), item.getDev_url());
                            }
                        } else {
                            // Without a URL the user only sees an error hint, and its OK button
                            // dismisses the shared dialog instance.
                            HintDialog hintDialog = HintDialog.getInstance();
                            hintDialog.show(activity, activity.getText(R.string.dialog_hint).toString(),
                                    activity.getString(R.string.list_cz_gggg_error),
                                    activity.getString(R.string.ok),
                                    view1 -> dismissDialog(hintDialog, view1));
                        }

                    }else{
                        // The device id goes in the "did" extra, and CLOUDSELECT lets the host
                        // activity recognise the result.
                        Intent intent = new Intent(activity, CloudJumpActivity.class);
                        intent.putExtra("did", item.getDev_id());
                        activity.startActivityForResult(intent, CLOUDSELECT);
                    }
                }

                private static void dismissDialog(HintDialog hintDialog, View view) {
                    hintDialog.dismiss();
                }
            });

            helper.getView(R.id.item_gggg_support).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the support URL is empty, the button does nothing.
                    if (!TextUtils.isEmpty(item.getDev_support())) {
                        Intent intent = new Intent(activity, HelpAndFeedback.class);
                        intent.putExtra("gggg_url", item.getDev_support());
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Stored as given. The adapter never clears or replaces it itself.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
