package com.belsato.cloudbirds.ac;

import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.ixrelor.ipcam.lib.intface.RealLiveInfoInterface;

class ThreeCameraActivity$91 implements RealLiveInfoInterface {

    int lastOsdSecond;
    final ThreeCameraActivity this$0;

    ThreeCameraActivity$91(ThreeCameraActivity activity) {
        this.this$0 = activity;
        this.lastOsdSecond = 0;
    }

    @Override
    public void onUpdateFpsAndOnlines(int fps, int onlineCount, int kbs, int osdSecond, int extra) {
        try {
            this.this$0.videoDataIsCome = true;
            this.this$0.kbs2 = kbs;
            if (DeviceTypeUtil.supportsOsdTime(this.this$0.cameraMate.dev_type)) {
                LogUtil2.error("" + osdSecond);
                this.this$0.runOnUiThread(new ThreeCameraActivity$91$1(this, osdSecond));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInitMp4Res(int result) {

    }

    @Override
    public void onRecvAudioData(byte[] data) {

    }
}
