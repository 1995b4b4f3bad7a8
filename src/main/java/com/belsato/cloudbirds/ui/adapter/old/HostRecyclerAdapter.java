/*
 * Shows a list of camera devices in a RecyclerView, either as compact rows or as large cards, and
 * one flag picks the layout for every row. onBindViewHolder turns each CameraMate's online code,
 * cloudstatus, SIM, alarm and sharing fields into text, icons and visibility on the shared holder
 * views. For the large layout it hands the alarm card to AlarmCardStatus. Clicks go to the
 * registered CameraEventListener or to the purchase, feedback and account helpers at the end. Row
 * 0 of the large layout can also hold an ad view, which notifyAdViewChange reaches through
 * mAdViewHolder. Per-device flags are stored in Prefs under keys made of the device did plus a
 * suffix.
 */
package com.belsato.cloudbirds.ui.adapter.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.HelpAndFeedback;
import com.belsato.cloudbirds.stat.StatReporter;
import com.belsato.cloudbirds.fm.camera.CameraFM;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.wxapi.WXEntryActivity;
import com.belsato.own.listener.CameraEventListener;
import com.belsato.own.app.App;
import com.belsato.own.app.Power;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.mate.CameraMate;
import com.google.zxing.activity.GGGGUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Vector;

public class HostRecyclerAdapter extends RecyclerView.Adapter<HostRecyclerAdapter.BaseHostViewHolder> {
    private final Context mContext;
    /**
     * The caller's Vector is stored by reference, so notifyItemRemovedByDid removes entries from
     * the caller's own list.
     */
    private final Vector<CameraMate> hostList;
    private final LayoutInflater inflater;
    /**
     * Chooses the layout for all rows at once. It should be changed only through setIsbiglist so
     * that the holders are rebuilt to match.
     */
    private boolean isbiglist = false;
    /**
     * Counts completed bind passes: it goes up each time the last position is bound. While it is
     * still 0, a large card whose online code is 1 shows "connecting"; on later passes the same
     * device shows offline. For example, with three devices, binding position 2 raises it from 0
     * to 1.
     */
    private int initposition = 0;
    /**
     * May be null; every caller checks it before use, so clicks do nothing until
     * setDevOperationListener is called.
     */
    private CameraEventListener devOperationListener;
    /**
     * Holds the first ad view handed to notifyAdViewChange, so that binding row 0 again can
     * re-attach it.
     */
    public View adview;
    /**
     * Read when row 0 of the large layout is bound, to decide whether the ad area is shown.
     * notifyAdViewChange sets and clears it.
     */
    public boolean isShowAD = false;
    /**
     * Once true, later calls to notifyAdViewChange no longer replace adview.
     */
    public boolean haveAddView = false;//是否存在布局

    /**
     * The context is used for inflation, resources and starting activities. OnClickBuyPage also
     * casts it to Activity for the applet and recharge calls.
     */
    public HostRecyclerAdapter(Context context, Vector<CameraMate> hostList) {
        this.hostList = hostList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseHostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHostViewHolder viewHolder;

        if (viewType == 0) {
            View layoutView = inflater.inflate(R.layout.host_list_item_new, null);
            viewHolder = new SmallHostViewHolder(layoutView);
        } else {
            View layoutView = inflater.inflate(R.layout.host_list_item_big, null);
            viewHolder = new BigHostViewHolder(layoutView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseHostViewHolder holder, int position) {
        // A null list or null entry returns before any view is touched.
        if (hostList == null || hostList.get(position) == null) return;

        CameraMate cameraMate = hostList.get(position);
        // The did is the key prefix for the snapshot path and the update flag kept in Prefs.
        String did = cameraMate.did;

        holder.nameText.setText(cameraMate.name);
        if (holder instanceof SmallHostViewHolder) {
            SmallHostViewHolder mHolder = (SmallHostViewHolder) holder;
            holder.didText.setText(did);
            // The stored snapshot path is used only when it is non-empty and decodes to a bitmap.
            // An empty path or an unreadable file falls back to the small placeholder image.
            String bmpPath = Prefs.getString(did + "snapshot", "");
            if (bmpPath.length() > 0) {
                Bitmap bitmap = getLoacalBitmap(bmpPath);
                if (bitmap != null) {
                    mHolder.devTypeIcon.setImageBitmap(bitmap);
                } else {
                    mHolder.devTypeIcon.setImageResource(R.mipmap.fm_camera_pic_small);
                }
            } else {
                mHolder.devTypeIcon.setImageResource(R.mipmap.fm_camera_pic_small);
            }

            // Maps the numeric online code to a status string: 2 connected, 1 connecting, 3 wrong
            // password, 0 disconnected, 5 maximum number.
            if (cameraMate.online == 2) {
                holder.statusText.setText(R.string.connstus_connected);
            } else if (cameraMate.online == 1) {
                holder.statusText.setText(R.string.connstus_connecting);
            } else if (cameraMate.online == 3) {
                holder.statusText.setText(R.string.connstus_wrong_password);
            } else if (cameraMate.online == 0) {
                holder.statusText.setText(R.string.connstus_disconnect);
            } else if (cameraMate.online == 5) {
                holder.statusText.setText(R.string.connstus_max_number);
            }

            // Only code 2 counts as connected for colours and the play icon. Every other code gets
            // the grey line colour and the offline play icon.
            if (cameraMate.online == 2) {
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.red_old));
                holder.gapView.setBackgroundColor(mContext.getResources().getColor(R.color.red_old));
                if (holder.videoPlay != null) {
                    holder.videoPlay.setImageResource(R.mipmap.host_list_play);
                }
                if (holder.offlineTipText != null) {
                    holder.offlineTipText.setVisibility(View.GONE);
                }
                if (holder.offlineIcon != null) {
                    holder.offlineIcon.setVisibility(View.GONE);
                }

                // Each bind of a connected device clears the did + "updating" flag in Prefs.
                Prefs.putBoolean(cameraMate.did + "updating", false);


            } else {
                holder.statusText.setTextColor(mContext.getResources().getColor(R.color.color_connect_host_line));
                holder.gapView.setBackgroundColor(mContext.getResources().getColor(R.color.color_connect_host_line));
                if (holder.videoPlay != null) {
                    holder.videoPlay.setImageResource(R.mipmap.dev_off_line_state_bt);
                }
                if (holder.offlineTipText != null) {
                    holder.offlineTipText.setVisibility(View.GONE);
                }
                if (holder.offlineIcon != null) {
                    holder.offlineIcon.setVisibility(View.GONE);
                }
            }

            // The compact cloud icon appears only in a Chinese locale and outside AP mode. A
            // cloudstatus of "-2" hides it, and "0", "-1" and "-4" each pick their own icon.
            if (LocaleChecker.isChinese() && !cameraMate.isApMode) {
                if (cameraMate.cloudstatus.equals("-2")) {
                    holder.cloudStateIcon.setVisibility(View.GONE);
                } else {
                    if (LocaleChecker.isChinese())
                        holder.cloudStateIcon.setVisibility(View.VISIBLE);
                    else
                        holder.cloudStateIcon.setVisibility(View.GONE);

                    switch (cameraMate.cloudstatus) {
                        case "0":
                            holder.cloudStateIcon.setImageResource(R.mipmap.cloud_normal);
                            break;
                        case "-1":
                            holder.cloudStateIcon.setImageResource(R.mipmap.cloud_overdue);
                            break;
                        case "-4":
                            holder.cloudStateIcon.setImageResource(R.mipmap.cloud_willexpire);
                            break;
                    }
                }
            } else {
                holder.cloudStateIcon.setVisibility(View.GONE);
            }
        } else {
            // The large card keys its device icon on two things: whether the device is battery
            // powered, and whether it is online (code 2).
            BigHostViewHolder bigH = (BigHostViewHolder) holder;
            if (DeviceTypeUtil.isBatteryDevice(cameraMate)) {
                if (cameraMate.online == 2) {
                    bigH.devTypeIcon.setImageResource(R.mipmap.ic_batter_online);
                } else {
                    bigH.devTypeIcon.setImageResource(R.mipmap.ic_batter_dissonline);
                }
            } else {
                if (cameraMate.online == 2) {
                    bigH.devTypeIcon.setImageResource(R.mipmap.ic_camera_online);
                } else {
                    bigH.devTypeIcon.setImageResource(R.mipmap.ic_camera_offline);
                }
            }
            // Logs the pass counter, the did and the online code together, which helps trace the
            // initposition rule below.
            LogUtil2.log(initposition + "" + cameraMate.did + " state:" + cameraMate.online);
            if (cameraMate.online == 2) {
                bigH.statusText.setText(R.string.connstus_connected);
                bigH.statusText.setTextColor(App.Companion.now().getResources().getColor(R.color.cloud_state_normal_text));
                bigH.statusText.setBackgroundResource(R.drawable.norm_blue_bg_r10);
            } else {
                // A connecting device shows blue "connecting" only during the first bind pass.
                // Once initposition has grown it falls through to the red offline badge.
                if (cameraMate.online == 1 && initposition == 0) {
                    holder.statusText.setText(R.string.connstus_connecting);
                    bigH.statusText.setTextColor(App.Companion.now().getResources().getColor(R.color.cloud_state_normal_text));
                    bigH.statusText.setBackgroundResource(R.drawable.norm_blue_bg_r10);
                } else {
                    bigH.statusText.setText(R.string.dev_offine);
                    bigH.statusText.setTextColor(App.Companion.now().getResources().getColor(R.color.default_text_warn));
                    bigH.statusText.setBackgroundResource(R.drawable.warn_red_bg_r10);
                }
            }


//隐藏所有云状态显示区域
            holder.warningLayout.setVisibility(View.GONE);
            // Both alarm areas are reset to hidden and the play icon to visible before
            // AlarmCardStatus runs. A recycled card therefore starts clean, and AlarmCardStatus
            // only needs to show what the current device needs.
            holder.cloudStatusLayout.setVisibility(View.GONE);
            holder.videoPlay.setVisibility(View.VISIBLE);
//隐藏云状态显示区域
            if (DeviceTypeUtil.isCloudUnsupported(cameraMate.dev_type)) {
                // Clearing isKCloudFlag on the model sends the check below into the single-panel
                // branch, which shows cloudLayout again. The second isCloudUnsupported check
                // further down hides it once more, so that check has to stay after the panel code.
                holder.cloudLayout.setVisibility(View.GONE);
                cameraMate.isKCloudFlag = false;
            }

            //在设备列表里加入告警卡
            AlarmCardStatus(bigH, cameraMate);

            // Same snapshot lookup as the compact row, but into videoThumb with the big
            // placeholder image.
            String bmpPath = Prefs.getString(did + "snapshot", "");
            if (bmpPath.length() > 0) {
                Bitmap bitmap = getLoacalBitmap(bmpPath);
                if (bitmap != null) {
                    bigH.videoThumb.setImageBitmap(bitmap);
                } else {
                    bigH.videoThumb.setImageResource(R.mipmap.fm_camera_pic_big);
                }
            } else {
                bigH.videoThumb.setImageResource(R.mipmap.fm_camera_pic_big);
            }
//是否有多余云服务套餐区域显示
            if (cameraMate.isKCloudFlag && GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                // The dual panel, cloud4gLayout, is used only when the device has isKCloudFlag set
                // and is a GGGG type. A SIM value of "4" keeps the dual panel. Any other SIM drops
                // back to the single cloudLayout with the purchase prompt.
                holder.cloudLayout.setVisibility(View.GONE);
                holder.cloud4gLayout.setVisibility(View.VISIBLE);
                if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                    if ("4".equals(cameraMate.SIM)) {
                        holder.cloudLayout.setVisibility(View.GONE);
                        holder.cloud4gLayout.setVisibility(View.VISIBLE);

                    } else {
                        holder.cloudLayout.setVisibility(View.VISIBLE);
                        holder.cloud4gLayout.setVisibility(View.GONE);

                        if (holder.cloudTipText != null)
                            holder.cloudTipText.setText(R.string.fm_camera_gggg_buy);
                        holder.cloudStateIcon.setImageResource(R.mipmap.gggg_cloud_normal);
                        holder.cloudStateText.setText(R.string.fm_camera_buy);
                        holder.cloudStateText.setTextColor(mContext.getResources().getColor(R.color.zc_cloud));
                        holder.cloudStateText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cloud_state_normal));
                    }
                }

                // In the dual panel, the GGGG half opens the purchase flow and the cloud half asks
                // the listener for the cloud-storage screen.
                holder.gggBuyLayout.setOnClickListener(v -> OnClickBuyPage(cameraMate));
                holder.cloudBuyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HostRecyclerAdapter.this.devOperationListener != null) {
                            HostRecyclerAdapter.this.devOperationListener.onCloudStorageClick(cameraMate);
                        }
                    }
                });

                holder.gggImage.setImageResource(R.mipmap.gggg_cloud_normal);
                holder.gggLabel.setText(R.string.fm_camera_gggg_buy);
                holder.gggLabel.setTextColor(mContext.getResources().getColor(R.color.zc_cloud));

                // cloudstatus "0", "-1" and "-4" map to the normal, past-due and about-to-expire
                // styles. Every other value, including an unknown one, uses the "activate" style.
                switch (cameraMate.cloudstatus) {
                    case "0":
                        holder.cloudImage.setImageResource(R.mipmap.ic_cloud_normal);
                        holder.cloudLabel.setText(R.string.cloud_state_normal);
                        holder.cloudLabel.setTextColor(mContext.getResources().getColor(R.color.zc_cloud));
                        break;
                    case "-1":
                        holder.cloudImage.setImageResource(R.mipmap.ic_cloud_pastdue);
                        holder.cloudLabel.setText(R.string.cloud_state_pastdue);
                        holder.cloudLabel.setTextColor(mContext.getResources().getColor(R.color.no_cloud));
                        break;
                    case "-4":
                        holder.cloudImage.setImageResource(R.mipmap.ic_cloud_about_to_expire);
                        holder.cloudLabel.setText(R.string.cloud_state_about_expire);
                        holder.cloudLabel.setTextColor(mContext.getResources().getColor(R.color.jjgq_cloud));
                        break;
                    default:
                        holder.cloudImage.setImageResource(R.mipmap.ic_cloud_activate);
                        holder.cloudLabel.setText(R.string.cloud_state_activate);
                        holder.cloudLabel.setTextColor(mContext.getResources().getColor(R.color.djh_cloud));
                        break;
                }
            } else {
                // Single-panel branch. GGGG devices always show a purchase prompt here, while
                // other devices reflect cloudstatus.
                holder.cloudLayout.setVisibility(View.VISIBLE);
                holder.cloud4gLayout.setVisibility(View.GONE);

                if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                    if (holder.cloudTipText != null)
                        holder.cloudTipText.setText(R.string.fm_camera_gggg_buy);
                    holder.cloudStateIcon.setImageResource(R.mipmap.gggg_cloud_normal);
                    holder.cloudStateText.setText(R.string.fm_camera_buy);
                    holder.cloudStateText.setTextColor(mContext.getResources().getColor(R.color.zc_cloud));
                    holder.cloudStateText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cloud_state_normal));
                } else {
                    if (holder.cloudTipText != null)
                        holder.cloudTipText.setText(R.string.live_cloud_storage);
                    // Same status mapping as the dual panel, plus a notice text: "renew" for the
                    // three known states and "pay" for the default activate state.
                    switch (cameraMate.cloudstatus) {
                        case "0":
                            holder.cloudStateIcon.setImageResource(R.mipmap.ic_cloud_normal);
                            holder.cloudStateText.setText(R.string.cloud_state_normal);
                            holder.cloudStateText.setTextColor(mContext.getResources().getColor(R.color.zc_cloud));
                            holder.cloudStateText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cloud_state_normal));
                            if (holder.cloudNoticeText != null)
                                holder.cloudNoticeText.setText(R.string.to_renew);
                            break;
                        case "-1":
                            holder.cloudStateIcon.setImageResource(R.mipmap.ic_cloud_pastdue);
                            holder.cloudStateText.setText(R.string.cloud_state_pastdue);
                            holder.cloudStateText.setTextColor(mContext.getResources().getColor(R.color.no_cloud));
                            holder.cloudStateText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cloud_state_pastdue));
                            if (holder.cloudNoticeText != null)
                                holder.cloudNoticeText.setText(R.string.to_renew);
                            break;
                        case "-4":
                            holder.cloudStateIcon.setImageResource(R.mipmap.ic_cloud_about_to_expire);
                            holder.cloudStateText.setText(R.string.cloud_state_about_expire);
                            holder.cloudStateText.setTextColor(mContext.getResources().getColor(R.color.jjgq_cloud));
                            holder.cloudStateText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cloud_state_about_expire));
                            if (holder.cloudNoticeText != null)
                                holder.cloudNoticeText.setText(R.string.to_renew);
                            break;
                        default:
                            holder.cloudStateIcon.setImageResource(R.mipmap.ic_cloud_activate);
                            holder.cloudStateText.setText(R.string.cloud_state_activate);
                            holder.cloudStateText.setTextColor(mContext.getResources().getColor(R.color.djh_cloud));
                            holder.cloudStateText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cloud_state_activate));
                            if (holder.cloudNoticeText != null)
                                holder.cloudNoticeText.setText(R.string.pay_goto);
                            break;
                    }
                }
            }
//隐藏右边的云服务显示
            if (DeviceTypeUtil.isCloudUnsupported(cameraMate.dev_type)) {
                holder.cloudLayout.setVisibility(View.GONE);
            }

            // AP mode hides the cloud notice and the share label. A GGGG device in AP mode still
            // keeps its tip, icon and state layout, but not the state text.
            if (cameraMate.isApMode) {
                holder.cloudStateIcon.setVisibility(View.GONE);
                holder.cloudNoticeLayout.setVisibility(View.GONE);
                holder.cloudStateLayout.setVisibility(View.GONE);
                if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                    holder.cloudTipText.setVisibility(View.VISIBLE);
                    holder.cloudStateIcon.setVisibility(View.VISIBLE);
                    holder.cloudStateLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.cloudTipText.setVisibility(View.GONE);
                }
                holder.cloudStateText.setVisibility(View.GONE);
                holder.shareAccountText.setVisibility(View.GONE);

            } else {
                // Outside AP mode every cloud view is shown first; the share label is then hidden
                // again unless the device is shared.
                holder.cloudStateIcon.setVisibility(View.VISIBLE);
                holder.cloudNoticeLayout.setVisibility(View.VISIBLE);
                holder.cloudTipText.setVisibility(View.VISIBLE);
                holder.cloudStateLayout.setVisibility(View.VISIBLE);
                holder.cloudStateText.setVisibility(View.VISIBLE);
                holder.shareAccountText.setVisibility(View.VISIBLE);

                if (!cameraMate.isShareDevice) {
                    holder.shareAccountText.setVisibility(View.GONE);
                }
                // The share label reads the "shared from" prefix followed by masterAccount.
                holder.shareAccountText.setText(mContext.getString(R.string.dev_share_from) + cameraMate.masterAccount);
                holder.shareAccountText.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.shareAccountText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_share_tip_bg));
            }


            // Only row 0 of the large layout carries the ad. Its holder is remembered so that
            // notifyAdViewChange can reach the container, and a stored adview is re-attached
            // whenever the ad is enabled.
            if (position == 0) {
                mAdViewHolder = holder;
                if (isShowAD) {
                    holder.adLayout.setVisibility(View.VISIBLE);
                    if (adview != null)
                        notifyAdViewChange(adview);
                } else {
                    holder.adLayout.setVisibility(View.GONE);
                }
            } else {
                holder.adLayout.setVisibility(View.GONE);
            }
        }

        // The AP icon appears only when the device is in AP mode and connected (code 2).
        if (cameraMate.isApMode && cameraMate.online == 2) {
            holder.apModeIcon.setVisibility(View.VISIBLE);
            holder.apModeIcon.setImageResource(R.mipmap.host_ap_icon);
        } else {
            holder.apModeIcon.setVisibility(View.GONE);
        }
        //分享的设备
        if (cameraMate.isShareDevice && cameraMate.access == 1) {
            holder.apModeIcon.setVisibility(View.GONE);
            if (LocaleChecker.isChinese())
                holder.apModeIcon.setImageResource(R.mipmap.host_list_shared_cn);
            else
                holder.apModeIcon.setImageResource(R.mipmap.host_list_shared_en);
        }


        // 远程ID为负时隐藏云服务区域
        if (cameraMate.remoteId != null && Integer.parseInt(cameraMate.remoteId) < 0
                && holder.cloudStateIcon != null && holder.cloudNoticeLayout != null && holder.cloudTipText != null) {
            // Reached only when remoteId parses to a negative integer, such as "-1". It runs after
            // the layout-specific blocks, so it overrides whatever cloud visibility they set.
            holder.cloudStateIcon.setVisibility(View.GONE);
            holder.cloudNoticeLayout.setVisibility(View.GONE);
            holder.cloudTipText.setVisibility(View.GONE);
            holder.cloudStateText.setVisibility(View.GONE);
            holder.cloudStateLayout.setVisibility(View.GONE);
        }

        if (cameraMate.id == 99999999) {
            if (holder.warningButton != null) holder.warningButton.setVisibility(View.GONE);
        } else {
            if (holder.warningButton != null) holder.warningButton.setVisibility(View.GONE);
        }


        // Each bind creates new listeners that capture the current device. Passing the view id
        // lets one listener class tell the row body from the config button.
        holder.indexContent.setOnClickListener(new DeviceMenuClickListener(holder.indexContent.getId(), cameraMate));
        holder.configButton.setOnClickListener(new DeviceMenuClickListener(holder.configButton.getId(), cameraMate));

        if (holder.warningButton != null)
            holder.warningButton.setOnClickListener(new DeviceMenuClickListener(holder.warningButton.getId(), cameraMate));

        if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
            if (holder.cloudLayout != null)
                holder.cloudLayout.setOnClickListener(v -> OnClickBuyPage(cameraMate));
        } else {
            if (holder.cloudLayout != null)
                holder.cloudLayout.setOnClickListener(v -> OnClickBuyPage(cameraMate));
        }

        // This applies to both layouts after the layout-specific code. A connected device still
        // gets the offline play icon when the phone has no network.
        if (cameraMate.online == 2) {
            if (holder.videoPlay != null) {
                holder.videoPlay.setImageResource(R.mipmap.host_list_play);
            }
            if (holder.offlineTipText != null) {
                holder.offlineTipText.setVisibility(View.GONE);
            }

            if (holder.offlineIcon != null) {
                holder.offlineIcon.setVisibility(View.GONE);//离线
            }

            Prefs.putBoolean(cameraMate.did + "updating", false);

            if (!NetworkUtil2.isNetworkAvailable(mContext)) {
                //没有网络
                if (holder.videoPlay != null) {
                    holder.videoPlay.setImageResource(R.mipmap.dev_off_line_state_bt);
                }
            }
        } else {
            if (holder.videoPlay != null) {
                holder.videoPlay.setImageResource(R.mipmap.dev_off_line_state_bt);
            }
            //离线
            if (holder.offlineTipText != null) {
                holder.offlineTipText.setVisibility(View.GONE);

                holder.offlineTipText.setText(mContext.getText(R.string.camera_tip_off));
            }

            if (holder.offlineIcon != null) {
                holder.offlineIcon.setVisibility(View.GONE);//离线
            }
        }

        // The build badge is hidden for shared devices with access 1 and for devices whose
        // isNewBuild is false. Otherwise it shows only while the device is connected.
        if ((cameraMate.isShareDevice && cameraMate.access == 1) || cameraMate.isNewBuild == false) {
            holder.buildText.setVisibility(View.GONE);
        } else {
            if(cameraMate.online == 2) {
                holder.buildText.setVisibility(View.VISIBLE);
            } else {
                holder.buildText.setVisibility(View.GONE);
            }
        }

        // Binding the final position ends a pass and advances initposition. Any bind of that
        // position counts, including a single-item refresh.
        if (position == hostList.size() - 1) {
            initposition++;
        }
    }

    @Override
    public int getItemCount() {
        return hostList.size();
    }


    /**
     * Puts an ad view into the remembered row-0 container, or clears it when view is null. Nothing
     * happens until a large-layout row 0 has been bound, because mAdViewHolder is null before
     * that. The container's parent must be a LinearLayout, because its layout params are cast to
     * LinearLayout.LayoutParams.
     */
    public void notifyAdViewChange(View view) {

        if (view != null && mAdViewHolder != null && mAdViewHolder.adContainer != null) {
            // Old children are removed first, so the container holds at most the one ad view.
            if (mAdViewHolder.adContainer != null && mAdViewHolder.adContainer.getChildCount() > 0) {
                mAdViewHolder.adContainer.removeAllViews();
                mAdViewHolder.adContainer.setVisibility(View.GONE);
                mAdViewHolder.adLayout.setVisibility(View.GONE);
            }

            // A View can have only one parent, so a view still attached to a FrameLayout is
            // detached before being added below.
            if (view.getParent() != null) {
                if (view.getParent() instanceof FrameLayout) {
                    ((FrameLayout) view.getParent()).removeAllViews();
                }
            }

            // Only the first view ever passed in is kept; later views are shown but do not replace
            // adview.
            if (!haveAddView) {
                adview = view;
                haveAddView = true;
            }

            FrameLayout.LayoutParams layoutParamsFL = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsFL.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams layoutParamsT = (LinearLayout.LayoutParams) mAdViewHolder.adContainer.getLayoutParams();
            // Margins on LayoutParams are in pixels, so these values do not scale with screen
            // density.
            layoutParamsT.setMargins(20, 15, 20, 15);

            mAdViewHolder.adContainer.addView(view);
            mAdViewHolder.adContainer.setVisibility(View.VISIBLE);
            mAdViewHolder.adLayout.setVisibility(View.VISIBLE);

            isShowAD = true;
        }

        // A null view hides the ad area. isShowAD is reset only when the container actually had
        // children to remove.
        if (view == null && mAdViewHolder != null && mAdViewHolder.adContainer != null) {

            mAdViewHolder.adContainer.setVisibility(View.GONE);
            mAdViewHolder.adLayout.setVisibility(View.GONE);
            if (mAdViewHolder.adContainer != null && mAdViewHolder.adContainer.getChildCount() > 0) {
                mAdViewHolder.adContainer.removeAllViews();
                isShowAD = false;
            }
        }
    }

    /**
     * Set in onBindViewHolder each time position 0 of the large layout is bound.
     */
    private BaseHostViewHolder mAdViewHolder;

    @Override
    public int getItemViewType(int position) {
        if (isbiglist) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setIsbiglist(boolean isbiglist) {
        // A full refresh is needed because every item's view type changes and the holders must be
        // created again with the other layout.
        this.isbiglist = isbiglist;
        notifyDataSetChanged();
    }

    /**
     * As an inner class, it reads the adapter's isbiglist at construction to decide which ids to
     * look up. onCreateViewHolder builds holders from the same flag, so the lookups match the
     * inflated layout. findViewById returns null for ids the layout lacks, which is why some
     * fields are null-checked when binding.
     */
    class BaseHostViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView statusText;
        TextView didText;
        TextView gapView;
        TextView buildText;
        ImageView apModeIcon;
        ImageView batteryModeIcon;
        ImageView devTypeIcon;
        RelativeLayout indexContent;
        ImageButton configButton;
        ImageButton warningButton;
        ImageView videoThumb;
        ImageView videoPlay;

        TextView cloudStateText;
        LinearLayout cloudNoticeLayout;

        TextView cloudNoticeText;
        ImageView cloudStateIcon;
        RelativeLayout cloudLayout;
        TextView cloudTipText;
        TextView offlineTipText;
        ImageView offlineIcon;
        TextView shareAccountText;

        LinearLayout cloudStateLayout;
        FrameLayout adContainer;
        LinearLayout adLayout;

        LinearLayout warningLayout;
        TextView gggBuyText;
        TextView gggSupportText;
        TextView itemTitleText;

        LinearLayout cloud4gLayout;
        LinearLayout gggBuyLayout;
        LinearLayout cloudBuyLayout;
        ImageView gggImage;
        ImageView cloudImage;
        TextView gggLabel;
        TextView cloudLabel;

        RelativeLayout cloudStatusLayout;
        ImageView cloudStatusIcon;
        TextView cloudStatusText;
        TextView cloudBuyButton;
        TextView cloudFeedbackText;
        LinearLayout itemBuyLayout;
        LinearLayout cardBuyLayout;
        LinearLayout helpLayout;
        TextView rechargeBuyText;
        TextView receiveBuyText;

        public BaseHostViewHolder(View itemView) {
            super(itemView);
            // The large card adds the thumbnail, play icon and cloud panel views, while the
            // compact row adds the did text and gap line. Both layouts look up their own status
            // text id.
            if (isbiglist == true) {
                cloudTipText = (TextView) itemView.findViewById(R.id.tv_cloud);
                videoThumb = (ImageView) itemView.findViewById(R.id.iv_video_thumb);
                videoPlay = (ImageView) itemView.findViewById(R.id.iv_video_play);

                cloudLayout = (RelativeLayout) itemView.findViewById(R.id.rl_cloud);
                cloudStateText = (TextView) itemView.findViewById(R.id.tv_cloud_state);


                cloudStateLayout = (LinearLayout) itemView.findViewById(R.id.ll_cloud_state);
                buildText = (TextView) itemView.findViewById(R.id.tv_build);
                statusText = (TextView) itemView.findViewById(R.id.tv_dev_net_status);

            } else {
                didText = (TextView) itemView.findViewById(R.id.tv_dev_did);
                statusText = (TextView) itemView.findViewById(R.id.tv_dev_state);
                gapView = (TextView) itemView.findViewById(R.id.tv_gap);
                buildText = (TextView) itemView.findViewById(R.id.tv_build);
            }

            cloudStateIcon = (ImageView) itemView.findViewById(R.id.iv_cloud_state);

            apModeIcon = (ImageView) itemView.findViewById(R.id.iv_mode_ap);
            batteryModeIcon = (ImageView) itemView.findViewById(R.id.iv_mode_battry);
            devTypeIcon = (ImageView) itemView.findViewById(R.id.iv_dev_type);

            indexContent = (RelativeLayout) itemView.findViewById(R.id.rl_index_content);
            nameText = (TextView) itemView.findViewById(R.id.tv_dev_name);
            configButton = (ImageButton) itemView.findViewById(R.id.config);
            warningButton = (ImageButton) itemView.findViewById(R.id.warning);

            cloudNoticeText = (TextView) itemView.findViewById(R.id.tv_cloud_notice);//续费点击
            cloudNoticeLayout = (LinearLayout) itemView.findViewById(R.id.ll_cloud_notice);

            offlineTipText = (TextView) itemView.findViewById(R.id.off_line_tip);
            offlineIcon = (ImageView) itemView.findViewById(R.id.off_line_c);
            shareAccountText = (TextView) itemView.findViewById(R.id.tv_share_account);
            adContainer = itemView.findViewById(R.id.ad_container);
            adLayout = itemView.findViewById(R.id.ad_ll);

            warningLayout = (LinearLayout) itemView.findViewById(R.id.layout_warning);
            itemTitleText = (TextView) itemView.findViewById(R.id.item_title);
            gggBuyText = (TextView) itemView.findViewById(R.id.item_gggg_buy);
            gggSupportText = (TextView) itemView.findViewById(R.id.item_gggg_support);

            cloud4gLayout = itemView.findViewById(R.id.rl_cloud_4g);
            gggBuyLayout = itemView.findViewById(R.id.lay_gggg_buy);
            cloudBuyLayout = itemView.findViewById(R.id.lay_cloud_buy);
            gggImage = itemView.findViewById(R.id.img_gggg);
            cloudImage = itemView.findViewById(R.id.img_cloud);
            gggLabel = itemView.findViewById(R.id.text_gggg);
            cloudLabel = itemView.findViewById(R.id.text_cloud);

            cloudStatusLayout = itemView.findViewById(R.id.cloud_status_layout);
            cloudStatusIcon = itemView.findViewById(R.id.cloud_status_icon);
            cloudStatusText = itemView.findViewById(R.id.cloud_status_text);
            cloudBuyButton = itemView.findViewById(R.id.cloud_buy);
            cloudFeedbackText = itemView.findViewById(R.id.cloud_feedback);
            itemBuyLayout = itemView.findViewById(R.id.item_buy_layout);
            cardBuyLayout = itemView.findViewById(R.id.card_buy_layout);
            helpLayout = itemView.findViewById(R.id.help_layout);
            rechargeBuyText = itemView.findViewById(R.id.recharge_buy);
            receiveBuyText = itemView.findViewById(R.id.receive_buy);
        }
    }

    /**
     * Adds nothing to the base holder. It exists so that onBindViewHolder can tell the compact
     * layout apart with instanceof.
     */
    class SmallHostViewHolder extends BaseHostViewHolder {
        public SmallHostViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marks the large card layout. AlarmCardStatus requires this type.
     */
    class BigHostViewHolder extends BaseHostViewHolder {
        public BigHostViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Forwards a click to the CameraEventListener together with the view id given at creation and
     * the captured device. The clicked button itself is passed only when that id is R.id.delete.
     */
    private class DeviceMenuClickListener implements View.OnClickListener {
        private final int viewId;
        private final CameraMate cameraMate;

        public DeviceMenuClickListener(int viewId, CameraMate cameraMate) {
            this.viewId = viewId;
            this.cameraMate = cameraMate;
        }

        @Override
        public void onClick(View v) {
            if (devOperationListener != null) {
                if (viewId == R.id.delete) {
                    devOperationListener.onMenuClickListener(viewId, (ImageButton) v, cameraMate);
                } else {
                    devOperationListener.onMenuClickListener(viewId, null, cameraMate);
                }
            }
        }
    }

    public void setDevOperationListener(CameraEventListener l) {
        this.devOperationListener = l;
    }

    private int getItemPositionByDid(String did) {

        if (hostList != null && hostList.size() > 0) {
            for (int i = 0; i < hostList.size(); i++) {
                CameraMate item = hostList.get(i);
                if (item.did.equals(did)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }

    }

    public Bitmap getLoacalBitmap(String url) {
        // Opens the path as a local file and decodes it. It returns null when the file does not
        // exist, and BitmapFactory.decodeStream also returns null when the bytes are not a
        // decodable image.
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void notifyItemRemovedByDid(String did) {
        // Removes the entry from the shared list before notifying, with the same index, so that
        // RecyclerView's view of the data matches the list. An unknown did does nothing.
        int position = getItemPositionByDid(did);
        if (position > -1) {
            hostList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void notifyItemByDid(String did) {
        // Rebinds only the matching row; an unknown did does nothing.
        int position = getItemPositionByDid(did);
        if (position > -1) {
            notifyItemChanged(position);
        }
    }
    /**
     * Sets up the alarm card on a large card. GGGG devices pick a warning from the alarm code ("1"
     * normal, "2", "3", "6") and the SIM. Other devices show a cloud warning when cloudstatus is
     * "-1" or "-4" and isAutoFee is not "1". Prefs key "home_warn_show" + did remembers a
     * rechargeable-SIM warning. For example, alarm "2" shows the warning and stores "1". A later
     * alarm "1" resets it to "0", and a new alarm "2" then keeps the card hidden. Any exception is
     * printed and ends the setup early.
     */
    private  void  AlarmCardStatus(BigHostViewHolder bigH, CameraMate cameraMate){
        try {
            if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
                bigH.helpLayout.setVisibility(View.GONE);
                bigH.cardBuyLayout.setVisibility(View.GONE);
                // Defaults to "-1" when nothing has been stored, which is treated like "1": the
                // warning may be shown.
                String isShow = Prefs.getString("home_warn_show"+ cameraMate.did, "-1");
                // Normal state: the card stays hidden from the reset in onBindViewHolder, and a
                // stored "1" is turned into "0".
                if ("1".equals(cameraMate.alarm)) {  //正常使用状态
                    if("1".equals(isShow)) {
                        //重置告警显示标志位
                        Prefs.putString("home_warn_show"+ cameraMate.did, "0");
                    }
                } else {
                    // The default buy label. SIM "18" under alarm "2" replaces it with the receive
                    // label.
                    bigH.gggBuyText.setText(mContext.getString(R.string.host_gggg_buy_now));
                    if (cameraMate.alarm.equals("2")){
                        if ("18".equals(cameraMate.SIM)) {
                            bigH.itemTitleText.setText(mContext.getString(R.string.warn_flow4));
                            bigH.gggBuyText.setText(mContext.getString(R.string.warn_receive));
                        } else {
                            bigH.itemTitleText.setText(mContext.getString(R.string.warn_flow1));
                        }
                        // For rechargeable SIMs the card appears with help and card-buy actions
                        // only while the stored flag is not "0". Showing it records "1".
                        if (DeviceTypeUtil.isRechargeableSim(cameraMate.SIM)) {
                            if(!"0".equals(isShow)) {
                                bigH.itemTitleText.setText(mContext.getString(R.string.warn_flow5));
                                bigH.helpLayout.setVisibility(View.VISIBLE);
                                bigH.cardBuyLayout.setVisibility(View.VISIBLE);
                                bigH.itemBuyLayout.setVisibility(View.GONE);
                                bigH.rechargeBuyText.setVisibility(View.GONE);
                                bigH.receiveBuyText.setVisibility(View.VISIBLE);
                                bigH.warningLayout.setVisibility(View.VISIBLE);
                                bigH.videoPlay.setVisibility(View.GONE);
                                Prefs.putString("home_warn_show"+ cameraMate.did, "1");
                            } else {
                                bigH.warningLayout.setVisibility(View.GONE);
                                bigH.videoPlay.setVisibility(View.VISIBLE);
                                bigH.helpLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // For other SIMs the alarm "2" warning is always shown in place of the
                            // play icon.
                            bigH.warningLayout.setVisibility(View.VISIBLE);
                            bigH.videoPlay.setVisibility(View.GONE);
                            bigH.helpLayout.setVisibility(View.GONE);
                        }
                        bigH.itemTitleText.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else if (cameraMate.alarm.equals("3")) {
                        // Alarm "3" always shows the card. For rechargeable SIMs it offers the
                        // recharge action and resets a stored "1" to "0".
                        if (DeviceTypeUtil.isRechargeableSim(cameraMate.SIM)) {
                            bigH.itemTitleText.setText(mContext.getString(R.string.warn_flow6));
                            bigH.helpLayout.setVisibility(View.VISIBLE);
                            bigH.cardBuyLayout.setVisibility(View.VISIBLE);
                            bigH.itemBuyLayout.setVisibility(View.GONE);
                            bigH.receiveBuyText.setVisibility(View.GONE);
                            bigH.rechargeBuyText.setVisibility(View.VISIBLE);
                            bigH.itemTitleText.setTextColor(mContext.getResources().getColor(R.color.white));
                            if("1".equals(isShow)) {
                                Prefs.putString("home_warn_show"+ cameraMate.did, "0");
                            }
                        } else {
                            bigH.itemTitleText.setText(mContext.getString(R.string.warn_flow2));
                            bigH.itemTitleText.setTextColor(mContext.getResources().getColor(R.color.color_FF524E));
                        }
                        bigH.warningLayout.setVisibility(View.VISIBLE);
                        bigH.videoPlay.setVisibility(View.GONE);
                    } else if (cameraMate.alarm.equals("6")) {
                        // Alarm "6" follows the same flag rule as alarm "2", but its
                        // non-rechargeable text and colour differ.
                        if (DeviceTypeUtil.isRechargeableSim(cameraMate.SIM)) {
                            if(!"0".equals(isShow)) {
                                bigH.itemTitleText.setText(mContext.getString(R.string.warn_flow5));
                                bigH.helpLayout.setVisibility(View.VISIBLE);
                                bigH.cardBuyLayout.setVisibility(View.VISIBLE);
                                bigH.itemBuyLayout.setVisibility(View.GONE);
                                bigH.rechargeBuyText.setVisibility(View.GONE);
                                bigH.receiveBuyText.setVisibility(View.VISIBLE);
                                bigH.warningLayout.setVisibility(View.VISIBLE);
                                bigH.videoPlay.setVisibility(View.GONE);
                                bigH.itemTitleText.setTextColor(mContext.getResources().getColor(R.color.white));
                                Prefs.putString("home_warn_show"+ cameraMate.did, "1");
                            } else {
                                bigH.warningLayout.setVisibility(View.GONE);
                                bigH.videoPlay.setVisibility(View.VISIBLE);
                                bigH.helpLayout.setVisibility(View.GONE);
                            }
                        } else {
                            bigH.warningLayout.setVisibility(View.VISIBLE);
                            bigH.videoPlay.setVisibility(View.GONE);
                            bigH.helpLayout.setVisibility(View.GONE);
                            bigH.itemTitleText.setText(mContext.getString(R.string.warn_flow3));
                            bigH.itemTitleText.setTextColor(mContext.getResources().getColor(R.color.color_FFC951));
                        }
                    }
                    // These are attached for every non-normal alarm, even when the views stay
                    // hidden.
                    bigH.rechargeBuyText.setOnClickListener(v -> OnClickBuyPage(cameraMate));
                    bigH.receiveBuyText.setOnClickListener(v -> OnClickBuyPage(cameraMate));
                    bigH.helpLayout.setOnClickListener(v -> WXAccountPage(cameraMate));
                }
            } else {
                bigH.helpLayout.setVisibility(View.GONE);
                // Devices with isAutoFee "1" never show the cloud warning. Only "-1" (white style)
                // and "-4" (yellow style) make it visible.
                if (!"1".equals(cameraMate.isAutoFee)) {
                    if ("-1".equals(cameraMate.cloudstatus)) {
                        bigH.cloudStatusLayout.setVisibility(View.VISIBLE);
                        bigH.cloudStatusIcon.setImageResource(R.mipmap.ic_cloud_status1);
                        bigH.cloudStatusText.setText(mContext.getString(R.string.warn_cloud1));
                        bigH.cloudStatusText.setTextColor(mContext.getResources().getColor(R.color.white));
                        bigH.cloudBuyButton.setTextColor(mContext.getResources().getColor(R.color.white));
                        bigH.cloudFeedbackText.setTextColor(mContext.getResources().getColor(R.color.white));
                        bigH.cloudBuyButton.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_50));
                        bigH.cloudFeedbackText.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_50));
                    } else if ("-4".equals(cameraMate.cloudstatus)) {
                        bigH.cloudStatusLayout.setVisibility(View.VISIBLE);
                        bigH.cloudStatusIcon.setImageResource(R.mipmap.ic_cloud_status4);
                        bigH.cloudStatusText.setText(mContext.getString(R.string.warn_cloud2));
                        bigH.cloudStatusText.setTextColor(mContext.getResources().getColor(R.color.color_FFC951));
                        bigH.cloudBuyButton.setTextColor(mContext.getResources().getColor(R.color.color_FFC951));
                        bigH.cloudFeedbackText.setTextColor(mContext.getResources().getColor(R.color.color_FFC951));
                        bigH.cloudBuyButton.setBackground(mContext.getResources().getDrawable(R.drawable.yuan_gggg_support));
                        bigH.cloudFeedbackText.setBackground(mContext.getResources().getDrawable(R.drawable.yuan_gggg_support));
                    }
                }
            }
            // Attached on every call, for every device type; a tap only has effect where the
            // target view is visible.
            bigH.gggBuyText.setOnClickListener(v -> OnClickBuyPage(cameraMate));
            bigH.gggSupportText.setOnClickListener(v -> WXAccountPage(cameraMate));
            bigH.cloudBuyButton.setOnClickListener(v -> OnClickBuyPage(cameraMate));
            bigH.cloudFeedbackText.setOnClickListener(v -> OnClickFeedbackPage(cameraMate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * GGGG devices open a recharge page. Other devices ask the listener for cloud storage and
     * report a stat event. Any exception is printed and the click is dropped.
     */
    private void OnClickBuyPage(CameraMate mate) {
        try {
            //打开购买套餐页
            if (GGGGUtil.isGGGGType(mate.dev_type)) {
                long clickTime = System.currentTimeMillis();
                // Debounces using the timestamp in CameraFM.backtime, which is static. A click at
                // 10000 ms followed by one at 10500 ms is ignored, since 500 is below 800. Ignored
                // clicks do not update the timestamp, so a click at 10900 ms is accepted.
                if (clickTime - CameraFM.backtime < 800){
                    return;
                }
                CameraFM.backtime = clickTime;

                // Without both a url and an iccid the page cannot open. A dialog offers to refresh
                // the list through the listener's reflashList.
                if (mate.url == null || mate.url.equals("") || mate.iccid == null || mate.iccid.equals("")) {
                    ConfirmDialog2 gggDialog = new ConfirmDialog2();
                    gggDialog.show(mContext,
                            mContext.getString(R.string.dialog_hint),
                            mContext.getString(R.string.list_cz_gggg_error),
                            mContext.getString(R.string.cancel),
                            mContext.getString(R.string.share_code_refresh),
                            v -> { gggDialog.dismiss(); },
                            v -> {
                                gggDialog.dismiss();

                                if (devOperationListener != null) devOperationListener.reflashList();
                            });
                } else {
                    // A non-empty appletId opens the applet with the url; otherwise the recharge
                    // page opens with the iccid and url.
                    if (mate.appletId != null && !mate.appletId.equals("")) {
                        AppState.openApplet((Activity) mContext, mate.url, mate.appletId);
                    } else {
                        AppState.openRecharge((Activity) mContext, mate.iccid, mate.url);
                    }
                }
            } else {
                if (devOperationListener != null) {
                    devOperationListener.onCloudStorageClick(mate);
                }
                // Reports a stat event with the did and share flag, whether or not a listener is
                // set.
                StatReporter.report(mContext, mate.did, "", mate.isShareDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void OnClickFeedbackPage(CameraMate mate) {
        // The stored token and the current language are sent to the support page together with the
        // did and the package name.
        String token = Prefs.getString("token", "");
        String currentLang = LocaleChecker.getLanguage();
        // Builds the support URL by plain concatenation from Power.Url.API_CUSTOMER_SERVICE and
        // the query parameters.
        String url = Power.Url.API_CUSTOMER_SERVICE + "?token=" + token + "&did=" + mate.did + "&lang=" + currentLang + "&appKey=" + mContext.getPackageName() + "&appId=1";
        Intent webIntent = new Intent(mContext, com.belsato.cloudbirds.ac.HelpAndFeedback.class);
        webIntent.putExtra("", url);
        // The title extra sets the heading of the HelpAndFeedback screen.
        webIntent.putExtra("title", mContext.getResources().getString(R.string.ac_exclusive_kefu));
        mContext.startActivity(webIntent);
    }

    private void WXAccountPage(CameraMate mate) {
        // 微信授权
        if (!NetworkUtil2.isNetworkAvailable(mContext)) {
            IoCtrl.showSharedDialog(mContext, mContext.getString(R.string.net_work_err));
            return;
        }
        // Hands the device's did and name to WXEntryActivity.longinAccountWx.
        WXEntryActivity.longinAccountWx(mate.did, mate.name);
    }
}
