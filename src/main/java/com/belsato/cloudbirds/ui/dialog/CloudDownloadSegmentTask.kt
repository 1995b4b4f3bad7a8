package com.belsato.cloudbirds.ui.dialog

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil2
import com.belsato.own.md.net.CloudTsBean
import com.tutk.IOTC.AVIOCTRLDEFs
import org.jetbrains.anko.AnkoAsyncContext

internal class CloudDownloadSegmentTask(private val dialog: CloudDownloadNewDialog) :
    (AnkoAsyncContext<CloudDownloadNewDialog.CloudDownloadView>) -> Unit {
    override fun invoke(worker: AnkoAsyncContext<CloudDownloadNewDialog.CloudDownloadView>) {
        // duration is in minutes. For example, 5 becomes 300 s, so the window runs from
        // now to now + 300.
        val selectedDuration = dialog.duration * 60
        val selectedTimeInSec = dialog.now
        val endTimeInSec = dialog.now + selectedDuration
        val downloadEvents = mutableListOf<AVIOCTRLDEFs.SAvEvent>()
        val downloadTsBeans = mutableListOf<CloudTsBean>()
        var foundFlag = -1
        var foundDuration = -1

        //从所选时间开始收集片段,直到覆盖所选时长
        for ((i, event) in dialog.collect.withIndex()) {
            // The first event taken either straddles the start time or starts inside the
            // window. After that, each following event is added until the summed durations reach
            // the selected length, so the last one may run past the window end. tsList is read at
            // the same index, so it must stay aligned with collect.
            if (foundFlag == -1) {
                if (event.secindex < selectedTimeInSec &&
                    event.secindex + event.duration > selectedTimeInSec ||
                    event.secindex >= selectedTimeInSec && event.secindex < endTimeInSec
                ) {
                    foundDuration = event.duration
                    downloadEvents.add(event)
                    downloadTsBeans.add(dialog.tsList[i])
                    foundFlag = i
                }
            } else {
                if (foundDuration < selectedDuration) {
                    foundDuration += event.duration
                    downloadEvents.add(event)
                    downloadTsBeans.add(dialog.tsList[i])
                }
            }
        }

        if (downloadEvents.size > 0) {
            LogUtil2.log("-----下载,size is > 0")
            // The name holds the minute count and the absolute start in ms: dayStartTime plus
            // secindex × 1000. For example, secindex 3600 adds 3600000.
            EventBus2.get(dialog.ac).post(
                Opera.RealCloudDownloadNewDialog(
                    downloadTsBeans[0].ts,
                    "$selectedDuration",
                    "_CLOUD${dialog.duration}_${dialog.dayStartTime + downloadEvents[0].secindex * 1000L}.ts"
                )
            )

            // This runs in an AnkoAsyncContext, so dialog changes are posted to the UI thread.
            dialog.ac.runOnUiThread {
                closeDialog(dialog)
            }
        } else {
            // No event overlaps the window, so a warning is shown and the dialog stays open.
            dialog.ac.runOnUiThread {
                showDownloadWarning(dialog)
            }
        }
    }

    private fun closeDialog(dialog: CloudDownloadNewDialog) {
        dialog.dismissDialog()
    }

    private fun showDownloadWarning(dialog: CloudDownloadNewDialog) {
        IoCtrl.showSharedDialog(
            dialog.ac,
            dialog.ac.getString(R.string.dl_cloud_download_warn)
        )
    }
}
