/*
 * Does the same work as its twin, using the other device-type check and logger.
 */
package com.belsato.cloudbirds.ac;

import com.belsato.own.box.DeviceTypeChecker;
import com.belsato.own.box.LogUtil;
import com.ixrelor.ipcam.lib.intface.RealLiveInfoInterface;

class ThreeCameraOsdTimeListener2 implements RealLiveInfoInterface {
	/**
	 * Last OSD second shown, 0 until the first report; only its writer touches it.
	 */
	int lastSeconds;
	final ThreeCameraActivity activity;

	ThreeCameraOsdTimeListener2(final ThreeCameraActivity activity) {
		super();
		this.activity = activity;
		this.lastSeconds = 0;
	}

	@Override
	public void onInitMp4Res(final int result) {
	}

	@Override
	public void onRecvAudioData(final byte[] audioData) {
	}

	@Override
	public void onUpdateFpsAndOnlines(final int fps, final int kbs, final int kbsSecondary, final int osdSecond, final int extra) {
		try {
			this.activity.videoDataIsCome = true;
			// The third argument, here named kbsSecondary, is stored; it is the same position the
			// twin stores.
			this.activity.kbs2 = kbsSecondary;
			if (DeviceTypeChecker.isOsdTimeType(this.activity.cameraMate.dev_type)) {
				LogUtil.debug("" + osdSecond);
				// The writer runs on the UI thread, because it sets text views.
				this.activity.runOnUiThread(new ThreeCameraOsdTimeWriter2(this, osdSecond));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
