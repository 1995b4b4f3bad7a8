/*
 * Shows both lag notices and records a network-lag event, two seconds after a lag began.
 */
package com.belsato.cloudbirds.ac;

import android.view.View;

import com.belsato.cloudbirds.report.EventTracker;

class ThreeCameraLagNoticeShow implements Runnable {
	final ThreeCameraLagListener listener;

	ThreeCameraLagNoticeShow(final ThreeCameraLagListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		// The flag is read again here, so a lag that ended within the two seconds shows nothing,
		// and neither does playback.
		boolean onLaggingStatus = this.listener.activity.onLaggingStatus;
		if (!onLaggingStatus || this.listener.activity.isPlayBackStartPlay)
			return;
		this.listener.activity.networkLagLayout.setVisibility(View.VISIBLE);
		this.listener.activity.networkLagLandLayout.setVisibility(View.VISIBLE);
		EventTracker.trackNetworkLag(this.listener.activity,
				this.listener.activity.cameraMate, "", "", "", "");

	}
}
