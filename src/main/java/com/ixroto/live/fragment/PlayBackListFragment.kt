/*
 * Lists a device's playback recordings and downloads a chosen one to local storage with a progress
 * dialog. A download tap computes two file paths and starts the transfer through the shared view
 * model. The total size then arrives through downLoadFileLiveData, and packet sizes arrive through
 * the download callback, where they are summed into a percentage. At 100% an IO coroutine remuxes
 * or copies the file and scans it into the media store. The UI thread then resets the counters and
 * saves the row's time as downloaded, per device and day, in DeviceInfoSp.
 */
package com.ixroto.live.fragment

import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.live.databinding.LivePlayBackListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.app.App
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDownLoadDialog
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.PlayBackListActivity
import com.ixroto.live.adapter.PlaybackFileAdapter
import com.ixroto.live.viewmode.PlayBackListViewModel
import com.sdk.debug.LogUtils
import com.sdk.media.util.MediaUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.SAvEvent2
import java.util.Calendar

class PlayBackListFragment :
    PlayBackListBasePage<LivePlayBackListFragmentBinding>() {
    /**
     * Obtained from requireActivity(), so values set here, such as nowPlayAvSent2 and
     * playBackFileFileName, are still on the same instance after the activity switches to the
     * player fragment.
     */
    private val viewMode by lazy { ViewModelProvider(requireActivity()).get(PlayBackListViewModel::class.java) }
    private val adapter by lazy { PlaybackFileAdapter() }
    var downLoadDialog: NormalDownLoadDialog? = null
    /**
     * Times of recordings already downloaded for currentSelectDayTime, stored in DeviceInfoSp as
     * this list's toString() text and parsed back in onViewBing.
     */
    private val localRecordTimeList by lazy {
        ArrayList<String>()
    }

    //正在下载的文件总大小
    private var downLoadFileSize = 0

    //当前已经下载的大小
    var nowDownLoadSize = 0

    /**
     * Target path passed to startDownLoadFile, and the source for the remux or copy once the
     * transfer finishes.
     */
    var nowDownLoadFilePath=""
    /**
     * Second path for the same file name, built by createPicPath. After finishing, both paths hold
     * the processed file, and this one is passed to the media scanner.
     */
    var copyFilePath=""

    /**
     * Keeps the finishing block to a single run while later packets still report progress of 100
     * or more. It is cleared only after the IO work completes.
     */
    private var isFinishingDownLoad = false

    override fun getViewBind(): LivePlayBackListFragmentBinding = LivePlayBackListFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        // Each new list hides the loading view and, when non-empty, is handed to the adapter. The
        // current filter type is then reapplied, which can hide the list again if nothing matches.
        viewMode.playbackLiveData.observe(this) {
            hindLoading()
            if (it.isEmpty()) {
                binding.rvPlaybackList.visibility = View.GONE
                binding.tvEmptyList.visibility = View.VISIBLE
            } else {
                binding.rvPlaybackList.visibility = View.VISIBLE
                binding.tvEmptyList.visibility = View.GONE
                adapter.addDate(it)
                fitterList(type)
            }
        }
        //获取设备功能
        viewMode.deviceInfoLiveData.observe(this) {
            // NVR devices never allow download, whatever isSupportDownLoad reports.
            adapter.canDownLoad = (
                if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) {
                    false
                } else {
                    it.isSupportDownLoad
                }
            )
            adapter.notifyDataSetChanged()
        }
        //开始下载
        viewMode.downLoadFileLiveData.observe(this) {
            // A size of -2 only shows the busy-channel message; downLoadFileSize and the dialog
            // are left unchanged.
            if (it.fileSize == -2) {
                val msg = getString(R.string.channel_busy_retry_tip)
                showErrorMsg(msg)
            } else {
                downLoadFileSize = it.fileSize
                LogUtils.e("downloadFile:需要下载的文件大小:$downLoadFileSize")
                // Any other size of zero or below closes the dialog, since no percentage can be
                // computed from it.
                if (it.fileSize <= 0) {
                    downLoadDialog?.dismiss()
                }
            }
        }

        // Packet sizes are summed on the UI thread through runOnUI, so the counters are only
        // touched there.
        viewMode.setDownLoadCallBack { _, _, _, packetSize, _, _ ->
            runOnUI {
                nowDownLoadSize += packetSize
                // Float division avoids truncating to 0, e.g. 250000 of 1000000 bytes gives 25. An
                // unknown total gives 0.
                val progress =
                    if (downLoadFileSize > 0) (nowDownLoadSize.toFloat() / downLoadFileSize * 100).toInt() else 0
                downLoadDialog?.progress(progress)
                LogUtils.e("downloadFile:数据包大小:$packetSize,nowDownLoadSize:$nowDownLoadSize,progress:$progress")
                // The >= test also catches totals that overshoot 100 when more bytes arrive than
                // were announced.
                if (progress >= 100 && !isFinishingDownLoad) {
                    isFinishingDownLoad = true
                    //文件是ts文件，先remuxer

                    lifecycle.coroutineScope.launch(Dispatchers.IO) {
                        // A TS stream is remuxed to copyFilePath and copied back. An MP4 with AAC
                        // audio is copied as is. Anything else is remuxed with the flag set to
                        // true and copied back.
                        if (MediaUtil.checkFileIsTs(nowDownLoadFilePath)) {
                            MediaUtil.remuxermp4(nowDownLoadFilePath, copyFilePath, false)
                            copyFileToAnyWhere(copyFilePath, nowDownLoadFilePath)
                        } else if (MediaUtil.checkMp4IsAAC(nowDownLoadFilePath)) {
                            //音频是AAC的，直接拷贝
                            copyFileToAnyWhere(nowDownLoadFilePath, copyFilePath)
                        } else {
                            //其余先remuxer
                            MediaUtil.remuxermp4(nowDownLoadFilePath, copyFilePath, true)
                            copyFileToAnyWhere(copyFilePath, nowDownLoadFilePath)
                        }
                        //刷新相册
                        MediaScannerConnection.scanFile(
                            App.app,
                            arrayOf(copyFilePath), arrayOf("video/mp4")
                        ) { _, _ -> }
                        // State is reset on the UI thread only after conversion and scanning, so a
                        // new download cannot start counting while the old file is still being
                        // processed.
                        runOnUI {
                            nowDownLoadSize = 0
                            isFinishingDownLoad = false
                            downLoadDialog?.dismiss()
                            showDownLoadSuccessDialog()
                        }
                    }
                }
            }
        }
        // A stop result zeroes both counters so the next download starts from 0%;
        // isFinishingDownLoad is not touched here.
        viewMode.downLoadFileStopLiveData.observe(this) {
            LogUtils.e("停止下载:${it.result}")
            nowDownLoadSize = 0
            downLoadFileSize = 0
        }
    }

    override fun onViewBing() {
        binding.rvPlaybackList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPlaybackList.adapter = adapter

        adapter.setOnItemClickListener(object : PlaybackFileAdapter.OnItemClickListener {
            override fun onItemClick(sAvEvent2: SAvEvent2) {
                viewMode.nowPlayAvSent2 = sAvEvent2
                // Display name: the day part's '-' becomes '/', the time part's '-' becomes ':',
                // and the two are joined by one space.
                viewMode.playBackFileFileName = (
                    sAvEvent2.sTimeDay.getYYYYMMDDTime()
                        .replace(
                            "-",
                            "/"
                        ) + " " + sAvEvent2.sTimeDay.getHHMMSSTime().replace("-", ":")
                )
                (requireActivity() as PlayBackListActivity).showPlayBackListPlayerFragment()
            }

            // Time and position are kept so showDownLoadSuccessDialog can mark this row. The path
            // fields are set inside createVideoFilePath before the dialog opens.
            override fun onDownLoadFileClick(sAvEvent2: SAvEvent2, time: String, position: Int) {
                downLoadTime=time
                downLoadPosition=position
                viewMode.startDownLoadFile(
                    createVideoFilePath(sAvEvent2),
                    sAvEvent2.sTimeDay,
                )
                buildDownLoadDialog()
            }

        })
        //取本地保存的录像记录
        currentSelectDayTime= System.currentTimeMillis().toYYYYMMDD_()
        // Uses today's date from the system clock as the key, not a day picked by the user.
        val spStr = DeviceInfoSp.getDeviceLocalVideoRecordList(
            viewMode.deviceInfo.did,currentSelectDayTime
        )
        if (spStr.isNotEmpty()){
            localRecordTimeList.clear()

            // Reverses ArrayList.toString(): text such as "[t1, t2]" loses its brackets and splits
            // on ", " into t1 and t2.
            localRecordTimeList.addAll(spStr.removeSurrounding("[", "]").split(
                ", "
            ))
            adapter.addLocalRecordTimeList(
                localRecordTimeList
            )
        }
    }

    /**
     * Returns nowDownLoadFilePath and, as a side effect, sets both path fields from one file name.
     */
    private fun createVideoFilePath(sAvEvent2: SAvEvent2): String {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based. MILLISECOND is not set here, so it keeps the value from
        // instance and the file name's time varies by up to 999 ms.
        calendar.set(
            sAvEvent2.sTimeDay.year.toInt(),
            sAvEvent2.sTimeDay.month - 1,
            sAvEvent2.sTimeDay.day.toInt(),
            sAvEvent2.sTimeDay.hour.toInt(),
            sAvEvent2.sTimeDay.minute.toInt(),
            sAvEvent2.sTimeDay.second.toInt()
        )
        // Name is devName, an underscore, the recording start as epoch milliseconds in the default
        // time zone, then ".mp4".
        val fileName = viewMode.deviceInfo.devName + "_" + calendar.timeInMillis + ".mp4"
        nowDownLoadFilePath=createVideoPath(fileName,viewMode.deviceInfo.did)
        copyFilePath=createPicPath(fileName,viewMode.deviceInfo.did,false)
        return nowDownLoadFilePath
    }

    private var downLoadTime=""
    private var downLoadPosition=0
    private var currentSelectDayTime=""

    /**
     * Outside taps cannot close the dialog. Cancelling it asks the view model to stop the
     * transfer.
     */
    private fun buildDownLoadDialog() {
        downLoadDialog = NormalDownLoadDialog(requireContext())
        downLoadDialog?.setCanceledOnTouchOutside(false)
        downLoadDialog?.setCancelListener {
            viewMode.stopDownLoad()
        }
        downLoadDialog?.show()
    }

    /**
     * Saves the list under currentSelectDayTime, the day taken when the view was bound, in the
     * toString() form that onViewBing parses.
     */
    fun showDownLoadSuccessDialog() {
        NormalDownloadStateDialog(requireContext()).show()
        localRecordTimeList.add(downLoadTime)
        localRecordTimeList.toJson()
        DeviceInfoSp.setDeviceLocalVideoRecordList(viewMode.deviceInfo.did, currentSelectDayTime,  localRecordTimeList.toString())
        adapter.downLoadRecordState(localRecordTimeList, downLoadPosition)
    }

    /**
     * The type is stored so later list updates in onDate reapply the same filter.
     */
    override fun fitterList(type: Int) {
        this.type = type
        val fitterEvent = adapter.fitterEvent(type)
        if (fitterEvent.isEmpty()) {
            binding.rvPlaybackList.visibility = View.GONE
            binding.tvEmptyList.visibility = View.VISIBLE
        } else {
            binding.rvPlaybackList.visibility = View.VISIBLE
            binding.tvEmptyList.visibility = View.GONE
        }
    }
}
