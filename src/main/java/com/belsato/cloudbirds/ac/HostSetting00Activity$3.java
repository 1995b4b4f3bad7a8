package com.belsato.cloudbirds.ac;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.DialogEntry;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.own.app.OWN;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.NetVersionBean;
import com.belsato.own.md.net.VersionArray;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.google.gson.Gson;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.List;

/**
 * Handles firmware-version replies for the bound HostSetting00Activity.
 */
class HostSetting00Activity$3 extends Handler {
   final HostSetting00Activity this$0;

   HostSetting00Activity$3(HostSetting00Activity activity) {
      this.this$0 = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
         case 199:
            String result = (String)msg.obj;
            // A null result dismisses the progress dialog and returns.
            if (result == null) {
               if (this.this$0.progress_dialog != null) {
                  this.this$0.progress_dialog.dismiss();
                  this.this$0.progress_dialog = null;
               }
               return;
            }

            LogUtil2.logDebug("----版本请求回调,result:" + result);
            VersionArray versionArray = new Gson().fromJson(result, VersionArray.class);
            LogUtil2.logDebug("----版本请求回调," + versionArray.toString());
            List<NetVersionBean> versionList = versionArray.getData();
            if (versionList == null) {
               if (this.this$0.progress_dialog != null) {
                  this.this$0.progress_dialog.dismiss();
                  this.this$0.progress_dialog = null;
               }

               this.this$0.tv_build.setVisibility(View.GONE);
               return;
            }

            // The progress dialog is dismissed at the first entry with version "1", even if its
            // did belongs to another device. The update dialog is shown only for this device's
            // did, and it gets the whole list.
            for (NetVersionBean netVersion : versionList) {
               if (netVersion.getVersion().equals("1")) {
                  if (this.this$0.progress_dialog != null) {
                     this.this$0.progress_dialog.dismiss();
                     this.this$0.progress_dialog = null;
                  }

                  if (netVersion.getDid().equals(this.this$0.hostDevBean.did)) {
                     this.this$0.hostDevBean.isNewBuild = true;
                     this.this$0.tv_build.setVisibility(View.VISIBLE);
                     this.this$0.updateDetail = "";
                     if (versionArray.details != null) {
                        this.this$0.updateDetail = versionArray.details;
                     }

                     DialogEntry dialogEntry = new DialogEntry();
                     dialogEntry.show(this.this$0, versionList, "", this.this$0.updateDetail, "",
                             this.this$0.getText(R.string.cancel).toString(),
                             this.this$0.getText(R.string.dialog_homebase_update_ok).toString(), 0,
                             (v) -> dismissUpdateDialog(dialogEntry, v),
                             (v) -> startUpgrade(dialogEntry, v));
                  }
               } else if (netVersion.getDid().equals(this.this$0.hostDevBean.did)) {
                  this.this$0.hostDevBean.isNewBuild = false;
                  this.this$0.tv_build.setVisibility(View.GONE);
               }

               for (CameraMate camera : OWN.own().getCameras()) {
                  if (camera.did.equals(this.this$0.hostDevBean.did)) {
                     CameraMate current = this.this$0.hostDevBean;
                  }
               }

               // This runs for every entry, so the last entry decides the visibility. The build
               // marker shows only for an owned device, or a shared one with access 2, when
               // isNewBuild is set. This overrides the VISIBLE set above for other shared devices.
               if ((this.this$0.hostDevBean.isShareDevice && this.this$0.hostDevBean.access == 2 || !this.this$0.hostDevBean.isShareDevice) && this.this$0.hostDevBean.isNewBuild) {
                  this.this$0.tv_build.setVisibility(View.VISIBLE);
                  continue;
               }

               this.this$0.tv_build.setVisibility(View.GONE);
            }

            if (this.this$0.progress_dialog != null) {
               this.this$0.progress_dialog.dismiss();
               this.this$0.progress_dialog = null;
            }

            return;
      }
   }

   private static void dismissUpdateDialog(DialogEntry dialogEntry, View view) {
      dialogEntry.dismiss();
   }
   // 启动系统升级
   private void startUpgrade(DialogEntry dialogEntry, View view) {
      if (this.this$0.checkHostState(this.this$0,this.this$0.hostDevBean)) {
         // Levels 1 to 30 block the upgrade and show a notice. A level of 0 does not block it.
         if (this.this$0.hostDevBean != null && DeviceTypeUtil.supportsBattery(this.this$0.hostDevBean) && this.this$0.hostDevBean.nBattryLevel > 0 && this.this$0.hostDevBean.nBattryLevel <= 30) { // 电池电量小于30%不能升级
            ConfirmDialog2 cd = new ConfirmDialog2();
            cd.show(this.this$0,
                    this.this$0.getText(R.string.host_battry_tishi).toString(),
                    this.this$0.getText(R.string.host_battry_text).toString(),
                    null,
                    this.this$0.getText(R.string.hint_yes).toString(), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cd.onConfirm();
                        }
                    });
         } else {    // 正常升级
            // Unlike the rename page, this progress dialog is made without a timeout argument.
            this.this$0.progress_dialog = new ProgressDialogMesg(this.this$0, this.this$0.getString(R.string.dialog_loading), false);
            this.this$0.progress_dialog.show();
            byte[] byteContent = AVIOCTRLDEFs.SMsgAVIoctrlUpgradeReq.parseContent(0);
            CMD_Head cmdHead = new CMD_Head(HostSetting00Activity.DID, 0, 33046, byteContent);
            this.this$0.m_IpCamManager.sendCmd(cmdHead);
         }
      }
      dialogEntry.dismiss();
   }


}
