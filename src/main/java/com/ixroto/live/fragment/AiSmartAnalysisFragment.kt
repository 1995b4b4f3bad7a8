/*
 * Shows a camera snapshot passed in the arguments as bytes, uploads it for AI analysis and
 * switches among loading, result and no-result panels as the answers arrive. The bytes are decoded
 * into a bitmap, saved as a cache file in fileList, and sent through the view model's upload; its
 * first callback starts the description request, and its second fills searchVideoList. The text of
 * the last result shown and searchVideoList are later sent with the user's 1–3 accuracy feedback.
 * Each time the fragment is shown again, the bytes are decoded anew and the analysis reruns. The
 * close, back and restart buttons hand control to LiveFragment and post DisplayAiSmartAnalysis,
 * with true only for restart.
 */
package com.ixroto.live.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.live.databinding.LiveAiSmartAnalysisBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.gson.JsonArray
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.ImageDesc
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.AiAlarmFeedBackDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toHHMMSSSTR
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.live.LiveActivity
import com.ixroto.live.adapter.AiAnalysisTagAdapter
import com.ixroto.live.viewmode.AiSmartViewModel
import java.io.File
import java.time.LocalDate
import java.util.concurrent.TimeUnit

class AiSmartAnalysisFragment : BaseFragment<LiveAiSmartAnalysisBinding>() {
    private val viewMode: AiSmartViewModel by lazy {
        ViewModelProvider(this)[AiSmartViewModel::class.java]
    }
    private val deviceInfo: DeviceInfo? by lazy {
        arguments?.getParcelable("deviceInfo")
    }
    private val aiAnalysisTagAdapter: AiAnalysisTagAdapter by lazy {
        AiAnalysisTagAdapter()
    }
    /**
     * Holds the cached snapshot file to upload; it is cleared whenever new bytes are decoded, so
     * the next analysis saves the fresh bitmap instead of reusing the old file.
     */
    private val fileList = arrayListOf<File>()
    /**
     * Filled by the upload's second callback and sent with every feedback. It is reset when an
     * analysis starts.
     */
    private var searchVideoList = JsonArray()
    /**
     * Set from the last item shown in showAiAnalysisResultsView and sent with the feedback.
     */
    private var searchResult = ""
    /**
     * Kept so that onResume can decode the image again without reading the arguments.
     */
    private var byteArray: ByteArray? = null
    private var bitmap: Bitmap? = null
    /**
     * Ticks raise the progress bar by 10 each during loading; it is cancelled only when a result
     * with content arrives.
     */
    private val countTime: CountTime by lazy {
        CountTime().apply {
            setTime(9, 1, TimeUnit.SECONDS)
        }
    }

    override fun getViewBind(): LiveAiSmartAnalysisBinding {
        return LiveAiSmartAnalysisBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // This observer also writes tvGoBuyAlarm, so whichever runs last, it or the
        // AlarmTextManager text at the end of onViewBing, decides the button label.
        viewMode.deviceAiLiveDesc.observe(this) {
            binding.tvRecognition.text = it.urecognition
            binding.tvRecognitionDesc.text = it.urecognitionDesc
            binding.tvSummary.text = it.dailySumm
            binding.tvSummaryDesc.text = it.dailySummDesc
            binding.tvEvent.text = it.event
            binding.tvEventDesc.text = it.eventDesc
            binding.tvGoBuyAlarm.text = it.openBtn
        }
    }

    override fun onViewBing() {
        byteArray = arguments?.getByteArray("byteArray")
        byteArray?.let {
            bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
            binding.ivAnalysisImage.setImageBitmap(null)
            binding.ivAnalysisImage.setImageBitmap(bitmap)
            binding.ivAiImage.setImageBitmap(null)
            binding.ivAiImage.setImageBitmap(bitmap)
            // Clearing makes onSnapshotAnalysis save this new bitmap rather than upload a file
            // from an earlier image.
            fileList.clear()
        }

        binding.rvDescTags.adapter = aiAnalysisTagAdapter
        binding.rvDescTags.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // The first analysis starts as soon as the view is bound; later showings rerun it through
        // onHiddenChanged.
        onSnapshotAnalysis()

        binding.ivClose.setOnClickListener {
            // The cast requires that the host is LiveActivity and its visible fragment is a
            // LiveFragment; otherwise it throws ClassCastException.
            val liveFragment = (requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment
            liveFragment.switchLiveFragment()
            EventBusUtil.eventBus.post(Event.DisplayAiSmartAnalysis(false))
        }

        binding.llBackLive.setOnClickListener {
            val liveFragment = (requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment
            liveFragment.switchLiveFragment()
            EventBusUtil.eventBus.post(Event.DisplayAiSmartAnalysis(false))
        }

        binding.llRestartAnalysis.setOnClickListener {
            val liveFragment = (requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment
            liveFragment.switchLiveFragment()
            // Unlike close and back, restart posts true, asking for a new analysis display.
            EventBusUtil.eventBus.post(Event.DisplayAiSmartAnalysis(true))
            PointUtil.appPoint(deviceInfo, "", "", "Gjbj154", "2")
        }

        binding.tvRestartAnalysis.setOnClickListener {
            val liveFragment = (requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment
            liveFragment.switchLiveFragment()
            EventBusUtil.eventBus.post(Event.DisplayAiSmartAnalysis(true))
        }

        binding.tvGoBuyAlarm.setOnClickListener {
            deviceInfo?.let {
                // The device's support flag, read by did, picks which of the two web pages opens;
                // the same point is logged either way.
                if (DeviceInfoSp.getDeviceIsSupportAiTry(it.did)) {
                    WebViewUtil.gotoAiAlarmPop(requireContext(), it, "Gjbj153")
                } else {
                    WebViewUtil.gotoByAiAlarm(requireContext(), it, "Gjbj153")
                }
                PointUtil.appPoint(deviceInfo, "", "", "Gjbj153", "2")
            }
        }

        binding.llNotAllowed.setOnClickListener {
            // The three feedback buttons act as one single-choice group, and each opens the dialog
            // with its own level: 1, 2 or 3.
            binding.llNotAllowed.isSelected = true
            binding.llAverage.isSelected = false
            binding.llAccurate.isSelected = false
            showAiAlarmFeedBackDialog(1)
        }

        binding.llAverage.setOnClickListener {
            binding.llNotAllowed.isSelected = false
            binding.llAverage.isSelected = true
            binding.llAccurate.isSelected = false
            showAiAlarmFeedBackDialog(2)
        }

        binding.llAccurate.setOnClickListener {
            binding.llNotAllowed.isSelected = false
            binding.llAverage.isSelected = false
            binding.llAccurate.isSelected = true
            showAiAlarmFeedBackDialog(3)
        }

        // The description texts are requested only when the LiveData has no value yet, so an
        // existing value is not fetched twice.
        if (viewMode.deviceAiLiveDesc.value == null){
            viewMode.getAiLiveShow()
        }
        binding.tvGoBuyAlarm.text = AlarmTextManager.getText(requireContext(),R.string.ai_alarm_all_around)
    }


    // Uploads the current snapshot and requests an AI description of it
    private fun onSnapshotAnalysis() {
        deviceInfo?.let { info ->
            if (fileList.size == 0) {
                bitmap?.let {
                    val imagePath = it.saveToCache(info.did)
                    val imageFile = File(imagePath)
                    fileList.add(imageFile)
                }
            }

            if (fileList.size > 0) {
                showAiAnalysisLoadingView()
                // Reset before each upload so that the second callback collects only this run's
                // items.
                searchVideoList = JsonArray()
                viewMode.uploadImage(fileList, { uploadImageDesc ->
                    // An empty list means that no picture went up (the upload failed), so there is
                    // nothing to describe and no free description is used.
                    if (uploadImageDesc.size() == 0) {
                        showNoAiAnalysisResultsView()
                        return@uploadImage
                    }
                    viewMode.getfreeImageDesc(uploadImageDesc, info.did) {
                        if (it.isNotEmpty()) {
                            // Results show if any item has a description or at least one tag; for
                            // example, a single item with an empty description and no tags gives
                            // the no-result view.
                            if (it.any { imageDesc -> imageDesc.description.isNotEmpty() || imageDesc.hitVideoTags.size > 0 }) {
                                countTime.cancel()
                                showAiAnalysisResultsView(it)
                            } else {
                                showNoAiAnalysisResultsView()
                            }
                        } else {
                            showNoAiAnalysisResultsView()
                        }
                    }
                }) {
                    // Second upload callback: each item it delivers is appended for the later
                    // feedback call.
                    searchVideoList.add(it)
                }
            }
        }

    }

    private fun showAiAnalysisView() {
        // onSnapshotAnalysis may already have shown the loading view; the lines below then set the
        // same panels again and also hide tvRestartAnalysis.
        onSnapshotAnalysis()
        binding.llDescContent.visibility = View.VISIBLE
        binding.llBackLive.visibility = View.VISIBLE
        binding.rlAnalysisLoading.visibility = View.VISIBLE
        binding.llAnalysisResults.visibility = View.GONE
        binding.llNoAnalysisResults.visibility = View.GONE
        binding.tvRestartAnalysis.visibility = View.GONE
        binding.llRestartAnalysis.visibility = View.GONE
        PointUtil.appPoint(deviceInfo, "", "", "Gjbj156", "1")
    }

    private fun showAiAnalysisLoadingView() {
        binding.rlAnalysisLoading.visibility = View.VISIBLE
        binding.llDescContent.visibility = View.VISIBLE
        binding.llBackLive.visibility = View.VISIBLE
        binding.llAnalysisResults.visibility = View.GONE
        binding.llNoAnalysisResults.visibility = View.GONE
        binding.llRestartAnalysis.visibility = View.GONE
        // Progress restarts at 10 and each tick adds 10, so after three ticks it reads 40.
        binding.pbProgress.progress = 10
        countTime.call { _, _ ->
            binding.pbProgress.progress = binding.pbProgress.progress + 10
        }
        countTime.start()
    }

    private fun showNoAiAnalysisResultsView() {
        // Jumps the bar to full whether or not the timer is still running.
        binding.pbProgress.progress = 100
        binding.llNoAnalysisResults.visibility = View.VISIBLE
        binding.tvRestartAnalysis.visibility = View.VISIBLE
        binding.llDescContent.visibility = View.GONE
        binding.rlAnalysisLoading.visibility = View.GONE
        binding.llBackLive.visibility = View.GONE
        binding.llRestartAnalysis.visibility = View.GONE
    }

    private fun showAiAnalysisResultsView(listImageDesc: List<ImageDesc>) {
        binding.pbProgress.progress = 100
        binding.llAnalysisResults.visibility = View.VISIBLE
        binding.llRestartAnalysis.visibility = View.VISIBLE
        binding.llDescContent.visibility = View.GONE
        binding.rlAnalysisLoading.visibility = View.GONE
        binding.llBackLive.visibility = View.GONE
        // Selection and enabling are reset so that each new result can take exactly one feedback
        // again.
        binding.llNotAllowed.isSelected = false
        binding.llAverage.isSelected = false
        binding.llAccurate.isSelected = false
        binding.llNotAllowed.isEnabled = true
        binding.llAverage.isEnabled = true
        binding.llAccurate.isEnabled = true
        // Each item overwrites the description, time and searchResult, so the last item is what is
        // shown and sent; tags are passed to the adapter for every item that has them.
        for (imageDesc in listImageDesc) {
            binding.tvDescription.text = imageDesc.description
            // mediaId is turned into a Long and formatted as a time of day.
            binding.tvTime.text = imageDesc.mediaId.toLong().toHHMMSSSTR()
            if (imageDesc.hitVideoTags.size > 0) {
                // The tag list is only made visible here, never hidden again by this method.
                binding.rvDescTags.visibility = View.VISIBLE
                aiAnalysisTagAdapter.insterIagName(imageDesc.hitVideoTags)
            }
            // The description is joined with the string form of the tag list, e.g. "cat" and
            // ["pet"] give "cat[pet]".
            searchResult = imageDesc.description + imageDesc.hitVideoTags
        }
        PointUtil.appPoint(deviceInfo, "", "", "Gjbj152", "1")
    }

    private fun showAiAlarmFeedBackDialog(feedbackLevel: Int) {
        // A new dialog is built for each click; the listener uses the level passed in, not the
        // dialog field set below.
        val alarmFeedBackDialog = AiAlarmFeedBackDialog(requireContext())
        alarmFeedBackDialog.setClickListener {
            deviceInfo?.let { deviceInfo ->
                val ldtDate = LocalDate.now()
                // Today's local date is formatted and sent with the feedback.
                val strDate = ldtDate.toYYYYMMDD()
                viewMode.getUpAiAlarmFeedback(
                    deviceInfo.did, feedbackLevel, 4, alarmFeedBackDialog.evaluateType, alarmFeedBackDialog.getEvaluateStr(), strDate,
                    searchResult, searchVideoList
                ) {
                    // Once the feedback succeeds, all three buttons are disabled until the next
                    // result view enables them again.
                    binding.llNotAllowed.isEnabled = false
                    binding.llAverage.isEnabled = false
                    binding.llAccurate.isEnabled = false
                }
            }
        }
        alarmFeedBackDialog.feedbackLevel = feedbackLevel
        alarmFeedBackDialog.show()
        PointUtil.appPoint(deviceInfo, "", "", "Gjbj155", "2")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible; it reloads the bytes from the arguments,
        // clears fileList and starts a full new analysis.
        if (isHidden.not()){
            byteArray = arguments?.getByteArray("byteArray")
            byteArray?.let {
                bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                binding.ivAnalysisImage.setImageBitmap(null)
                binding.ivAnalysisImage.setImageBitmap(bitmap)
                binding.ivAiImage.setImageBitmap(null)
                binding.ivAiImage.setImageBitmap(bitmap)
                fileList.clear()
            }
            showAiAnalysisView()
        }
    }

    @Subscribe
    fun onAiAlarmPlayResult(event: Event.AiAlarmRefresh) {
        runOnUI {
            if (isHidden.not()){
                binding.tvGoBuyAlarm.visibility = View.GONE
                binding.llRestartAnalysis.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the stored image on resume without clearing fileList or restarting the analysis.
        byteArray?.let {
            bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
            binding.ivAnalysisImage.setImageBitmap(null)
            binding.ivAnalysisImage.setImageBitmap(bitmap)
            binding.ivAiImage.setImageBitmap(null)
            binding.ivAiImage.setImageBitmap(bitmap)
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }
}
