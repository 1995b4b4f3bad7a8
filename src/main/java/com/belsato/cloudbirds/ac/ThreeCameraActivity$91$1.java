package com.belsato.cloudbirds.ac;

class ThreeCameraActivity$91$1 implements Runnable {
    final ThreeCameraActivity$91 this$1;
    final int val$second;

    ThreeCameraActivity$91$1(ThreeCameraActivity$91 liveInfo, int second) {
        this.this$1 = liveInfo;
        this.val$second = second;


    }

    @Override
    public void run() {
        if (this.this$1.lastOsdSecond == 0) {
            this.this$1.lastOsdSecond = this.val$second;
        } else if (this.val$second - this.this$1.lastOsdSecond >= 1) {
            this.this$1.lastOsdSecond = this.val$second;
            this.this$1.this$0.oneOsdTimeTv.setText(this.this$1.this$0.osdSwitch(this.val$second));
            this.this$1.this$0.twoOsdTimeTv.setText(this.this$1.this$0.osdSwitch(this.val$second));
        }

    }
}
