package com.belsato.cloudbirds.ac;

import com.belsato.own.box.DeviceTypeChecker;
import com.belsato.own.box.LogUtil;
import com.ixrelor.ipcam.lib.intface.RealLiveInfoInterface;

class ThreeCameraActivity$97 implements RealLiveInfoInterface {
	int lastSeconds;
	final ThreeCameraActivity this$0;

	ThreeCameraActivity$97(final ThreeCameraActivity this$0) {
		super();
		this.this$0 = this$0;
		this.lastSeconds = 0;
	}

	@Override
	public void onInitMp4Res(final int result) {
	}

	@Override
	public void onRecvAudioData(final byte[] audioData) {
	}

	@Override
	public void onUpdateFpsAndOnlines(final int fps, final int kbs, final int kbsSecondary, final int onlines, final int extra) {
		try {
			this.this$0.videoDataIsCome = true;
			this.this$0.kbs2 = kbsSecondary;
			if (DeviceTypeChecker.isOsdTimeType(this.this$0.cameraMate.dev_type)) {
				LogUtil.debug("" + onlines);
				this.this$0.runOnUiThread(new ThreeCameraActivity$97$1(this, onlines));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
