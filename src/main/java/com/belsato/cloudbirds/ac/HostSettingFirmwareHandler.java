/*
 * Handles version-check results for HostSetting00Activity and reads and writes that activity's
 * fields directly: progress_dialog, hostDevBean, tv_build and updateDetail. A MSG_CHECK_OK reply
 * is parsed with Gson into a VersionArray, and each entry updates the host's isNewBuild flag and
 * whether the build badge shows. When the host has an entry with version "1", an update dialog
 * opens, and its confirm button sends the upgrade command through the activity's m_IpCamManager.
 * Other message codes are passed only to the superclass.
 */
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
import com.belsato.own.cloud.web.VersionChecker;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.NetVersionBean;
import com.belsato.own.md.net.VersionArray;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.google.gson.Gson;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.List;

class HostSettingFirmwareHandler extends Handler {
   /**
    * The handler keeps this activity for as long as it lives and changes its fields from the main
    * thread.
    */
   final HostSetting00Activity activity;

   HostSettingFirmwareHandler(HostSetting00Activity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
         case VersionChecker.MSG_CHECK_OK:
            String result = (String)msg.obj;
            // A null result dismisses the progress dialog and returns.
            if (result == null) {
               if (this.activity.progress_dialog != null) {
                  this.activity.progress_dialog.dismiss();
                  this.activity.progress_dialog = null;
               }
               return;
            }

            LogUtil2.logDebug("----版本请求回调,result:" + result);
            VersionArray versionArray = new Gson().fromJson(result, VersionArray.class);
            LogUtil2.logDebug("----版本请求回调," + versionArray.toString());
            List<NetVersionBean> versionList = versionArray.getData();
            // A reply with no data list hides the build badge and returns without changing
            // isNewBuild.
            if (versionList == null) {
               if (this.activity.progress_dialog != null) {
                  this.activity.progress_dialog.dismiss();
                  this.activity.progress_dialog = null;
               }

               this.activity.tv_build.setVisibility(View.GONE);
               return;
            }

            for (NetVersionBean netVersion : versionList) {
               // A version of "1" dismisses the progress dialog for any device, but the update
               // dialog opens only when the entry's did matches the host.
               if (netVersion.getVersion().equals("1")) {
                  if (this.activity.progress_dialog != null) {
                     this.activity.progress_dialog.dismiss();
                     this.activity.progress_dialog = null;
                  }

                  if (netVersion.getDid().equals(this.activity.hostDevBean.did)) {
                     this.activity.hostDevBean.isNewBuild = true;
                     this.activity.tv_build.setVisibility(View.VISIBLE);
                     this.activity.updateDetail = "";
                     if (versionArray.details != null) {
                        this.activity.updateDetail = versionArray.details;
                     }

                     DialogEntry dialogEntry = new DialogEntry();
                     dialogEntry.show(this.activity, versionList, "", this.activity.updateDetail, "",
                             this.activity.getText(R.string.cancel).toString(),
                             this.activity.getText(R.string.dialog_homebase_update_ok).toString(), 0,
                             (v) -> dismissUpdateDialog(dialogEntry, v),
                             (v) -> startUpgrade(dialogEntry, v));
                  }
               } else if (netVersion.getDid().equals(this.activity.hostDevBean.did)) {
                  this.activity.hostDevBean.isNewBuild = false;
                  this.activity.tv_build.setVisibility(View.GONE);
               }

               for (CameraMate camera : OWN.own().getCameras()) {
                  if (camera.did.equals(this.activity.hostDevBean.did)) {
                     CameraMate current = this.activity.hostDevBean;
                  }
               }

               // The badge is re-evaluated for every entry. It stays visible only when isNewBuild
               // is set and the host is either not shared or shared with access 2. For example, a
               // shared host with access 1 is hidden here even though the line above made it
               // visible.
               if ((this.activity.hostDevBean.isShareDevice && this.activity.hostDevBean.access == 2 || !this.activity.hostDevBean.isShareDevice) && this.activity.hostDevBean.isNewBuild) {
                  this.activity.tv_build.setVisibility(View.VISIBLE);
                  continue;
               }

               this.activity.tv_build.setVisibility(View.GONE);
            }

            // Any progress dialog still open after the loop is dismissed, for example when the
            // list is empty.
            if (this.activity.progress_dialog != null) {
               this.activity.progress_dialog.dismiss();
               this.activity.progress_dialog = null;
            }

            return;
      }
   }

   private static void dismissUpdateDialog(DialogEntry dialogEntry, View view) {
      dialogEntry.dismiss();
   }
   // 启动系统升级
   private void startUpgrade(DialogEntry dialogEntry, View view) {
      if (this.activity.checkHostState(this.activity,this.activity.hostDevBean)) {
         if (this.activity.hostDevBean != null && DeviceTypeUtil.supportsBattery(this.activity.hostDevBean) && this.activity.hostDevBean.nBattryLevel > 0 && this.activity.hostDevBean.nBattryLevel <= 30) { // 电池电量小于30%不能升级
            ConfirmDialog2 cd = new ConfirmDialog2();
            cd.show(this.activity,
                    this.activity.getText(R.string.host_battry_tishi).toString(),
                    this.activity.getText(R.string.host_battry_text).toString(),
                    null,
                    this.activity.getText(R.string.hint_yes).toString(), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cd.onConfirm();
                        }
                    });
         } else {    // 正常升级
            // This new progress dialog is stored on the activity, so the next MSG_CHECK_OK handled
            // here can dismiss it.
            this.activity.progress_dialog = new ProgressDialogMesg(this.activity, this.activity.getString(R.string.dialog_loading), false);
            this.activity.progress_dialog.show();
            byte[] byteContent = AVIOCTRLDEFs.SMsgAVIoctrlUpgradeReq.parseContent(0);
            // The command is addressed with the activity's static DID, not with hostDevBean.did.
            CMD_Head cmdHead = new CMD_Head(HostSetting00Activity.DID, 0, 33046, byteContent);
            this.activity.m_IpCamManager.sendCmd(cmdHead);
         }
      }
      dialogEntry.dismiss();
   }


}
