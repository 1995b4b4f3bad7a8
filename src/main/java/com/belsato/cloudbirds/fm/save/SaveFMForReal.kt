/*
 * Finds saved photos and videos on storage, shows them in a two-page pager (page 0 photos, page 1
 * videos), and lets the user select and delete them. Scanning looks for folders whose names carry
 * a known device prefix, under the storage path and also under the media path when the SDK is
 * above 28. It parses each file name into a VideoMate, sorts the items newest first, and keeps
 * them in two static Vectors in the companion. The fragment reacts to EventBus2 events: SaveResult
 * reloads a page, SaveSelect recounts the selection, SaveDeletePhoto and SaveDeleteVideo delete,
 * and SaveRefresh is posted after each change. Each item's isCheckOrVisi is -1 outside select
 * mode, 0 when unselected in select mode and 1 when selected; onAction enters select mode and
 * onDone leaves it.
 */
package com.belsato.cloudbirds.fm.save

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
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
import com.belsato.own.box.view.ViewVisibility
import com.belsato.own.md.mate.PhotoMate
import com.belsato.own.md.mate.VideoMate
import java.io.File
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Vector
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textSizeDimen
import org.jetbrains.anko.uiThread

/**
 * Acts as its own pager listener, so swiping restyles the tabs the same way the tab clicks do.
 */
class SaveFMForReal : BaseFM(), ViewPager.OnPageChangeListener {
    /**
     * Array order fixes the page indexes used everywhere below: 0 is the photo page and 1 is the
     * video page.
     */
    private val fms: Array<BaseFM> by lazy { arrayOf<BaseFM>(SavePhotoFMForReal.newInstance(), SaveVideoFMForReal.newInstance()) }
    private val adapter: SavePageAdapter by lazy { SavePageAdapter(this.childFragmentManager, fms) }
    /**
     * Optional filter read from the DID argument; when it is non-empty, only device folders whose
     * names contain it are scanned.
     */
    private var did: String? = null
    private var from: String? = null
    private var hasRequestPermission: Boolean = false
    /**
     * Set by onDone and cleared by onAction, so onDestroyView skips its own reset once onDone has
     * already run for the current select mode.
     */
    private var disposing: Boolean = false
    /**
     * Select-all toggle state. onSelectAll flips it and onDone resets it, so the next select-all
     * after leaving select mode always selects.
     */
    private var select: Boolean = false

    /**
     * Shared state for every instance: the photo groups and the video list live here so other
     * classes can read them through the static accessors.
     */
    companion object {
        private val photos: Vector<PhotoMate> by lazy { Vector<PhotoMate>() }
        private val videos: Vector<VideoMate> by lazy { Vector<VideoMate>() }
        lateinit var fragmentn: Fragment

        fun getPhotoList2(): Vector<PhotoMate> {
            return photos
        }

        fun getVideoList(): Vector<VideoMate> {
            return videos
        }

        /**
         * Each new instance clears both lists, so data from an earlier screen never shows before
         * the first reload. fragmentn always points at the most recently created instance.
         */
        fun newInstance(bundle: Bundle): SaveFMForReal {
            val fm = SaveFMForReal()
            fm.arguments = bundle
            fragmentn = fm
            if (photos != null) {
                photos.clear()
            }
            if (videos != null) {
                videos.clear()
            }
            return fm
        }

        /**
         * Returns null when position is at or past the end of the list, including when the list is
         * empty.
         */
        @JvmStatic
        fun getPhotoList(position: Int): PhotoMate? {
            return when {
                getPhotoList2().size > 0 && getPhotoList2().size > position -> getPhotoList2()[position]
                else -> null
            }
        }

        /**
         * Any position outside 0 until size, negative ones included, gives null instead of an
         * index error.
         */
        @JvmStatic
        fun getVideoBean(position: Int): VideoMate? {
            return when (position) {
                in 0 until getVideoList().size -> getVideoList()[position]
                else -> null
            }
        }

        @JvmStatic
        fun getVideoListSize(): Int {
            return getVideoList().size
        }
    }
    /**
     * Delays in milliseconds that onPhotoData alternates between, switched by search.
     */
    var oneTime = 0
    var twoTime = 800
    var search = false

    /**
     * Registers on the activity's bus here and unregisters in onDestroy, so the subscribers keep
     * working even while the view is torn down and rebuilt. A missing argument bundle is caught
     * and only printed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus2.of(_mActivity).register(this)
        try {
            did = arguments!!.get("DID") as String?
            from = arguments!!.get("FROM") as String?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fm_save, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every click lambda looks the pager up again on each call, so it always acts on the
        // current view.
        view.findViewById<BasePager>(R.id.fmSavePager).setAdapter(adapter)
        view.findViewById<BasePager>(R.id.fmSavePager).addOnPageChangeListener(this)
        view.findViewById<TextView>(R.id.fmSavePhoto).setOnClickListener {
            view.findViewById<BasePager>(R.id.fmSavePager).setCurrentItem(0)
            onPhoto()
        }
        view.findViewById<TextView>(R.id.fmSaveVideo).setOnClickListener {
            view.findViewById<BasePager>(R.id.fmSavePager).setCurrentItem(1)
            onVideo()
        }
        view.findViewById<ImageView>(R.id.fmSaveAction).setOnClickListener { onAction() }
        view.findViewById<TextView>(R.id.fmSaveAll).setOnClickListener { onSelectAll() }
        view.findViewById<TextView>(R.id.fmSaveDone).setOnClickListener { onDone() }
        view.findViewById<LinearLayout>(R.id.fmSaveDeleteLayout).setOnClickListener { onDelete() }
        view.findViewById<ImageView>(R.id.fmGoBack).setOnClickListener { _mActivity.finish() }
        ViewVisibility.show(view.findViewById<ImageView>(R.id.fmGoBack))
    }

    /**
     * Runs each time the page becomes visible. Besides styling the status bar, it starts the
     * permission check, which also triggers the first data load.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        LogUtil2.log("-----Save onSupportVisible")
        StatusBarUtil.setBackground(_mActivity, R.drawable.shape_camera_other_top)
        StatusBarUtil.setStyle(_mActivity)
        EventBus2.of(_mActivity).post(Opera.MainBg(2))
        showPermissionDialog()

    }

    /**
     * Leaving the screen in select mode would leave the host's bottom bar hidden (onAction posts
     * MainBottom(false)), so onDone runs here unless it has already run.
     */
    override fun onDestroyView() {
        if (!disposing) {
            onDone()
        }
        view?.findViewById<BasePager>(R.id.fmSavePager)?.removeOnPageChangeListener(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus2.of(_mActivity).unregister(this)
        super.onDestroy()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Every page other than 0 is treated as the video page.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> {
                onPhoto()
            }
            else -> {
                onVideo()
            }
        }
    }

    /**
     * Reload request from a page: page 0 rescans photos and any other value rescans videos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(event: Opera.SaveResult) {
        when (event.page) {
            0 -> {
                onPhotoData()
            }
            else -> {
                onVideoData()
            }
        }
    }

    /**
     * Sent after an item is toggled. The hint shows the count, and the delete icon and text switch
     * to their active look only when at least one item is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(o: Opera.SaveSelect) {
        when (o.page) {
            0 -> {
                val selectNum = onPhotoCollect()
                if (selectNum > 0) {
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = String.format(getString(R.string.fm_save_photo_select), selectNum)
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_yes)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#2275FF"))
                } else {
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
                }
            }
            else -> {
                val selectNum = onVideoCollect()
                if (selectNum > 0) {
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = String.format(getString(R.string.fm_save_video_select), selectNum)
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_yes)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#2275FF"))
                } else {
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
                }
            }
        }
    }

    /**
     * Rebuilds the photo groups from only the unchecked items, on a worker thread. For example, a
     * group with 3 pictures, 2 of them checked, becomes a new group with 1 picture, and a group
     * whose pictures are all checked is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(o: Opera.SaveDeletePhoto) {
        LoadingUtil.show(_mActivity)
        doAsync {
            val deleteList = ArrayList<VideoMate>()
            val newList = ArrayList<PhotoMate>(getPhotoList2().size)
            getPhotoList2().forEach {
                val childList = ArrayList<VideoMate>()
                it.mates.forEach { pic ->
                    if (pic.isCheckOrVisi == 1) {
                        deleteList.add(pic)
                    } else {
                        childList.add(pic)
                    }
                }
                if (childList.isNotEmpty()) {
                    val photo = PhotoMate()
                    photo.time = it.time
                    photo.mates = childList
                    newList.add(photo)
                }
            }
            // The list is swapped in place rather than replaced, because the companion accessors
            // hand out this same Vector.
            getPhotoList2().clear()
            getPhotoList2().addAll(newList)
            SaveFM.photos.clear()
            // The UI leaves select mode before the files are removed; the file deletion carries on
            // afterwards on the worker thread, and a file that is already gone is skipped.
            uiThread {
                LoadingUtil.dismiss()
                onDone()
            }
            deleteList.forEach {
                val file = File(it.path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Removes every checked video from the shared list, then deletes its file and resets its
     * download flag in Prefs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(o: Opera.SaveDeleteVideo) {
        LoadingUtil.show(_mActivity)
        doAsync {
            // Collected first and removed with removeAll afterwards, so the Vector is not changed
            // while forEach is iterating over it.
            val deleteList = ArrayList<VideoMate>(getVideoList().size)
            getVideoList().forEach {
                if (it.isCheckOrVisi == 1) {
                    deleteList.add(it)
                }
            }
            getVideoList().removeAll(deleteList)
            uiThread {
                onDone()
                LoadingUtil.dismiss()
            }
            SaveFM.videos.clear()
            deleteList.forEach {
                val file = File(it.path)
                if (file.exists()) {
                    file.delete()
                }
                // The key uses the video's timestamp formatted with the date pattern and all
                // spaces removed, so date and time run together in the key.
                val dateName = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(Date(it.time)).toString().replace(" ", "")
                // A hostType of "-1" is what onVideoFilterFile sets for names with no type part;
                // such videos use the key without a host type, and all others put the host type
                // between the prefix and the date.
                if (it.hostType == null || it.hostType == "-1") {
                    Prefs.putString("video_download$dateName", "0")
                } else {
                    Prefs.putString("video_download" + it.hostType + dateName, "0")
                }
            }
        }
    }
    /**
     * The active tab gets the underline and the title text size, and the other tab gets the body
     * size.
     */
    private fun onPhoto() {
        view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewVisibility.show(it) }
        view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSavePhoto)?.let { it.textSizeDimen = R.dimen.text_title }
        view?.findViewById<TextView>(R.id.fmSaveVideo)?.let { it.textSizeDimen = R.dimen.text_body }
    }

    private fun onVideo() {
        view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSavePhoto)?.let { it.textSizeDimen = R.dimen.text_body }
        view?.findViewById<TextView>(R.id.fmSaveVideo)?.let { it.textSizeDimen = R.dimen.text_title }
    }

    /**
     * 操作
     */
    private fun onAction() {
        // Cleared so that onDestroyView calls onDone again if the view is destroyed during this
        // select mode.
        disposing = false
        // Stops paging so the selection stays on one list until onDone turns scrolling back on.
        view?.findViewById<BasePager>(R.id.fmSavePager)?.onNoScroll(true)

        view?.findViewById<TextView>(R.id.fmSavePhoto)?.let { ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSaveVideo)?.let { ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmSaveAction)?.let { ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSaveAll)?.let { ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveDone)?.let { ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveHint)?.let { ViewVisibility.show(it) }
        view?.findViewById<LinearLayout>(R.id.fmSaveDeleteLayout)?.let { ViewVisibility.show(it) }
        view?.findViewById<ImageView>(R.id.fmGoBack)?.let { ViewVisibility.hide(it) }

        EventBus2.of(_mActivity).post(Opera.MainBottom(false))
        // Only the current page's items move to 0 (visible but unselected). With an empty list,
        // select-all is dimmed and made not clickable, and no flags change.
        when (view?.findViewById<BasePager>(R.id.fmSavePager)?.currentItem) {
            0 -> {
                if (getPhotoList2().isEmpty()) {
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.alpha = 0.5f
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.isClickable = false
                } else {
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.alpha = 1f
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.isClickable = true
                    onPhotoFlag(0)
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
                }
            }
            else -> {
                if (getVideoList().isEmpty()) {
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.alpha = 0.5f
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.isClickable = false
                } else {
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.alpha = 1f
                    view?.findViewById<TextView>(R.id.fmSaveAll)?.isClickable = true
                    onVideoFlag(0)
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
                }
            }
        }
    }

    /**
     * Toggles between selecting every item on the current page (flag 1) and clearing them all
     * (flag 0), updating the hint count and the delete button look to match.
     */
    private fun onSelectAll() {
        when (view?.findViewById<BasePager>(R.id.fmSavePager)?.currentItem) {
            0 -> {
                if (select) {
                    onPhotoFlag(0)
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
                    select = false
                } else {
                    onPhotoFlag(1)
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = String.format(getString(R.string.fm_save_photo_select), onPhotoCollect())
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_yes)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#2275FF"))
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
                    select = true
                }
            }
            else -> {
                if (select) {
                    onVideoFlag(0)
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
                    select = false
                } else {
                    onVideoFlag(1)
                    view?.findViewById<TextView>(R.id.fmSaveHint)?.text = String.format(getString(R.string.fm_save_video_select), onVideoCollect())
                    view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_yes)
                    view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#2275FF"))
                    EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
                    select = true
                }
            }
        }
    }

    /**
     * Restores the normal view. Setting the flags to -1 and posting SaveRefresh lets the current
     * page drop its selection marks. MainBottom(true) undoes the MainBottom(false) posted by
     * onAction.
     */
    fun onDone() {
        // Marks that onDone has already run, so onDestroyView does not run it a second time.
        disposing = true
        select = false
        view?.findViewById<BasePager>(R.id.fmSavePager)?.onNoScroll(false)
        // Only the current page's flags are reset; items on the other page keep whatever flags
        // they had.
        when (view?.findViewById<BasePager>(R.id.fmSavePager)?.currentItem) {
            0 -> {
                view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewVisibility.show(it) }
                view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewVisibility.hide(it) }
                onPhotoFlag(-1)
                EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
            }
            else -> {
                view?.findViewById<ImageView>(R.id.fmSavePhotoLine)?.let { ViewVisibility.hide(it) }
                view?.findViewById<ImageView>(R.id.fmSaveVideoLine)?.let { ViewVisibility.show(it) }
                onVideoFlag(-1)
                EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
            }
        }
        view?.findViewById<TextView>(R.id.fmSavePhoto)?.let { ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveVideo)?.let { ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveHint)?.text = getString(R.string.fm_save_empty)
        view?.findViewById<ImageView>(R.id.selectDeleteIv)?.setImageResource(R.mipmap.delete_no)
        view?.findViewById<TextView>(R.id.selectDeleteTv)?.setTextColor(Color.parseColor("#e6e6e6"))
        view?.findViewById<ImageView>(R.id.fmSaveAction)?.let { ViewVisibility.show(it) }
        view?.findViewById<TextView>(R.id.fmSaveAll)?.let { ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSaveDone)?.let { ViewVisibility.hide(it) }
        view?.findViewById<TextView>(R.id.fmSaveHint)?.let { ViewVisibility.hide(it) }
        view?.findViewById<LinearLayout>(R.id.fmSaveDeleteLayout)?.let { ViewVisibility.hide(it) }
        view?.findViewById<ImageView>(R.id.fmGoBack)?.let { ViewVisibility.show(it) }
        EventBus2.of(_mActivity).post(Opera.MainBottom(true))
    }

    /**
     * A confirm dialog is shown only when something is selected. It is given the matching delete
     * event, which the subscribers above handle; with nothing selected, a notice is shown instead.
     */
    private fun onDelete() {
        when (view?.findViewById<BasePager>(R.id.fmSavePager)?.currentItem) {
            0 -> {
                if (onPhotoCollect() > 0) {
                    SureDialog(_mActivity, 0, R.string.host_delete_tp_file,0,0, Opera .SaveDeletePhoto())
                } else {
                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.album_no_select_photo))
                }
            }
            else -> {
                if (onVideoCollect() > 0) {
                    SureDialog(_mActivity, 0, R.string.host_delete_sp_file,0,0, Opera.SaveDeleteVideo())
                } else {
                    IoCtrl.showSharedDialog(_mActivity, getString(R.string.album_no_select_video))
                }
            }
        }
    }

    /**
     * Called on the main thread from MAIN subscribers and from onSupportVisible, so the delay
     * is slept on the worker thread, not the UI's.
     */
    @Synchronized
    private fun onPhotoData() {
        // Delays alternate: the first call waits twoTime (800 ms) and sets search, the next waits
        // oneTime (0 ms) and clears it, and so on.
        val delay = if (search) oneTime else twoTime
        search = !search
        doAsync {
            Thread.sleep(delay.toLong())
            // Holding the Vector's lock while clearing and regrouping keeps onPhotoCollect and the
            // other synchronized users from seeing a half-built list.
            synchronized(getPhotoList2()) {
                if (getPhotoList2().size > 0) {
                    getPhotoList2().clear()
                }
                val path = AppState.getStoragePath(_mActivity)

                // With no storage path, a dialog is shown and the list stays empty, but
                // SaveRefresh(0) is still posted below.
                if (path == null) {//SD不够 或者没有sd
                    IoCtrl.showSharedDialog(_mActivity, getText(R.string.insert_sdcare).toString())
                } else {
                    val list = getPictures(path)
                    if (list != null && list.isNotEmpty()) {
                        // Sorting newest first before grouping means the groups are created, and
                        // so listed, newest day first.
                        Collections.sort(list, TimeComparator())
                        list.forEach {
                            // Pictures are grouped by the label DateUtil.formatDate gives for
                            // their timestamp. The group search is a linear scan, so all pictures
                            // with the same label end up in one PhotoMate.
                            val label = DateUtil.formatDate(Date(it.time))
                            var find: PhotoMate? = null
                            for (mate in getPhotoList2()) {
                                if (mate.time == label) {
                                    find = mate
                                    break
                                }
                            }

                            if (find != null) {
                                find?.mates!!.add(it)
                            } else {
                                val group = PhotoMate()
                                group.time = label
                                group.mates = ArrayList<VideoMate>(1)
                                group.mates.add(it)
                                getPhotoList2().add(group)
                            }

                        }
                    }
                }
                EventBus2.of(_mActivity).post(Opera.SaveRefresh(0))
            }
        }
    }

    /**
     * Returns null only when the main path cannot be listed. A failure while reading the media
     * path is swallowed, so the result then holds only the main path's pictures.
     */
    private fun getPictures(path: String): ArrayList<VideoMate>? {
        val files = File(path).listFiles() ?: return null
        val data = ArrayList<VideoMate>()
        onPhotoFilterFile(data, files)
        if (Build.VERSION.SDK_INT > 28) {
            try {
                val androidPath = AppState.getMediaPath()
                if (androidPath != null && androidPath.isNotEmpty()) {
                    val filesAndroid = File(androidPath).listFiles()
                    if (filesAndroid != null && filesAndroid.isNotEmpty()) {
                        onPhotoFilterFile(data, filesAndroid)
                    }
                }
            } catch (e: Exception) {
            }
        }
        return data
    }

    /**
     * Only directories whose names carry a known device prefix are scanned, and they must also
     * contain did when did is set. Within each, the image subfolder is scanned.
     */
    private fun onPhotoFilterFile(data: ArrayList<VideoMate>, files: Array<File>) {
        files.forEach {
            if (it.isDirectory && isContainsDid(it.name)) {
                if (!TextUtils.isEmpty(did) && !it.name.contains(did!!)) {
                    return@forEach
                }
                val imgDir = File(it.path + "/image/").listFiles()
                imgDir?.run {
                    this.forEach { img ->
                        if (img.isFile && img.path.endsWith(".png") && !img.name.contains("ke_") && !img.path.endsWith("snapshot.png")) {
                            // Splits the name at its last underscore: for "Cam_123.png" the label
                            // is "123" and the camera name is "Cam". The label must be digits,
                            // since toLong is applied to it.
                            val label = img.name.substring(img.name.lastIndexOf("_") + 1, img.name.indexOf(".png"))
                            val name = img.name.substring(0, img.name.lastIndexOf("_"))
                            val chl = VideoMate()
                            chl.camName = name
                            chl.name = img.name
                            chl.path = img.path
                            chl.time = label.toLong()
                            chl.isCheckOrVisi = -1
                            data.add(chl)
                        }

                    }
                }
            }
        }
    }

    /**
     * Counts checked items across all groups; gives 0 for an empty list or outside select mode.
     */
    private fun onPhotoCollect(): Int {
        var selectNum = 0
        getPhotoList2().forEach {
            it.mates.forEach {
                if (it.isCheckOrVisi == 1) {
                    selectNum++
                }
            }
        }
        return selectNum
    }

    /**
     * Writes the same flag to every picture in every group; the -1, 0 and 1 states are the ones
     * described in the file overview.
     */
    private fun onPhotoFlag(flag: Int) {
        getPhotoList2().forEach {
            it.mates.forEach {
                it.isCheckOrVisi = flag
            }
        }
    }

    /**
     * Clears the list and reloads it on a worker thread, then posts SaveRefresh(1) so the page can
     * show the entries before any thumbnails exist.
     */
    private fun onVideoData() {

        doAsync {
            if (getVideoList().size > 0) {
                getVideoList().clear()
            }
            val path = AppState.getStoragePath(_mActivity)
            if (path == null) {//SD不够 或者没有sd
                IoCtrl.showSharedDialog(_mActivity, getString(R.string.insert_sdcare))
            } else {
                val videos = getVideos(path)
                if (videos != null && videos.isNotEmpty()) {
                    Collections.sort(videos, TimeComparator())
                    getVideoList().addAll(videos)
                }
            }
            EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
            // Load thumbnails, refreshing the list after every few loaded
            var count = 0
            // Iterates over a copy, so changes to the shared Vector during the slow thumbnail
            // loads do not disturb the loop. Only mode 0 (non-cloud) items get a thumbnail.
            ArrayList(getVideoList()).forEachIndexed { _, mate ->
                if (mate.mode == 0) {
                    mate.bitmap = AppState.getVideoThumbnail(mate.path)
                    count++
                    if (count > 5) {
                        EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
                        count = 0
                        return@forEachIndexed
                    }
                }
            }
            EventBus2.of(_mActivity).post(Opera.SaveRefresh(1))
        }
    }

    /**
     * Orders items newest first: compare with times 5 and 3 returns -1, so the item with time 5
     * comes first.
     */
    class TimeComparator : Comparator<VideoMate> {
        override fun compare(lhs: VideoMate, rhs: VideoMate): Int {
            return compareByTime(lhs, rhs)
        }

        fun compareByTime(lhs: VideoMate, rhs: VideoMate): Int {
            // Equal times give 0.
            return if (lhs.time > rhs.time) -1 else if (lhs.time < rhs.time) 1 else 0
        }
    }

    /**
     * Same shape as getPictures: null only when the main path cannot be listed, and errors on the
     * media path are ignored.
     */
    private fun getVideos(path: String): ArrayList<VideoMate>? {
        val files = File(path).listFiles() ?: return null
        val vs = ArrayList<VideoMate>()

        onVideoFilterFile(vs, files)
        if (Build.VERSION.SDK_INT > 28) {
            try {
                val androidPath = AppState.getMediaPath()
                if (androidPath != null && androidPath.isNotEmpty()) {
                    val filesAndroid = File(androidPath).listFiles()
                    if (filesAndroid != null && filesAndroid.isNotEmpty()) {
                        onVideoFilterFile(vs, filesAndroid)
                    }
                }
            } catch (e: Exception) {
            }
        }

        return vs
    }

    /**
     * Scans the video subfolder of each matching device folder for .mp4 files without "ke_". Files
     * whose path contains "_CLOUD" become mode 1; all others become mode 0.
     */
    private fun onVideoFilterFile(vs: ArrayList<VideoMate>, files: Array<File>) {
        files.forEach {
            if (it.isDirectory && isContainsDid(it.name)) {
                if (!TextUtils.isEmpty(did) && !it.name.contains(did!!)) {
                    return@forEach
                }
                val videoDir = File(it.path + "/video/").listFiles()
                videoDir?.run {
                    this.forEach { video ->
                        if (video.isFile && !video.name.contains("ke_") && video.path.endsWith(".mp4") && video.path.contains("_CLOUD")) { // cloud recordings
                            // For "X_CLOUD_123.mp4" the time is "123" (between the last underscore
                            // and .mp4) and the name is "X" (everything before "_CLOUD").
                            val tm = video.name.substring(video.name.lastIndexOf("_") + 1, video.name.indexOf(".mp4"))
                            if (video.name.lastIndexOf("_") >= 0) {
                                val name = video.name.substring(0, video.name.indexOf("_CLOUD"))
                                val chl = VideoMate()
                                chl.name = name
                                chl.path = video.path
                                chl.camName = name
                                chl.time = tm.toLong()
                                chl.isCheckOrVisi = -1
                                chl.mode = 1
                                vs.add(chl)

                            }
                        } else if (video.isFile && !video.name.contains("ke_") && video.path.endsWith(".mp4") && !video.path.contains("_CLOUD")) { // other recordings; "TF_" names may carry a host type after "type"
                            // The time is again the digits after the last underscore. The name
                            // depends on the form: "Cam_123.mp4" gives "Cam" with type "-1";
                            // "CamTF_123.mp4" gives "Cam"; "Camtype7TF_123.mp4" gives name "Cam"
                            // and host type "7".
                            val tm = video.name.substring(video.name.lastIndexOf("_") + 1, video.name.indexOf(".mp4"))
                            if (video.name.lastIndexOf("_") >= 0) {
                                var name = video.name.substring(0, video.name.lastIndexOf("_"))
                                var type = "-1"
                                if (video.path.contains("TF_") && video.path.contains("type")) {
                                    name = video.name.substring(0, video.name.lastIndexOf("type"))
                                    type = video.name.substring(video.name.lastIndexOf("type") + 4, video.name.lastIndexOf("TF_"))
                                } else if (video.path.contains("TF_")) {
                                    name = video.name.substring(0, video.name.lastIndexOf("TF_"))
                                }
                                val chl = VideoMate()
                                chl.name = name
                                chl.path = video.path
                                chl.camName = name
                                chl.time = tm.toLong()
                                chl.hostType = type
                                chl.isCheckOrVisi = -1
                                chl.mode = 0
                                // Paths containing KEEP or BFEP get type 1, and all other paths
                                // get type 0.
                                if (video.path.contains("KEEP")) {
                                    chl.type = 1
                                } else if (video.path.contains("BFEP")) {
                                    chl.type = 1
                                } else {
                                    chl.type = 0
                                }
                                vs.add(chl)

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts under the Vector's lock, so the count and the flag writes in onVideoFlag do not
     * interleave.
     */
    private fun onVideoCollect(): Int {
        var selectNum = 0
        synchronized(getVideoList()) {
            getVideoList().forEach {
                if (it.isCheckOrVisi == 1) {
                    selectNum++
                }
            }
        }
        return selectNum
    }

    /**
     * Sets the same state on every video; an empty list is left as it is.
     */
    private fun onVideoFlag(flag: Int) {
        synchronized(getVideoList()) {
            if (getVideoList().size > 0) {
                getVideoList().forEach {
                    it.isCheckOrVisi = flag
                }
            }
        }
    }


    /**
     * 检查权限
     */
    private fun showPermissionDialog() {
        // If the permission is missing, a dialog explains why it is needed and requests it on
        // confirm. If it is granted, each list is loaded only when empty, so returning to the page
        // does not rescan every time.
        val rePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        //访问SD卡权限
        val sdReadPerm = ActivityCompat.checkSelfPermission(requireContext(), rePermission)
        if (sdReadPerm != PackageManager.PERMISSION_GRANTED) {
            val confirm = ConfirmDialog2()
            confirm.show(requireContext(), getString(R.string.host_gggg_dev_tip), getString(R.string.media_permission_hine), getString(R.string.cancel), getString(R.string.ok),
                {
                    //点击取消
                    confirm.dismiss()
                },
                {
                    confirm.dismiss()
                    //申请存储权限
                    ActivityCompat.requestPermissions(_mActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 203)
                })
        } else {
            if (getPhotoList2().size < 1) {
                onPhotoData()
            }
            if (getVideoList().size < 1) {
                onVideoData()
            }
        }
    }

    /**
     * On a grant for request 203, both lists are reloaded. The check sits inside the loop over
     * permissions, so the reload runs once per permission returned, which is once for this
     * one-permission request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissions.forEach {
            if (requestCode == 203 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil2.log("----相册也申请了媒体权限")
                onPhotoData()
                onVideoData()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Whether the folder name carries one of the known device id prefixes
    private fun isContainsDid(s: String) =
            s.contains("EWLK-") || s.contains("MATE-") || s.contains("AIOT-") || s.contains("ZSYAS-")
                    || s.contains("KEEP-") || s.contains("MNET-") || s.contains("BFEP-") || s.contains("CFET-")
                    || s.contains("CFETA-") || s.contains("CFETC-") || s.contains("CFETD-") || s.contains("CFMT-")
                    || s.contains("CFMTC-") || s.contains("CFCD-") || s.contains("CFCDC-") || s.contains("NFET-")
                    || s.contains("NFETC-") || s.contains("BFEPA-") || s.contains("BFEPC-") || s.contains("BFEPD-")
                    || s.contains("BFEPB-") || s.contains("CFETB-") || s.contains("BFEL-") || s.contains("BFELA-")
                    || s.contains("CFEO-") || s.contains("CFEOA-") || s.contains("CFMS-") || s.contains("CFCS-")
                    || s.contains("NFES-")

}
