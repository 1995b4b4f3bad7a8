/*
 * Turns the stream library's simulated-lag reports into the three lenses' loading marks and a lag
 * notice, shown or hidden two seconds later, and does so only while the camera's data is limited.
 */
package com.belsato.cloudbirds.ac;

import android.view.View;

import com.ixrelor.ipcam.lib.control.FakeLaggingInterface;

class ThreeCameraLagListener implements FakeLaggingInterface {
	final ThreeCameraActivity activity;

	ThreeCameraLagListener(final ThreeCameraActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFakeLaggingState(final boolean isLagging) {
		// The views are changed only on the UI thread, so the report is applied there.
		this.activity.runOnUiThread(() -> applyLaggingState(isLagging));
	}

	private void applyLaggingState(boolean isLagging) {
		// Without a data limit every report is ignored, and onLaggingStatus keeps its old value.
		if (!this.activity.isLimitSpeed)
			return;
		this.activity.onLaggingStatus = isLagging;
		if (isLagging) {
			// The first lens's mark stands for all three, so a repeated lag report while the marks
			// show posts no second notice.
			if (this.activity.oneLoading.getVisibility() == View.GONE) {
				this.activity.oneLoading.setVisibility(View.VISIBLE);
				this.activity.twoLoading.setVisibility(View.VISIBLE);
				this.activity.threeLoading.setVisibility(View.VISIBLE);
				//延迟显示2秒
				this.activity.networkLagLayout.postDelayed(new ThreeCameraLagNoticeShow(this), 2000);
			}
		} else {
			if (this.activity.oneLoading.getVisibility() == View.VISIBLE) {
				this.activity.oneLoading.setVisibility(View.GONE);
				this.activity.twoLoading.setVisibility(View.GONE);
				this.activity.threeLoading.setVisibility(View.GONE);
				//延迟隐藏2秒
				this.activity.networkLagLayout.postDelayed(new ThreeCameraLagNoticeHide(this), 2000);
			}
		}
	}
}
