/*
 * Scans device storage for saved pictures and videos and shows them on a two-page pager, with a
 * selection mode for deleting them. onPhotoData and onVideoData scan on doAsync worker threads and
 * fill the companion vectors photos and videos, which are shared by every instance and read
 * through the static getters. Each change is announced by posting Opera.SaveRefresh with the page
 * index on EventBus2, and incoming SaveResult, SaveSelect, SaveDeletePhoto and SaveDeleteVideo
 * events are handled on the main thread. Each entry's isCheckOrVisi holds its selection state: -1
 * outside selection mode, 0 unchecked and 1 checked. onAction enters selection mode, onSelectAll
 * toggles every entry on the current page, and onDone leaves the mode and restores the normal
 * header.
 */
package com.belsato.cloudbirds.fm.save

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.ViewPager
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.adapter.SavePageAdapter
import com.belsato.cloudbirds.ui.dialog.SureDialog
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.BasePager
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import androidx.fragment.app.Fragment
import com.belsato.own.app.Opera
import com.belsato.own.box.AppState
import com.belsato.own.box.DateUtil
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LoadingUtil
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.box.StatusBarUtil
import com.belsato.own.box.ViewUtils
import com.belsato.own.md.mate.PhotoMate
import com.belsato.own.md.mate.VideoMate
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textSizeDimen
import org.jetbrains.anko.uiThread
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.Vector

/**
 * Implements OnPageChangeListener so that swiping between pages restyles the tab header the same
 * way tapping a tab does.
 */
class SaveFM: BaseFM(), ViewPager.OnPageChangeListener {

    /**
     * Order matters: index 0 is the photo page and index 1 the video page, and every currentItem
     * check below treats 0 as photos and any other value as videos.
     */
    private val fms by lazy { arrayOf<BaseFM>(SavePhotoFM.newInstance(), SaveVideoFM.newInstance()) }
    private val adapter by lazy { SavePageAdapter(childFragmentManager, fms) }
    /**
     * True after onSelectAll has checked every entry on the page; the next press unchecks them
     * all. onDone resets it, so the first press after entering selection mode always checks
     * everything.
     */
    private var select = false
    private var disposing = false
    var oneTime = 0 //延迟加载
    var twoTime = 800
    var search = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy.
        EventBus2.of(_mActivity).register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fm_save, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<BasePager>(R.id.fmSavePager).adapter = adapter
        view.findViewById<BasePager>(R.id.fmSavePager).addOnPageChangeListener(this)
        // Setting currentItem to a different page also fires onPageSelected, which calls onPhoto
        // again; the repeat only reapplies the same visibility and text sizes.
        view.findViewById<TextView>(R.id.fmSavePhoto).setOnClickListener {
            view.findViewById<BasePager>(R.id.fmSavePager).currentItem = 0
            this@SaveFM.onPhoto()
        }

        view.findViewById<TextView>(R.id.fmSaveVideo).setOnClickListener {
            view.findViewById<BasePager>(R.id.fmSavePager).currentItem = 1
            this@SaveFM.onVideo()
        }

        // The back arrow is hidden by onAction during selection mode and shown again by onDone.
        ViewUtils.ViewVisibility.show(view.findViewById<ImageView>(R.id.fmGoBack))
        // Back closes the whole hosting activity rather than popping this fragment.
        view.findViewById<ImageView>(R.id.fmGoBack).setOnClickListener { _mActivity.finish() }
        view.findViewById<ImageView>(R.id.fmSaveAction).setOnClickListener { this@SaveFM.onAction() }
        view.findViewById<TextView>(R.id.fmSaveAll).setOnClickListener { this@SaveFM.onSelectAll() }
        view.findViewById<TextView>(R.id.fmSaveDone).setOnClickListener { this@SaveFM.onDone() }
        // The whole delete row is the click target, not just its icon or label.
        view.findViewById<LinearLayout>(R.id.fmSaveDeleteLayout).setOnClickListener { this@SaveFM.onDelete() }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs on every return to this screen: restyles the status bar, posts MainBg(2) to the
        // host, then checks the storage permission, which also starts the first scan.
        LogUtil2.log("-----Save onSupportVisible")
        StatusBarUtil.setBackground(_mActivity, R.drawable.shape_camera_other_top)
        StatusBarUtil.setStyle(_mActivity)
        EventBus2.of(_mActivity).post(Opera.MainBg(2))

        // When the permission is already held, a scan starts only for a list that is still empty,
        // so coming back to the screen reuses the last scan.
        showPermissionDialog()

    }

    override fun onDestroyView() {
        // The done button is visible only in selection mode, so leaving mid-selection runs onDone
        // first; that puts the flags back to -1 and posts MainBottom(true).
        if (view!!.findViewById<TextView>(R.id.fmSaveDone).visibility == View.VISIBLE) this@SaveFM.onDone()
        view?.findViewById<BasePager>(R.id.fmSavePager)?.removeOnPageChangeListener(this)
        // Posted whether or not selection mode was active, so the host's bottom bar is shown again
        // once this view goes away.
        EventBus2.of(_mActivity).post(Opera.MainBottom(true))
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus2.of(_mActivity).unregister(this)
        super.onDestroy()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Keeps the tab header in step with swipes; page 0 is photos and any other page is videos.
        if (position == 0) this@SaveFM.onPhoto() else this@SaveFM.onVideo()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // EventBus
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(event: Opera.SaveResult) {
        // A SaveResult event rescans storage: page 0 rebuilds photos, any other page rebuilds
        // videos.
        if (event.page == 0) this@SaveFM.onPhotoData() else this@SaveFM.onVideoData()
    }

    /**
     * Recounts the checked entries of the given page and updates the hint and delete button. With
     * 3 checked photos, the hint is fm_save_photo_select filled with 3, the icon becomes
     * delete_yes and the label turns blue; with 0 checked, it falls back to fm_save_empty,
     * delete_no and grey.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(event: Opera.SaveSelect) {
        if (event.page == 0) {
            val hint = this@SaveFM.onPhotoCollect()
            if (hint > 0) {
                view?.findViewById<TextView>(R.id.fmSaveHint)?.text = String.format(getString(R.string.fm_save_photo_select), hint)
                view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_yes)
                view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#2275FF"))
            } else {
                view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
                view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
                view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
            }
        } else {
            val hint = this@SaveFM.onVideoCollect()
            if (hint > 0) {
                view?.findViewById<TextView>(R.id.fmSaveHint)?.text = String.format(getString(R.string.fm_save_video_select), hint)
                view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_yes)
                view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#2275FF"))
            } else {
                view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
                view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
                view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
            }
        }
    }

    /**
     * Handles the SaveDeletePhoto event, the same event type that onDelete hands to SureDialog.
     * The loading indicator stays up until the worker thread has rebuilt photos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(event: Opera.SaveDeletePhoto) {
        LoadingUtil.show(_mActivity)
        doAsync {
            // temp gathers every checked picture for deletion, while check rebuilds each date
            // group from its unchecked pictures only.
            val temp = ArrayList<VideoMate>()
            val check = ArrayList<PhotoMate>(photos.size)
            photos.forEach {
                val col = ArrayList<VideoMate>()
                it.mates.forEach { temp2 -> if (temp2.isCheckOrVisi == 1) temp.add(temp2) else col.add(temp2) }
                // A group whose pictures were all checked is dropped instead of kept empty. For
                // example, a group of 3 with 2 checked becomes a group of 1, and a group of 2 with
                // both checked disappears.
                if (col.isNotEmpty()) {
                    val pm = PhotoMate()
                    pm.time = it.time
                    pm.mates = col
                    check.add(pm)
                }
            }
            // photos is replaced in place because the companion vector is the single list shared
            // with the static getters.
            photos.clear()
            photos.addAll(check)
            // uiThread only posts to the main thread, so onDone, which posts SaveRefresh(0), can
            // run while the file deletions below are still in progress on the worker.
            uiThread {
                LoadingUtil.dismiss()
                this@SaveFM.onDone()
            }
            temp.forEach {
                val file = File(it.path)
                // Files already gone are skipped, and the result of delete is not checked.
                if (file.exists()) file.delete()
            }
        }
    }

    /**
     * Handles the SaveDeleteVideo event; videos is flat, so checked entries are simply removed
     * instead of regrouped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(event: Opera.SaveDeleteVideo) {
        LoadingUtil.show(_mActivity)
        doAsync {
            val temp = ArrayList<VideoMate>(videos.size)
            videos.forEach { if (it.isCheckOrVisi == 1) temp.add(it) }
            // removeAll drops every listed entry from the shared vector before the UI is refreshed
            // and the files are deleted.
            videos.removeAll(temp)
            uiThread {
                this@SaveFM.onDone()
                LoadingUtil.dismiss()
            }
            temp.forEach {
                val file = File(it.path)
                if (file.exists()) file.delete()
                // For each deleted video a Prefs entry is reset to "0". Its key is
                // "video_download", then the hostType when there is one, then the entry's time
                // formatted with this pattern and stripped of all spaces, giving a
                // yyyy-MM-ddHH:mm:ss shaped string.
                val mFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA)
                val timeKey = mFormat.format(Date(it.time)).toString().replace(" ", "")
                // onVideoFilterFile sets hostType to "-1" for files whose path lacks either "TF_"
                // or "type"; those entries, and any with a null hostType, use the key without it.
                if(it.hostType != null && it.hostType != "-1") {
                    Prefs.putString("video_download" + it.hostType + timeKey, "0")
                }else {
                    Prefs.putString("video_download" + timeKey, "0")
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 选择相册
    ///////////////////////////////////////////////////////////////////////////

    private fun onPhoto() {
        // Marks the photo tab as current: its underline is shown and its label gets the larger
        // text_title size, while the video tab gets text_body. onVideo is the mirror image.
        view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewUtils.ViewVisibility.show(it) }
        view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSavePhoto)?.let { it.textSizeDimen = R.dimen.text_title }
        view?.findViewById<TextView>(R.id.fmSaveVideo)?.let { it.textSizeDimen = R.dimen.text_body }
    }

    private fun onVideo() {
        view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewUtils.ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSavePhoto)?.let { it.textSizeDimen = R.dimen.text_body }
        view?.findViewById<TextView>(R.id.fmSaveVideo)?.let { it.textSizeDimen = R.dimen.text_title }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 顶部操作
    ///////////////////////////////////////////////////////////////////////////

    private fun onAction() {
        // Enters selection mode: swiping is switched off through onNoScroll(true), the tabs,
        // underlines, action icon and back arrow are hidden, the select-all, done, hint and delete
        // controls are shown, and MainBottom(false) is posted to the host.
        view?.findViewById<BasePager>(R.id.fmSavePager)?.onNoScroll(true)
        view?.findViewById<TextView>(R.id.fmSavePhoto)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSaveVideo)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmSaveAction)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmGoBack)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSaveAll)?.let { ViewUtils.ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveDone)?.let { ViewUtils.ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveHint)?.let { ViewUtils.ViewVisibility.show(it) }
        view?.findViewById<LinearLayout>(R.id.fmSaveDeleteLayout)?.let { ViewUtils.ViewVisibility.show(it) }
        EventBus2.of(_mActivity).post(Opera.MainBottom(false))
        // On an empty page, select-all is dimmed to half alpha and made unclickable and the flags
        // are left alone. Otherwise every entry on the page is flagged 0 so the page draws
        // unchecked boxes, and a refresh is posted.
        when (view?.findViewById<BasePager>(R.id.fmSavePager)?.currentItem) {
            0 -> {
                if(photos.isEmpty()){
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.alpha = 0.5f
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.isClickable = false
                }else{
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.alpha = 1f
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.isClickable = true
                    this@SaveFM.onPhotoFlag(0)
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
                }
            }
            else -> {
                if(videos.isEmpty()){
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.alpha = 0.5f
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.isClickable = false
                }else{
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.alpha = 1f
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.isClickable = true
                    this@SaveFM.onVideoFlag(0)
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 底部操作
    ///////////////////////////////////////////////////////////////////////////

    private fun onSelectAll() {
        // The tab labels are hidden during selection mode, so this acts on whichever page was
        // current when onAction ran. It toggles on select; for example, with date groups of 4 and
        // 3 pictures, the first press flags all 7 and fills the hint with 7, and the second press
        // flags all 0 and resets the hint.
        when (view?.findViewById<BasePager>(R.id.fmSavePager)?.currentItem) {
            0 -> {
                if (select) {
                    this@SaveFM.onPhotoFlag(0)
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
                    select = false
                } else {
                    this@SaveFM.onPhotoFlag(1)
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = String.format(getString(R.string.fm_save_photo_select), this@SaveFM.onPhotoCollect())
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_yes)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#2275FF"))
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
                    select = true
                }
            }
            else -> {
                if (select) {
                    this@SaveFM.onVideoFlag(0)
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
                    select = false
                } else {
                    this@SaveFM.onVideoFlag(1)
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = String.format(getString(R.string.fm_save_video_select), this@SaveFM.onVideoCollect())
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_yes)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#2275FF"))
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
                    select = true
                }
            }
        }
    }

    /**
     * Leaves selection mode; it is also called by both delete handlers and by onDestroyView. Only
     * the current page's entries are set back to -1, matching onAction, which flags only the
     * current page.
     */
    fun onDone() {
        select = false
        view?.findViewById<BasePager>(R.id.fmSavePager)?.onNoScroll(false)
        when (view?.findViewById<BasePager>(R.id.fmSavePager)?.currentItem) {
            0 -> {
                view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewUtils.ViewVisibility.show(it) }
                view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewUtils.ViewVisibility.hide(it) }
                this@SaveFM.onPhotoFlag(-1)
                EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
            }
            else -> {
                view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewUtils.ViewVisibility.hide(it) }
                view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewUtils.ViewVisibility.show(it) }
                this@SaveFM.onVideoFlag(-1)
                EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
            }
        }
        view?.findViewById<TextView>(R.id.fmSavePhoto)?.let { ViewUtils.ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveVideo)?.let { ViewUtils.ViewVisibility.show(it) }
        // The hint is reset to fm_save_empty before being hidden, so the next onAction opens with
        // the empty text rather than a stale count.
        view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
        view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
        view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
        view?.findViewById<ImageView>(R.id.fmSaveAction)?.let { ViewUtils.ViewVisibility.show(it) }
        view?.findViewById<ImageView>(R.id.fmGoBack)?.let { ViewUtils.ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveAll)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSaveDone)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSaveHint)?.let { ViewUtils.ViewVisibility.hide(it) }
        view?.findViewById<LinearLayout>(R.id.fmSaveDeleteLayout)?.let { ViewUtils.ViewVisibility.hide(it) }
        EventBus2.of(_mActivity).post(Opera.MainBottom(true))
    }

    /**
     * The confirmation dialog opens only when at least one entry is checked; with nothing checked,
     * a shared message dialog asks the user to select first.
     */
    private fun onDelete() {
        when (view?.findViewById<BasePager>(R.id.fmSavePager)?.currentItem) {
            0 -> {
                if (onPhotoCollect() > 0) {
                    SureDialog(_mActivity, 0, R.string.host_delete_tp_file, 0, 0, Opera.SaveDeletePhoto())
                } else {
                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.album_no_select_photo))
                }
            }
            else -> {
                if (onVideoCollect() > 0) {
                    SureDialog(_mActivity, 0, R.string.host_delete_sp_file, 0, 0, Opera.SaveDeleteVideo())
                } else {
                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.album_no_select_video))
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 照片
    ///////////////////////////////////////////////////////////////////////////

    @Synchronized
    fun onPhotoData() {
        // Calls alternate between two delays on the worker thread before the scan starts. The
        // first call (search false) waits twoTime, 800 ms; the next waits oneTime, 0 ms; and so
        // on. @Synchronized keeps the alternation consistent between concurrent callers.
        val delay = if (search) oneTime else twoTime
        // search is flipped before the worker starts, so a second call made right away picks the
        // other delay.
        search = !search
        doAsync {
            Thread.sleep(delay.toLong())
            // Every scan from this method locks the object returned by
            // SaveFMForReal.getPhotoList2(), so two scans started close together run their clear
            // and refill of photos one after the other.
            synchronized(SaveFMForReal.getPhotoList2()) {
                if (photos.size > 0) photos.clear()
                val store = AppState.getStoragePath(_mActivity)
                if (store == null) {
                    // With no storage path, photos stays cleared and only the message is shown,
                    // and the refresh below still runs.
                    IoCtrl.showSharedDialog(_mActivity, getText(R.string.insert_sdcare).toString())
                } else {
                    val temps = this@SaveFM.getPictures(store)
                    if (temps != null && temps.isNotEmpty()) {
                        // Sorting newest first before grouping makes the date groups appear newest
                        // to oldest, and the pictures inside each group keep that order too.
                        Collections.sort(temps, TimeComparator())
                        temps.forEach { temp ->
                            val date = DateUtil.formatDate(Date(temp.time))
                            // The group key is the DateUtil.formatDate string of the picture's
                            // time, found by a linear search, so grouping takes time proportional
                            // to pictures times groups.
                            var hasDate: PhotoMate? = null
                            for (mate in photos) {
                                if (mate.time == date) {
                                    hasDate = mate
                                    break
                                }
                            }
                            if (hasDate != null) {
                                hasDate!!.mates.add(temp)
                            } else {
                                val mate = PhotoMate()
                                mate.time = date
                                mate.mates = ArrayList(1)
                                mate.mates.add(temp)
                                photos.add(mate)
                            }
                        }
                    }
                }
                // Posted on every path, including the no-storage case, so the photo page always
                // redraws after a scan.
                EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
            }
        }
    }

    private fun getPictures(root: String):ArrayList<VideoMate>? {
        // Returns null when the root cannot be listed, which File.listFiles reports for a
        // non-directory or an I/O error; callers treat null as having nothing to show.
        val rootFiles = File(root).listFiles() ?: return null
        val list = ArrayList<VideoMate>()
        onPhotoFilterFile(list, rootFiles)
        // On API levels above 28, the directory from AppState.getMediaPath() is scanned too, into
        // the same list. Any exception there is swallowed so the root results are still returned.
        if(Build.VERSION.SDK_INT > 28){
            try {
                val storageUrl = AppState.getMediaPath()
                if(storageUrl != null && storageUrl.isNotEmpty()) {
                    val storageFiles = File(storageUrl).listFiles()
                    if(storageFiles != null && storageFiles.isNotEmpty()) {
                        onPhotoFilterFile(list, storageFiles)
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
        return list
    }

    private fun onPhotoFilterFile(imgData:ArrayList<VideoMate>, storageFiles:Array<File>) {

        // Only first-level directories whose names pass isContainsDid are searched, and only their
        // image subfolder. Deeper folders are not visited.
        storageFiles.forEach {
            if (it.isDirectory) {
                val dirs = it.name
                if (isContainsDid(dirs)) {
                    val coll = File(it.path + "/image/").listFiles()
                    if (coll != null) {
                        coll.forEach { temp ->
                            if (temp.isFile) {
                                // Keeps .png files except names containing "ke_" and paths ending
                                // in snapshot.png.
                                if (temp.path.endsWith(".png") && !temp.name.contains("ke_") && !temp.path.endsWith("snapshot.png")) {
                                    // The name is split at its last underscore: the part before it
                                    // is camName and the part up to ".png" is parsed as a Long
                                    // time. For example, "ABC_12345.png" gives camName "ABC" and
                                    // time 12345.
                                    val time = temp.name.substring(temp.name.lastIndexOf("_") + 1, temp.name.indexOf(".png"))
                                    val camName = temp.name.substring(0, temp.name.lastIndexOf("_"))
                                    val mate = VideoMate()
                                    mate.camName = camName
                                    mate.name = temp.name
                                    mate.path = temp.path
                                    mate.time = time.toLong()
                                    // New entries start at -1, the value meaning outside selection
                                    // mode.
                                    mate.isCheckOrVisi = -1
                                    imgData.add(mate)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts checked pictures across all date groups; onDelete and the SaveSelect handler rely on
     * this total.
     */
    private fun onPhotoCollect(): Int {
        var hint = 0
        photos.forEach { mate -> mate.mates.forEach { if (it.isCheckOrVisi == 1) hint++ } }
        return hint
    }

    /**
     * Sets the same flag on every picture in every group: -1 leaves selection mode, 0 unchecks and
     * 1 checks.
     */
    private fun onPhotoFlag(flag: Int) {
        photos.forEach { mate -> mate.mates.forEach { it.isCheckOrVisi = flag } }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 视频
    ///////////////////////////////////////////////////////////////////////////

    fun onVideoData() {
        // Unlike onPhotoData, this has no delay and no outer lock. The scan fills a local list,
        // and only the clear and refill of the shared videos vector is done under its own lock.
        doAsync {
            val loaded = ArrayList<VideoMate>()
            val store = AppState.getStoragePath(_mActivity)
            if (store == null) {
                IoCtrl.showSharedDialog(_mActivity, getString(R.string.insert_sdcare))
            } else {
                val temps = this@SaveFM.getVideos(store)
                if(temps != null) {
                    if (temps.isNotEmpty()) {
                        Collections.sort(temps, TimeComparator())
                        loaded.addAll(temps)
                    }
                }
            }
            synchronized(videos) {
                if (videos.size > 0) videos.clear()
                videos.addAll(loaded)
            }
            // The first refresh shows the list before any thumbnails exist; thumbnails are then
            // filled in one by one on this worker thread.
            EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
            //每加载几张缩略图刷新一次列表
            var len = 0
            // Thumbnails are made only for mode 0 entries, since _CLOUD files are tagged mode 1.
            // len counts them, and a refresh is posted after every sixth, because len must exceed
            // 5. For example, 14 mode 0 entries give refreshes after the 6th and 12th, plus the
            // final one.
            for (it in loaded) {
                if (it.mode == 0) {
                    it.bitmap = AppState.getVideoThumbnail(it.path)
                    len++
                    if (len > 5) {
                        EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
                        len = 0
                    }
                }
            }
            EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
        }
    }

    private fun getVideos(root: String):ArrayList<VideoMate>? {
        // Same flow as getPictures: null when the root cannot be listed, plus a guarded second
        // pass over the media path on API levels above 28.
        val rootFiles = File(root).listFiles() ?: return null
        val list = ArrayList<VideoMate>()
        onVideoFilterFile(list, rootFiles)
        if(Build.VERSION.SDK_INT > 28){
            try {
                val storageUrl = AppState.getMediaPath()
                if(storageUrl != null && storageUrl.isNotEmpty()) {
                    val storageFiles = File(storageUrl).listFiles()
                    if(storageFiles != null && storageFiles.isNotEmpty()) {
                        onVideoFilterFile(list, storageFiles)
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
        return list
    }

    private fun onVideoFilterFile(imgData:ArrayList<VideoMate>, storageFiles:Array<File>) {
        // Only the video subfolder of directories that pass isContainsDid is searched. Each file
        // goes through one of two naming schemes, and the first scheme is tried first.
        storageFiles.forEach {
            if (it.isDirectory) {
                val dirs = it.name
                if (isContainsDid(dirs)) {
                    val coll = File(it.path + "/video/").listFiles()
                    if (coll != null) {
                        coll.forEach { temp ->
                            if (temp.isFile) {
                                // Scheme one covers .mp4 files whose path contains "_CLOUD" and
                                // whose name lacks "ke_". name and camName are the text before
                                // "_CLOUD", the time is the part after the last underscore, and
                                // mode is 1. For example, "ABC_CLOUD_12345.mp4" gives "ABC" and
                                // 12345.
                                if (!temp.name.contains("ke_") && temp.path.endsWith(".mp4") && temp.path.contains("_CLOUD")) {
                                    val time = temp.name.substring(temp.name.lastIndexOf("_") + 1, temp.name.indexOf(".mp4"))
                                    if (temp.name.lastIndexOf("_") >= 0) {
                                        val aName = temp.name.substring(0, temp.name.indexOf("_CLOUD"))
                                        val mate = VideoMate()
                                        mate.name = aName
                                        mate.path = temp.path
                                        mate.camName = aName
                                        // An empty time part leaves mate.time at its default
                                        // instead of failing in toLong.
                                        if (time.isNotEmpty()) {
                                            mate.time = time.toLong()
                                        }
                                        mate.isCheckOrVisi = -1
                                        mate.mode = 1
                                        imgData.add(mate)
                                    }
                                } else {
                                    // return@forEach ends the work for this file only, so scanning
                                    // goes on with the next file.
                                    if (temp.name.contains("ke_")) return@forEach
                                    if (!temp.path.endsWith(".mp4")) return@forEach
                                    val time = temp.name.substring(temp.name.lastIndexOf("_") + 1, temp.name.indexOf(".mp4"))
                                    if (temp.name.lastIndexOf("_") < 0) return@forEach
                                    // camName is cut from the name at the last "type" when the
                                    // path has both "TF_" and "type", at the last "TF_" when it
                                    // has only "TF_", and otherwise at the last underscore.
                                    val camName = if (temp.path.contains("TF_") && temp.path.contains("type")) {
                                        temp.name.substring(0, temp.name.lastIndexOf("type"))
                                    } else {
                                        if (temp.path.contains("TF_")) {
                                            temp.name.substring(0, temp.name.lastIndexOf("TF_"))
                                        } else {
                                            temp.name.substring(0, temp.name.lastIndexOf("_"))
                                        }
                                    }
                                    if (temp.name.lastIndexOf("_") >= 0) {
                                        val aName = camName
                                        val mate = VideoMate()
                                        mate.name = aName
                                        mate.path = temp.path
                                        mate.camName = aName
                                        mate.time = time.toLong()
                                        mate.isCheckOrVisi = -1
                                        mate.mode = 0
                                        // hostType is the text between the last "type" and the
                                        // last "TF_". For example, "ABCtype3TF_12345.mp4" gives
                                        // camName "ABC", hostType "3" and time 12345.
                                        mate.hostType = if (temp.path.contains("TF_") && temp.path.contains("type")) {
                                            temp.name.substring(temp.name.lastIndexOf("type") + 4, temp.name.lastIndexOf("TF_"))
                                        } else {
                                            "-1"
                                        }
                                        // The test is on the full path, so it also sees the
                                        // directory name. Files under folders named with the
                                        // "KEEP-" prefix, or with any prefix that contains "BFEP",
                                        // get type 1.
                                        mate.type = if (temp.path.contains("KEEP")) {
                                            1
                                        } else if (temp.path.contains("BFEP")) {
                                            1
                                        } else {
                                            0
                                        }
                                        imgData.add(mate)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts checked videos; the list is flat, so no group loop is needed.
     */
    private fun onVideoCollect(): Int {
        var hint = 0
        videos.forEach { if (it.isCheckOrVisi == 1) hint++ }
        return hint
    }

    private fun onVideoFlag(flag: Int) {
        // Sets the same flag on every video: -1 leaves selection mode, 0 unchecks and 1 checks.
        if (videos.size > 0) videos.forEach { it.isCheckOrVisi = flag }
    }

    companion object {
        /**
         * The lists belong to the companion, so they are shared by every SaveFM and outlive any
         * one fragment; this is why showPermissionDialog rescans only when a list is empty.
         */
        val photos by lazy { Vector<PhotoMate>() }
        val videos by lazy { Vector<VideoMate>() }

        /**
         * newInstance stores each new instance here, so it refers to the most recently created
         * SaveFM.
         */
        lateinit var fragmentn: Fragment

        fun newInstance(bundle: Bundle = Bundle()): SaveFM {
            return SaveFM().apply {
                arguments = bundle
                fragmentn = this
            }
        }

        /**
         * 要求回传的数据为空时，返回null
         */
        @JvmStatic
        fun getPhotoList(i: Int): PhotoMate? {
            // Returns the date group at index i, or null when i is not below the group count.
            return if(photos.size > 0 && photos.size > i) photos[i]
            else null
        }

        @JvmStatic
        fun getVideoBean(i: Int): VideoMate? {
            // Range-checked on both ends, so a negative or too-large index returns null.
            return if(i in 0 until videos.size) videos[i]
            else null
        }

        @JvmStatic
        fun getVideoListSize(): Int {
            return videos.size
        }
    }

    //按时间倒序
    class TimeComparator : Comparator<VideoMate> {
        /**
         * Orders newest first: times 5 and 9 sort as 9, then 5. Equal times return 0, and
         * Collections.sort is stable, so ties keep their listing order.
         */
        override fun compare(lhs: VideoMate, rhs: VideoMate): Int {
            return if (lhs.time > rhs.time) -1 else if (lhs.time < rhs.time) 1 else 0
        }
    }

    private fun showPermissionDialog() {
        // Without WRITE_EXTERNAL_STORAGE, a dialog explains the need. Cancel only dismisses it,
        // and OK requests the permission with code 203, which onRequestPermissionsResult matches.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            val dialog = ConfirmDialog2()
            dialog.show(requireContext(), getString(R.string.host_gggg_dev_tip), getString(R.string.media_permission_hine),
                getString(R.string.cancel) ,getString(R.string.ok), {dialog.dismiss()}, {
                    dialog.dismiss()
                    ActivityCompat.requestPermissions(_mActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 203)
                })

        } else {
            // With the permission held, only an empty list is rescanned, so lists that are already
            // loaded are not rebuilt on every return.
            if (photos.size < 1) {
                this@SaveFM.onPhotoData()
            }
            if (videos.size < 1) {
                this@SaveFM.onVideoData()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The body runs once per permission string, and only grantResults[0] is checked. With the
        // single permission requested in showPermissionDialog, a grant starts one photo scan and
        // one video scan.
        for (permission in permissions) {
            if (requestCode == 203) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil2.log("---- 相册也申请了媒体权限")
                    this@SaveFM.onPhotoData()
                    this@SaveFM.onVideoData()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * True when the directory name contains any of the fixed prefixes, each ending in a hyphen.
     * This is a contains test, not a starts-with test, so a prefix anywhere in the name counts:
     * "XBFEPA-1" matches through "BFEPA-".
     */
    private fun isContainsDid(name: String): Boolean {
        return (name.contains("EWLK-")
                || name.contains("MATE-")
                || name.contains("AIOT-")
                || name.contains("ZSYAS-")
                || name.contains("KEEP-")
                || name.contains("MNET-")
                || name.contains("BFEP-")
                || name.contains("CFET-")
                || name.contains("CFETA-")
                || name.contains("CFETC-")
                || name.contains("CFETD-")
                || name.contains("CFMT-")
                || name.contains("CFMTC-")
                || name.contains("CFCD-")
                || name.contains("CFCDC-")
                || name.contains("NFET-")
                || name.contains("NFETC-")
                || name.contains("BFEPA-")
                || name.contains("BFEPC-")
                || name.contains("BFEPD-")
                || name.contains("BFEPB-")
                || name.contains("CFETB-")
                || name.contains("BFEL-")
                || name.contains("BFELA-")
                || name.contains("CFEO-")
                || name.contains("CFEOA-")
                || name.contains("CFMS-")
                || name.contains("CFCS-")
                || name.contains("NFES-"))

    }
}
