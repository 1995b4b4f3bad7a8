package com.belsato.cloudbirds.fm.camera

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.VolleyError
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.CloudDeleteRunningNewDialog
import com.belsato.cloudbirds.ui.dialog.CloudDownloadRunningDialog
import com.belsato.cloudbirds.ui.dialog.CloudResultDialog
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.AppletLauncher
import com.belsato.own.box.BackgroundExecutor
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.belsato.own.http.callback.HttpCallback
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.Base
import com.belsato.own.md.net.CloudDownloadBean
import com.belsato.own.md.net.CloudMonthTsBean
import com.belsato.own.md.net.CloudTsBean
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.tutk.IOTC.AVIOCTRLDEFs
import java.util.Collections
import java.util.Comparator
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM : BaseFM(), IpCamInterFace {
    private var cloudPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = ArrayList()

    private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null

    private var currentDate = ""

    private var cloudDeleteRunningNewDialog: CloudDeleteRunningNewDialog? = null

    private var downPath: String? = null

    private var cloudTsBeanList: MutableList<CloudTsBean> = ArrayList()

    private var cameraMate: CameraMate? = null

    class EventTimeComparator : Comparator<Any> {
        private var lhsEvent: AVIOCTRLDEFs.SAvEvent? = null
        private var rhsEvent: AVIOCTRLDEFs.SAvEvent? = null
        private var lhsTime: AVIOCTRLDEFs.STimeDay? = null
        private var rhsTime: AVIOCTRLDEFs.STimeDay? = null
        override fun compare(lhs: Any, rhs: Any): Int {
            lhsEvent = lhs as AVIOCTRLDEFs.SAvEvent
            rhsEvent = rhs as AVIOCTRLDEFs.SAvEvent
            lhsTime = AVIOCTRLDEFs.STimeDay(lhsEvent!!.utctime)
            rhsTime = AVIOCTRLDEFs.STimeDay(rhsEvent!!.utctime)
            // Sorts events newest first by converting each utctime to milliseconds. A later time
            // returns -1, so it goes first; equal times return 1, never 0.
            return if (lhsTime!!.getTimeInMillis() > rhsTime!!.getTimeInMillis()) -1 else 1
        }
    }

    /**
     * 云存储回放日期TS查询回调
     */
    class MonthTsCallback(private val fm: CameraPlaybackFM) : HttpCallback() {
        override fun onResponse(cloudTsBean: Any) {
            handleMonthTs(cloudTsBean as CloudMonthTsBean)
        }

        fun handleMonthTs(cloudMonthTsBean: CloudMonthTsBean) {
            super.onResponse(cloudMonthTsBean)
            if (cloudMonthTsBean.date == null) {
                // A reply with no date clears the time labels and both rule bars to zero.
                fm.get_mActivity().runOnUiThread { resetPlaybackViews(this@MonthTsCallback) }
            } else {
                // Replies for any day other than the selected one are dropped, so a slow reply for
                // an earlier choice cannot overwrite the current day. currentDate keeps dashes and
                // the server date has none, so dashes are stripped before comparing.
                if (cloudMonthTsBean.date != fm.currentDate.replace("-", "")) {
                    return
                }
                // Parsing, sorting and offset building run off the UI thread. Every view change
                // inside goes back through runOnUiThread.
                BackgroundExecutor.getInstance().execute { applyMonthTsData(cloudMonthTsBean, this@MonthTsCallback) }
            }
        }

        private fun resetPlaybackViews(callback: MonthTsCallback) {
            callback.fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
            callback.fm.view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
            callback.fm.view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
            callback.fm.view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)
            callback.fm.initRuleData()
        }

        private fun applyMonthTsData(
            cloudMonthTsBean: CloudMonthTsBean,
            callback: MonthTsCallback
        ) {
            val cloudTsDataBeanList = cloudMonthTsBean.data
            // Both lists are emptied before refilling, so repeated replies replace the day's data
            // and do not pile up.
            callback.fm.cloudPlayBackList.clear()
            callback.fm.cloudTsBeanList.clear()
            if (cloudTsDataBeanList != null && cloudTsDataBeanList.size > 0) {
                for (cloudTsDataBean in cloudTsDataBeanList) {
                    val cloudTsBeanList = cloudTsDataBean.list
                    callback.fm.cloudTsBeanList.addAll(cloudTsBeanList)
                    for (cloudTsBean in cloudTsBeanList) {
                        // Every segment in a group inherits that group's playUrl.
                        cloudTsBean.playUri = cloudTsDataBean.playUrl
                        val tslt = cloudTsBean.tslt
                        val tsltSec = tslt.toInt()
                        val ts = cloudTsBean.ts
                        val event: AVIOCTRLDEFs.SAvEvent
                        if (!TextUtils.isEmpty(ts)) {
                            // ts holds one leading digit followed by HHmmss
                            val prefixStr = ts.substring(0, 1)
                            val hourStr = ts.substring(1, 3)
                            val minuteStr = ts.substring(3, 5)
                            val secondStr = ts.substring(5, 7)
                            val timeSecond =
                                hourStr.toInt() * 60 * 60 + minuteStr.toInt() * 60 + secondStr.toInt()
                            event = AVIOCTRLDEFs.SAvEvent(0, prefixStr.toInt(), timeSecond, tsltSec, 0)
                        } else {
                            LogUtil.debug("----出现TS为空")
                            // An empty ts still adds an event, placed at second 0 with prefix 0.
                            event = AVIOCTRLDEFs.SAvEvent(0, 0, 0, tsltSec, 0)
                        }
                        // thumbpath holds the play URL. The offset loop below uses it to group
                        // segments that belong to the same stream.
                        event.thumbpath = cloudTsDataBean.playUrl
                        callback.fm.cloudPlayBackList.add(event)
                    }
                }

                // Any exception while sorting or building offsets is only printed. In that case
                // the rule bar and menu are not refreshed.
                try {
                    if (callback.fm.cloudPlayBackList.size > 0) {
                        // Segments are ordered by ascending secindex before offsets are computed.
                        // The offsets depend on this order.
                        Collections.sort(
                            callback.fm.cloudPlayBackList, kotlin.Comparator
                        { lhs: AVIOCTRLDEFs.SAvEvent, rhs: AVIOCTRLDEFs.SAvEvent ->
                            return@Comparator compareSecIndex(lhs, rhs)
                        })
                        val cloudRecord = ArrayList<AVIOCTRLDEFs.SAvEvent>()
                        cloudRecord.addAll(callback.fm.cloudPlayBackList)
                        // A lone segment starts at offset 0 and ends at its own duration.
                        if (callback.fm.cloudPlayBackList.size == 1) {
                            val event = callback.fm.cloudPlayBackList[0]
                            event.playtime = 0
                            event.endProgressIndex = event.duration
                            event.channel = 0
                        } else {
                            // Each segment's playtime is the sum of the durations of earlier
                            // segments with the same thumbpath. For example, durations 10, 20 and
                            // 30 on one URL give playtimes 0, 10 and 30. The scan stops at the
                            // first entry with an equal secindex. Segments with a null thumbpath
                            // never add time and get playtime 0.
                            for (i in callback.fm.cloudPlayBackList.indices) {
                                val event = callback.fm.cloudPlayBackList[i]
                                var recordingTime = 0
                                for (j in callback.fm.cloudPlayBackList.indices) {
                                    val _event = callback.fm.cloudPlayBackList[j]
                                    if (event.thumbpath != null && _event.thumbpath != null && event.thumbpath == _event.thumbpath) {
                                        if (event.secindex == _event.secindex) break
                                        recordingTime += _event.duration
                                    }
                                }
                                event.playtime = recordingTime
                                event.endProgressIndex = event.duration
                            }
                        }
                        callback.fm.get_mActivity().runOnUiThread { refreshPlaybackRuleAndMenu(callback) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // A null or empty data list means the day has no recordings.
                callback.fm._mActivity.runOnUiThread { showNoRecordState(callback) }
            }
        }

        private fun compareSecIndex(lhs: AVIOCTRLDEFs.SAvEvent, rhs: AVIOCTRLDEFs.SAvEvent): Int {
            return lhs.secindex - rhs.secindex
        }

        private fun refreshPlaybackRuleAndMenu(callback: MonthTsCallback) {
            callback.fm.initRuleData()
            callback.fm.cloudMenuClickable(true)
        }

        private fun showNoRecordState(callback: MonthTsCallback) {
            // The loading dialog is dismissed once and its reference is cleared.
            if (callback.fm.loadCloudProgressDialogMesg != null) {
                callback.fm.loadCloudProgressDialogMesg!!.dismiss()
                callback.fm.loadCloudProgressDialogMesg = null
            }
            callback.fm.cloudMenuClickable(false)
            callback.fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
            callback.fm.view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
            callback.fm.view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
            callback.fm.view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)
            callback.fm.initRuleData()
            callback.fm.visibleBackgroud()
            IoCtrl.showToast(callback.fm.get_mActivity(), callback.fm.getString(R.string.live_day_no_record))
        }

        override fun onErrorResponse(volleyError: VolleyError) {
            super.onErrorResponse(volleyError)
        }
    }

    class CloudDeleteCallback(private val fm: CameraPlaybackFM) : HttpCallback() {
        override fun onResponse(response: Any) {
            handleDeleteResponse(response as Base)
        }

        fun handleDeleteResponse(base: Base) {
            super.onResponse(base)
            val code = base.code
            if (fm.cloudDeleteRunningNewDialog != null) {
                fm.cloudDeleteRunningNewDialog!!.dismissDialog()
            } else {
                LogUtil.error("---云存储cloudDeleteRunningNewDialog is null")
            }
            LogUtil.debug("---删除云存储：$code")
            // A missing or non-zero code shows result dialog 3. Code 0 shows dialog 2 and disables
            // both snapshot controls.
            if (code == null || code != 0) {
                CloudResultDialog(fm.get_mActivity(), 3)
            } else {
                CloudResultDialog(fm.get_mActivity(), 2)
                fm.view!!.findViewById<TextView>(R.id.cloudSnapshotTv).isEnabled = false
                fm.view!!.findViewById<ImageView>(R.id.playbackLandSnapshotIv).isEnabled = false
            }
        }

        override fun onErrorResponse(volleyError: VolleyError) {
            super.onErrorResponse(volleyError)
            LogUtil.debug("---删除云存储出错：$volleyError")
        }
    }

    class CloudDownloadCallback(private val fm: CameraPlaybackFM) : HttpCallback() {
        override fun onResponse(response: Any) {
            handleDownloadResponse(response as CloudDownloadBean)
        }

        fun handleDownloadResponse(cloudDownloadBean: CloudDownloadBean) {
            super.onResponse(cloudDownloadBean)
            val code = cloudDownloadBean.code
            // A missing or non-zero code ends the handler here, and the video is not resumed.
            if (code == null || code != 0) return
            if (cloudDownloadBean.data != null && cloudDownloadBean.data.size > 0) {
                var downloadPath = AppletLauncher.ImageSaver.getStoragePath(fm.get_mActivity(), fm.cameraMate!!.did)
                if (downloadPath != null) {
                    if (fm.cloudDownloadRunningDialog != null) {
                        fm.cloudDownloadRunningDialog = null
                    }
                    // The camera name and downPath are appended directly to the storage path, with
                    // no separator added.
                    downloadPath += fm.cameraMate!!.name + fm.downPath
                    fm.cloudDownloadRunningDialog = CloudDownloadRunningDialog(
                        fm.get_mActivity(),
                        downloadPath, cloudDownloadBean.data
                    )
                } else {
                    IoCtrl.showToast(fm.get_mActivity(), fm.getString(R.string.insert_sdcare))
                    // Playback resumes whenever a download cannot start.
                    fm.view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
                }
            } else {
                fm.view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
            }
        }

        override fun onErrorResponse(volleyError: VolleyError) {
            super.onErrorResponse(volleyError)
            LogUtil.debug("---下载云存储出错：$volleyError")
        }
    }

    companion object Factory {
        private var did: String = ""

        fun newInstance(
            bundle: Bundle = Bundle()
        ): CameraPlaybackFM {
            // The given bundle, empty by default, becomes the fragment's arguments.
            val fragment = CameraPlaybackFM()
            fragment.arguments = bundle
            return fragment
        }

        fun getDid(): String {
            return did
        }
    }
}
