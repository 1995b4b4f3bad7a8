package com.belsato.cloudbirds.fm.camera

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.VolleyError
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.report.EventTracker
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.app.Power
import com.belsato.own.http.listener.BaseResponseListener
import com.belsato.own.http.task.MapRequestTask
import com.belsato.own.box.ByteUtils
import com.belsato.own.box.DateUtil
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.belsato.own.box.PrefUtil
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.CloudMonthFlgBean
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.LanSearchData
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import java.util.ArrayList
import java.util.HashMap

class CameraPlaybackFM : BaseFM(), IpCamInterFace {

    private var cameraMate: CameraMate? = null
    private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null
    private var currentDate = ""


    private var isCloudMonflg = false   // 首次收到月标志后置为 true
    private var isTfAbnormal = false

    private var sdFreeSize = 0
    private var sdAllSize = 0
    private var sdFreePercent = 0f
    private var ivSdPlayBackCircleRed: ImageView? = null
    private var tvFreeDes: TextView? = null
    private val GET_SD_CARD_SHOW: Int

    // 月有录像天的标志， 月视图字符串
    private var cloudDayFlags = ByteArray(32)
    private var cloudYearMonthFlags: String? = null

    private val showSdStateHash: HashMap<String, Boolean> by lazy { HashMap<String, Boolean>() }

    private fun showLowSDCapacityUI() {
        try {
            val sdFreeStr: String = String.format("", sdFreePercent)
            val sdFreeUnitStr: String =  "$sdFreeStr%"
            val sdFreeDes: String = getString(R.string.sd_free_precent) + sdFreeUnitStr
            val sdFreeDesSpannable = SpannableString(sdFreeDes)
            // 给剩余容量部分按是否低于20%着色
            sdFreeDesSpannable.setSpan(
                ForegroundColorSpan(
                    if (sdFreePercent >= 20) Color.parseColor("")
                    else Color.parseColor("")
                ),
                sdFreeDes.indexOf(sdFreeUnitStr),
                sdFreeDes.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvFreeDes!!.text = sdFreeDesSpannable
            // 容量小于20%，提示剩余容量空间
            if (sdFreePercent < 20f) {
                ivSdPlayBackCircleRed!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getSdShowState(did: String) {
        val token = PrefUtil.getPref("token", "")
        val args: MutableMap<String, String> = HashMap()
        args["token"] = token
        args["did"] = did
        val bodys: MutableMap<String, String> = HashMap()
        bodys["url"] = Power.Url.SD_CARD_STATE_SHOW
        val request = MapRequestTask(webHandle, GET_SD_CARD_SHOW)
        view?.findViewById<FrameLayout>(R.id.sd_playback_des_layout)?.visibility = View.GONE
        request.execute(bodys, args)
    }

    private val webHandle: WebHandler

    override fun onLanSearch(results: ArrayList<LanSearchData>) {

    }

    override fun onCmdOut(response: P2p_Action_Response) {

    }

    override fun onVideo(response: P2p_Action_Response) {

    }

    companion object Factory {
        var did = ""
            private set

        fun newInstance(bundle: Bundle = Bundle()): CameraPlaybackFM {
            val fm = CameraPlaybackFM()
            fm.arguments = bundle
            return fm
        }

        private fun onSdStorageStateClick(
            cloudPlaybackFragment: CameraPlaybackFM,
            it: View
        ) {
            EventTracker.trackSdState(
                cloudPlaybackFragment.requireActivity(),
                cloudPlaybackFragment.getString(R.string.sd_storage_state),
                cloudPlaybackFragment.cameraMate,
                "",
                cloudPlaybackFragment.sdAllSize,
                cloudPlaybackFragment.sdFreeSize,
                cloudPlaybackFragment.cameraMate?.versionBuild ?: "",
                true
            )
            with(cloudPlaybackFragment.cameraMate!!) {
                EventTracker.trackCloudState(
                    cloudPlaybackFragment.requireActivity(),
                    did, dev_type,
                    "", "",
                    "",
                    versionBuild,
                    if (cloudstatus == "-2") "0" else "1",
                    if (AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "",
                    "", "","","", "",
                    "", ""
                )
            }
        }

        private fun onSdCloudStatusClick(
            cloudPlaybackFragment: CameraPlaybackFM,
            it: View
        ) {
            EventTracker.trackSdAction(
                cloudPlaybackFragment.requireActivity(),
                cloudPlaybackFragment.cameraMate,
                "",
                true
            )
            with(cloudPlaybackFragment.cameraMate!!) {
                EventTracker.trackCloudState(
                    cloudPlaybackFragment.requireActivity(),
                    did, dev_type,
                    "", "",
                    "",
                    versionBuild,
                    if (cloudstatus == "-2") "0" else "1",
                    if (AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "",
                    "", "","","", "",
                    "", ""
                )
            }
        }

        private fun onSdPlaybackRelieveClick(
            cloudPlaybackFragment: CameraPlaybackFM,
            it: View
        ) {
            EventTracker.trackSdState(
                cloudPlaybackFragment.requireActivity(),
                cloudPlaybackFragment.getString(R.string.sd_playback_relove),
                cloudPlaybackFragment.cameraMate!!,
                when (cloudPlaybackFragment.cameraMate!!.online) {
                    2 -> {
                        when {
                            cloudPlaybackFragment.isTfAbnormal -> {
                                ""
                            }
                            !cloudPlaybackFragment.cameraMate!!.isHasTf -> {
                                ""
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    else -> ""
                },
                cloudPlaybackFragment.sdAllSize,
                cloudPlaybackFragment.sdFreeSize,
                cloudPlaybackFragment.cameraMate?.versionBuild ?: "",
                true
                )
            with(cloudPlaybackFragment.cameraMate!!) {
                EventTracker.trackCloudState(
                    cloudPlaybackFragment.requireActivity(),
                    did,
                    dev_type,
                    "",
                    when (online) {
                    2 -> {
                        if (cloudPlaybackFragment.isTfAbnormal) ""
                        else ""
                    }
                    else -> ""
                },
                    "",
                    versionBuild,
                    if (cloudstatus == "-2") "0" else "1",
                    if (AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "",
                    "", "","","", "",
                    "", ""
                )
            }
        }

        private fun onSdCloudServiceClick(
            cloudPlaybackFragment: CameraPlaybackFM,
            it: View
        ) {
            EventTracker.trackSdAction(
                cloudPlaybackFragment.requireActivity(),
                cloudPlaybackFragment.cameraMate,
                "",
                true
            )
            with(cloudPlaybackFragment.cameraMate!!) {
                EventTracker.trackCloudState(
                    cloudPlaybackFragment.requireActivity(),
                    did, dev_type,
                    "", "",
                    "",
                    versionBuild,
                    if (cloudstatus == "-2") "0" else "1",
                    if (AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "",
                    "", "","","", "",
                    "", ""
                )
            }
        }
    }

    // 云存储按月录像标志请求的回调
    class CloudMonthCallback(private var cloudPlaybackFragment: CameraPlaybackFM) :
        BaseResponseListener<CloudMonthFlgBean>() {

        override fun onErrorResponse(volleyError: VolleyError) {
            super.onErrorResponse(volleyError)
            LogUtil.log("---获取月标识出错：$volleyError")
        }

        override fun onResponse(cloudMonthFlgBean: CloudMonthFlgBean) {
            super.onResponse(cloudMonthFlgBean)
            LogUtil.log("" + cloudMonthFlgBean)
            val errorCode = cloudMonthFlgBean.code

            cloudPlaybackFragment.cloudDayFlags = ByteArray(32)
            cloudPlaybackFragment.cloudYearMonthFlags =
                DateUtil.getDateField(
                    cloudPlaybackFragment.currentDate,
                    1
                ) +
                    DateUtil.getDateField(
                        cloudPlaybackFragment.currentDate,
                        2
                    )
            if (errorCode == 0) {
                val day = cloudMonthFlgBean.data
                if (day != null && day.size > 0) {
                    for (item in day) {
                        cloudPlaybackFragment.cloudDayFlags[item.toInt()-1] =
                            1
                    }
                    LogUtil.log("" + ByteUtils.bytesToString(cloudPlaybackFragment.cloudDayFlags))
                }
            }
            if (cloudPlaybackFragment.isCloudMonflg) return
            cloudPlaybackFragment.isCloudMonflg = true
            if (cloudPlaybackFragment.cloudDayFlags[DateUtil.getDayOfMonth(cloudPlaybackFragment.currentDate) - 1] ==
                1.toByte()
            ) {
                cloudPlaybackFragment.cloudMenuClickable(true)
                cloudPlaybackFragment.initRuleData()
                cloudPlaybackFragment.getLocalCloudListForDay()
            } else {
                cloudPlaybackFragment.cloudMenuClickable(false)
                IoCtrl.showToast(
                    cloudPlaybackFragment.get_mActivity(),
                    cloudPlaybackFragment.getString(R.string.live_day_no_record)
                )
                if (cloudPlaybackFragment.loadCloudProgressDialogMesg != null) {
                    cloudPlaybackFragment.loadCloudProgressDialogMesg!!
                        .dismiss()
                    cloudPlaybackFragment.loadCloudProgressDialogMesg = null
                }

                cloudPlaybackFragment.view!!.findViewById<TextView>(R.id.playbackTimeTv).text =
                    TimeRuleView.formatTime(0)
                cloudPlaybackFragment.view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                    TimeRuleView.formatTime(0)
                cloudPlaybackFragment.view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(
                    0
                )
                cloudPlaybackFragment.view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(
                    0
                )

                cloudPlaybackFragment.initRuleData()
                cloudPlaybackFragment.visibleBackgroud()
            }
        }
    }
}
