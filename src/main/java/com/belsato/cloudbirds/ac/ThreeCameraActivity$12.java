package com.belsato.cloudbirds.ac;

import android.view.View;

import com.ixrelor.ipcam.lib.control.FakeLaggingInterface;

class ThreeCameraActivity$12 implements FakeLaggingInterface {
	final ThreeCameraActivity this$0;

	ThreeCameraActivity$12(final ThreeCameraActivity this$0) {
		super();
		this.this$0 = this$0;
	}

	@Override
	public void onFakeLaggingState(final boolean isLagging) {
		this.this$0.runOnUiThread(() -> applyLaggingState(isLagging));
	}

	private void applyLaggingState(boolean isLagging) {
		if (!this.this$0.isLimitSpeed)
			return;
		this.this$0.onLaggingStatus = isLagging;
		if (isLagging) {
			if (this.this$0.oneLoading.getVisibility() == View.GONE) {
				this.this$0.oneLoading.setVisibility(View.VISIBLE);
				this.this$0.twoLoading.setVisibility(View.VISIBLE);
				this.this$0.threeLoading.setVisibility(View.VISIBLE);
				//延迟显示2秒
				this.this$0.networkLagLayout.postDelayed(new ThreeCameraActivity$12$1(this), 2000);
			}
		} else {
			if (this.this$0.oneLoading.getVisibility() == View.VISIBLE) {
				this.this$0.oneLoading.setVisibility(View.GONE);
				this.this$0.twoLoading.setVisibility(View.GONE);
				this.this$0.threeLoading.setVisibility(View.GONE);
				//延迟隐藏2秒
				this.this$0.networkLagLayout.postDelayed(new ThreeCameraActivity$12$2(this), 2000);
			}
		}
	}
}
