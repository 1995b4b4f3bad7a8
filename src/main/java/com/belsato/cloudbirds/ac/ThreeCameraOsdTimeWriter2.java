/*
 * Sets the OSD time over the first two lenses for its listener, by the same rule as the first
 * writer.
 */
package com.belsato.cloudbirds.ac;

class ThreeCameraOsdTimeWriter2 implements Runnable {
	final ThreeCameraOsdTimeListener2 listener;
	final int osdSecond;

	ThreeCameraOsdTimeWriter2(final ThreeCameraOsdTimeListener2 listener, final int osdSecond) {
		super();
		this.listener = listener;
		this.osdSecond = osdSecond;
	}

	@Override
	public void run() {
		// Example: 500 primes lastSeconds, 500 again and 499 are skipped, and 501 is written.
		if (this.listener.lastSeconds == 0) {
			this.listener.lastSeconds = this.osdSecond;
		} else if (this.osdSecond - this.listener.lastSeconds >= 1) {
			this.listener.lastSeconds = this.osdSecond;
			this.listener.activity.oneOsdTimeTv.setText(this.listener.activity.osdSwitch(this.osdSecond));
			this.listener.activity.twoOsdTimeTv.setText(this.listener.activity.osdSwitch(this.osdSecond));
		}
	}
}
