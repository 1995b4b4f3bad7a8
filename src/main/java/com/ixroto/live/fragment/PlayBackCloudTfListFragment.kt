/*
 * Lists a device's cloud playback events, marks the day's locally recorded times, and lets the
 * user open an event in the player page or download its clip. Both view models are scoped to the
 * host activity, so the selected event and device info are shared with the activity's other
 * fragments. playbackLiveData fills the adapter, and each new batch reapplies the stored filter
 * type. A download first stores the event, then downLoadTs asks LiveViewModel for a clip URL, then
 * showDownLoadM3u8Dialog downloads it and shows a result dialog.
 */
package com.ixroto.live.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.live.databinding.LivePlayBackListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDownLoadDialog
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.live.PlayBackListActivity
import com.ixroto.live.adapter.PlaybackFileAdapter
import com.ixroto.live.viewmode.LiveViewModel
import com.ixroto.live.viewmode.PlayBackListViewModel
import ppcs.sdk.cmd.SAvEvent2

/**
 * 云录像播放回放页
 */
class PlayBackCloudTfListFragment:
    PlayBackListBasePage<LivePlayBackListFragmentBinding>() {

    /**
     * Shared with the host activity; here it is used only to request the cloud download URL.
     */
    private val liveViewModel by lazy {
        ViewModelProvider(requireActivity())[LiveViewModel::class.java]
    }

    /**
     * Holds the selected event, the display file name and the device info used for the
     * local-record lookup and downloads.
     */
    private val viewMode by lazy {
        ViewModelProvider(requireActivity())[PlayBackListViewModel::class.java]
    }

    /**
     * Kept in a field so the completion callback can dismiss it; each new download replaces it.
     */
    private var m3U8DownLoadDialog: NormalDownLoadDialog? = null

    /**
     * canDownLoad is set before the adapter is first used, so it applies from the first bind.
     */
    private val adapter by lazy {
        val playbackFileAdapter = PlaybackFileAdapter()
        playbackFileAdapter.canDownLoad = true
        return@lazy playbackFileAdapter
    }

    /**
     * Time strings parsed from the stored local record list for the current day.
     */
    private val localRecordTimeList by lazy { ArrayList<String>() }
    private var downLoadTime = ""
    private var downLoadPosition = 0
    private var currentSelectDayTime = "" // 当前选择时间的缓存

    override fun getViewBind(): LivePlayBackListFragmentBinding {
        return LivePlayBackListFragmentBinding.inflate(layoutInflater)
    }

    override fun onViewBing() {
        // Sets up the list, the row callbacks and the local-record markers; the markers are read
        // once, when the view is bound.
        binding.rvPlaybackList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPlaybackList.adapter = adapter
        adapter.setOnItemClickListener(object : PlaybackFileAdapter.OnItemClickListener{
            override fun onItemClick(sAvEvent2: SAvEvent2) {
                // The selected event and its display name are stored before switching, so the
                // player fragment opens with them already set. Dashes in the date part become '/',
                // dashes in the time part become ':', and the two parts are joined by a space.
                viewMode.nowPlayAvSent2 = sAvEvent2
                viewMode.playBackFileFileName = "${
                    sAvEvent2.sTimeDay.getYYYYMMDDTime().replace("-","/")
                } ${sAvEvent2.sTimeDay.getHHMMSSTime().replace("-",":")}"
                (requireActivity() as PlayBackListActivity).showPlayBackListPlayerFragment()
            }

            override fun onDownLoadFileClick(sAvEvent2: SAvEvent2, time: String, position: Int) {
                // downLoadTs shows the loading indicator again; only its failure and completion
                // callbacks hide it.
                showLoading()
                downLoadTime = time
                downLoadPosition = position
                viewMode.nowPlayAvSent2 = sAvEvent2
                downLoadTs()
            }
        })

        // Built from the system clock, so only today's local records are looked up.
        currentSelectDayTime = System.currentTimeMillis().toYYYYMMDD_()
        val localVideoRecordList = DeviceInfoSp.getDeviceLocalVideoRecordList(
            viewMode.deviceInfo.did,
            currentSelectDayTime
        )

        if (localVideoRecordList.isNotEmpty()) {
            //去掉首尾的中括号后，用", "来进行分割
            val flag = localVideoRecordList.removeSurrounding("[", "]").split(", ")
            // Clearing first keeps repeated binds from duplicating entries.
            localRecordTimeList.clear()
            localRecordTimeList.addAll(ArrayList(flag))

            adapter.addLocalRecordTimeList(localRecordTimeList)
        }
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // Each emission hides the loading indicator; an empty batch shows the empty view and skips
        // the filter.
        viewMode.playbackLiveData.observe(this) {
            hindLoading()
            if (it.isEmpty()) {
                binding.rvPlaybackList.visibility = View.GONE
                binding.tvEmptyList.visibility = View.VISIBLE
            } else {
                binding.rvPlaybackList.visibility = View.VISIBLE
                binding.tvEmptyList.visibility = View.GONE

                for (event in it) {
                    val timeDay = event.sTimeDay
                }

                // The adapter gets a reversed view of the emitted list, not a copy. fitterList
                // then reapplies the last chosen filter and may hide the list again.
                adapter.addDate(it.asReversed())
                fitterList(type)
            }
        }
    }

    override fun fitterList(type: Int) {
        // Stores the type so the next data batch reuses it. Visibility follows the filtered
        // result, not the full list.
        this.type = type
        adapter
            .fitterEvent(type)
            .apply {
                if (isEmpty()) {
                    binding.rvPlaybackList.visibility = View.GONE
                    binding.tvEmptyList.visibility = View.VISIBLE
                } else {
                    binding.rvPlaybackList.visibility = View.VISIBLE
                    binding.tvEmptyList.visibility = View.GONE
                }
            }
    }

    /**
     * 下载云卡
     */
    private fun downLoadTs() {
        // The catch covers a tag that is not a Ts, which makes the cast throw, and any other
        // synchronous failure.
        try {
            val avSent2 = viewMode.nowPlayAvSent2
            var url = ""
            var ts = ""
            var tslt = ""
            // With no selected event, the request still goes out with empty url, ts and tslt.
            if (avSent2 != null) {
                val tsTag: Ts = avSent2.tag as Ts
                ts = tsTag.ts
                tslt = tsTag.tslt
                // Builds year, then month and day each padded to two digits: month 3 and day 7
                // give "0307" after the year.
                url = "${avSent2.sTimeDay.year.toInt()}${
                    if (avSent2.sTimeDay.month >= 10)
                        avSent2.sTimeDay.month.toInt()
                    else
                        "0${avSent2.sTimeDay.month.toInt()}"
                }${
                    if (avSent2.sTimeDay.day >= 10)
                        avSent2.sTimeDay.day.toInt()
                    else
                        "0${avSent2.sTimeDay.day.toInt()}"
                }"
            }

            showLoading()
            // The callbacks run in order: success with data, failure with a message, then
            // completion. An empty tsUrl on success is shown as a download failure.
            liveViewModel.getCloudCardDownTs(
                url,
                ts,
                tslt,
                { data ->
                    if (data.tsUrl.isNullOrEmpty()) {
                        showErrorMsg(getString(R.string.download_fail))
                    } else {
                        // The single URL is wrapped in a list because the dialog takes a list.
                        showDownLoadM3u8Dialog(mutableListOf(data.tsUrl!!))
                    }
                },
                { _, msg ->
                    showErrorMsg(msg)
                    hindLoading()
                },
                {
                    hindLoading()
                }
            )

        } catch (e: Exception) {
            e.printStackTrace()
            showErrorMsg(getString(R.string.this_time_no_playback))
        }
    }

    private fun showDownLoadM3u8Dialog(tsUrl: MutableList<String>) {
        // A new dialog is created on every call, replacing the previous reference.
        m3U8DownLoadDialog = NormalDownLoadDialog(requireContext())
        m3U8DownLoadDialog!!.createDownLoadInfo(
            tsUrl,
            viewMode.deviceInfo.did,
            viewMode.deviceInfo.devName
        ) { isSuccess, filePath ->
            m3U8DownLoadDialog?.dismiss()
            if (isSuccess) {
                val downloadStateDialog = NormalDownloadStateDialog(requireContext())
                downloadStateDialog.show()
            } else {
                // On failure, the state dialog's icon, description, title and colors are all set
                // before show; on success it keeps its defaults.
                val downloadStateDialog = NormalDownloadStateDialog(requireContext())
                downloadStateDialog.setIcon(R.mipmap.ic_no_big)
                downloadStateDialog.setDes(getString(R.string.place_again_one))
                downloadStateDialog.setTitle(getString(R.string.video_download_fail))

                downloadStateDialog.setTitleTextColor(
                    requireContext().getColor(R.color.color_ff2525)
                )

                downloadStateDialog.setSureTextColor(
                    requireContext().getColor(R.color.color_333333)
                )
                downloadStateDialog.show()
            }
        }
        // Shown only after the result callback is registered.
        m3U8DownLoadDialog?.show()
    }
}
