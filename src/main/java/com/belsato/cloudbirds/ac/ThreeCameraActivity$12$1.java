package com.belsato.cloudbirds.ac;

import android.view.View;

import com.belsato.cloudbirds.report.EventTracker;

class ThreeCameraActivity$12$1 implements Runnable {
	final ThreeCameraActivity$12 this$1;

	ThreeCameraActivity$12$1(final ThreeCameraActivity$12 this$1) {
		super();
		this.this$1 = this$1;
	}

	@Override
	public void run() {
		boolean onLaggingStatus = this.this$1.this$0.onLaggingStatus;
		if (!onLaggingStatus || this.this$1.this$0.isPlayBackStartPlay)
			return;
		this.this$1.this$0.networkLagLayout.setVisibility(View.VISIBLE);
		this.this$1.this$0.networkLagLandLayout.setVisibility(View.VISIBLE);
		EventTracker.trackNetworkLag(this.this$1.this$0,
				this.this$1.this$0.cameraMate, "", "", "", "");

	}
}
