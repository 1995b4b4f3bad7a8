/*
 * Sets the OSD time over the first two lenses on the UI thread, only when the reported second is
 * later than the last one shown.
 */
package com.belsato.cloudbirds.ac;

class ThreeCameraOsdTimeWriter implements Runnable {
    final ThreeCameraOsdTimeListener listener;
    final int osdSecond;

    ThreeCameraOsdTimeWriter(ThreeCameraOsdTimeListener listener, int osdSecond) {
        this.listener = listener;
        this.osdSecond = osdSecond;


    }

    @Override
    public void run() {
        // The first value only primes the counter. Example: 100 primes it, 100 again is skipped,
        // 101 is shown, and 99 is skipped.
        if (this.listener.lastOsdSecond == 0) {
            this.listener.lastOsdSecond = this.osdSecond;
        } else if (this.osdSecond - this.listener.lastOsdSecond >= 1) {
            this.listener.lastOsdSecond = this.osdSecond;
            this.listener.activity.oneOsdTimeTv.setText(this.listener.activity.osdSwitch(this.osdSecond));
            this.listener.activity.twoOsdTimeTv.setText(this.listener.activity.osdSwitch(this.osdSecond));
        }

    }
}
