package com.ixroto.live.fragment

/** Formats elapsed recording seconds into the landscape and portrait timer displays. */
internal fun ThreeLiveFragment.updateRecordTime(time: Long) {//format:00:00:00
	// One shared buffer is reused, so clearing it first keeps the previous time from being
	// appended to.
	recordTimeStringBuffer.setLength(0)

	val second: Long = time % 60 //second
	val hour: Long = time / 3600 //hour
	val minute: Long = time / 60 //minute
	// Values below 10 get a leading zero. For example, 75 seconds gives hour 0, minute 1, second
	// 15, shown as "00:01:15".
	if (hour < 10) {
		recordTimeStringBuffer.append("0$hour")
	} else {
		recordTimeStringBuffer.append(hour)
	}
	recordTimeStringBuffer.append(":")
	if (minute < 10) {
		recordTimeStringBuffer.append("0$minute")
	} else {
		recordTimeStringBuffer.append(minute)
	}
	recordTimeStringBuffer.append(":")
	if (second < 10) {
		recordTimeStringBuffer.append("0$second")
	} else {
		recordTimeStringBuffer.append(second)
	}
	binding.iDevInfo.tvSpRecordVideo.text = recordTimeStringBuffer
	binding.iDevInfo.tvHpRecordVideo.text = recordTimeStringBuffer

	// Stop recording once it runs longer than 600 seconds
	if (time > 600L) {
		endVideoRecord()
	}
}
