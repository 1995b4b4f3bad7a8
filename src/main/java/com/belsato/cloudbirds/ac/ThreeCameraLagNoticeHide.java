/*
 * Hides both lag notices, upright and landscape, two seconds after a lag ends; it does not check
 * whether a new lag has begun.
 */
package com.belsato.cloudbirds.ac;

import android.view.View;

class ThreeCameraLagNoticeHide implements Runnable {
	final ThreeCameraLagListener listener;

	ThreeCameraLagNoticeHide(ThreeCameraLagListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.networkLagLayout.setVisibility(View.GONE);
		this.listener.activity.networkLagLandLayout.setVisibility(View.GONE);
	}
}
