package com.belsato.cloudbirds.ac;

import android.view.View;

class ThreeCameraActivity$12$2 implements Runnable {
	final ThreeCameraActivity$12 this$1;

	ThreeCameraActivity$12$2(ThreeCameraActivity$12 this$1) {
		super();
		this.this$1 = this$1;
	}

	@Override
	public void run() {
		this.this$1.this$0.networkLagLayout.setVisibility(View.GONE);
		this.this$1.this$0.networkLagLandLayout.setVisibility(View.GONE);
	}
}
