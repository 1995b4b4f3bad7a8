package com.belsato.cloudbirds.ac;

class ThreeCameraActivity$97$1 implements Runnable {
	final ThreeCameraActivity$97 this$1;
	final int val$onlines;

	ThreeCameraActivity$97$1(final ThreeCameraActivity$97 this$1, final int val$onlines) {
		super();
		this.this$1 = this$1;
		this.val$onlines = val$onlines;
	}

	@Override
	public void run() {
		if (this.this$1.lastSeconds == 0) {
			this.this$1.lastSeconds = this.val$onlines;
		} else if (this.val$onlines - this.this$1.lastSeconds >= 1) {
			this.this$1.lastSeconds = this.val$onlines;
			this.this$1.this$0.oneOsdTimeTv.setText(this.this$1.this$0.osdSwitch(this.val$onlines));
			this.this$1.this$0.twoOsdTimeTv.setText(this.this$1.this$0.osdSwitch(this.val$onlines));
		}
	}
}
