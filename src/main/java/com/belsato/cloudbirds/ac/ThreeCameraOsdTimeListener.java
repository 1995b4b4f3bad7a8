/*
 * Takes the live info reported each second, marks that video has arrived and stores the speed. For
 * device types with OSD time, it hands the OSD seconds to a writer on the UI thread.
 */
package com.belsato.cloudbirds.ac;

import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.LogUtil2;
import com.ixrelor.ipcam.lib.intface.RealLiveInfoInterface;

class ThreeCameraOsdTimeListener implements RealLiveInfoInterface {

    /**
     * Last OSD second shown, where 0 means none yet; only the writer reads and sets it, on the UI
     * thread.
     */
    int lastOsdSecond;
    final ThreeCameraActivity activity;

    ThreeCameraOsdTimeListener(ThreeCameraActivity activity) {
        this.activity = activity;
        this.lastOsdSecond = 0;
    }

    @Override
    public void onUpdateFpsAndOnlines(int fps, int onlineCount, int kbs, int osdSecond, int extra) {
        // Any exception is printed and that second's update is dropped.
        try {
            this.activity.videoDataIsCome = true;
            // The third argument is the one stored as the page's speed.
            this.activity.kbs2 = kbs;
            if (DeviceTypeUtil.supportsOsdTime(this.activity.cameraMate.dev_type)) {
                LogUtil2.error("" + osdSecond);
                this.activity.runOnUiThread(new ThreeCameraOsdTimeWriter(this, osdSecond));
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
