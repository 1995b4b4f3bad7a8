/*
 * Shows the device's local pictures or videos in a four-column grid with full-width date rows, and
 * lets the user enter an edit mode to select, delete or share items. Loading starts in getPicAlbum
 * or getVideoAlbum, which pass a storage-permission step before asking AlbumViewModel for a list;
 * the view model's mData observer then fills the adapter, and video lists are first filtered on IO
 * threads by processItems. The fragment registers itself as the view model's LocalQueryCallBack,
 * supplying queryAlbum and delAlbum for disk queries and file deletion. The adapter's data list is
 * shared state: selection, deletion, sharing and span sizing all read or change it in place, and
 * changes are followed by a notify call or checkSelectCount.
 */
package com.ixroto.media.fragment

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.media.databinding.MediaAlbumEmptyPicItemBinding
import com.belsato.cloudbirds.media.databinding.MediaAlbumEmptyVideoItemBinding
import com.belsato.cloudbirds.media.databinding.MediaAlbumFragmentBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.dialog.SureDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.onDateChanged
import com.ixroto.base.extra.openEdit
import com.ixroto.base.extra.refresh
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.base.view.QnMonthCalender
import com.ixroto.media.AlbumMainActivity
import com.ixroto.media.adapter.SelectAlbumAdapter
import com.ixroto.media.bean.Album
import com.ixroto.media.bean.AlbumItem
import com.ixroto.media.helper.deleteImgAndUpdateGallery
import com.ixroto.media.helper.filterValidVideoAlbumItem
import com.ixroto.media.helper.getLocalAlbumByType
import com.ixroto.media.helper.getVideoDuration
import com.ixroto.media.helper.parseMsgDate
import com.ixroto.media.view.AlbumSingleButton
import com.ixroto.media.viewmodel.AlbumViewModel
import com.sdk.debug.LogUtils
import java.io.File
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The lint suppression covers the whole-list notifyDataSetChanged calls in selectAll and
 * delSelectItems.
 */
@SuppressLint("NotifyDataSetChanged")
class AlbumFragment : BaseFragment<MediaAlbumFragmentBinding>(), AlbumViewModel.LocalQueryCallBack {

	/**
	 * Made unclickable while edit mode is on; the null-safe calls skip them when unset.
	 */
	private var mPicBtn: AlbumSingleButton? = null
	private var mVideoBtn: AlbumSingleButton? = null

	/**
	 * One lazy instance shared by the span lookup, the item decoration, the click listener and the
	 * selection helpers.
	 */
	private val adapter: SelectAlbumAdapter by lazy {
		SelectAlbumAdapter()
	}

	/**
	 * ViewModelProvider(this) scopes the view model to this fragment.
	 */
	private val viewMode: AlbumViewModel by lazy {
		  ViewModelProvider(this).get(AlbumViewModel::class.java)
	}

	private var queryDate: LocalDate = LocalDate.now()
	/**
	 * Starts equal to queryDate and is set back to today by the calendar's select-all action.
	 */
	private var maxDate: LocalDate = queryDate

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.isLoading.observe(this) {
            if (it) showLoading() else hindLoading()
        }
        // Edit mode hides the activity's selector layout and, through resetAlbumView, shows the
        // delete bar.
        viewMode.isEdit.observe(this) {
            if (it) {
                getString(R.string.cancel)
            }
            (requireActivity() as AlbumMainActivity).showLlSelectorLayout(!it)
            resetAlbumView(it)
        }
        viewMode.mData.observe(this) {
            // Cancelling the previous job stops an older list, for example one still waiting on
            // video durations, from overwriting a newer emission when it finishes later.
            processAlbumJob?.cancel()
            processAlbumJob = viewLifecycleOwner.lifecycleScope.launch {
                //获取到的数据整理之后进行显示
                val displayList = if(viewMode.isQueryPic) it else processItems(it).toMutableList()
                // At most one placeholder is visible: the picture one for an empty picture query,
                // the video one for an empty video query.
                MediaAlbumEmptyPicItemBinding.bind(binding.llEmptyPic.root).root.visibility = if (displayList.isEmpty() && viewMode.isQueryPic ) View.VISIBLE else View.GONE
                MediaAlbumEmptyVideoItemBinding.bind(binding.llEmptyVideo.root).root.visibility = if (displayList.isEmpty() && !viewMode.isQueryPic ) View.VISIBLE else View.GONE
                adapter.refresh(displayList)
            }
        }
		viewMode.addLocalQueryCallBack(this)
    }

    companion object{
        /**
         * Matched against Event.AlbumListChange.type in onAlbumChange.
         */
        const val REFRESH_ALBUM_PIC = 801
        const val REFRESH_ALBUM_VIDEO = 802
		const val REQUEST_ALBUM_RW = 2338
    }

    override fun onViewBing() {
        setDelView(false)
		val gridLayoutManager = GridLayoutManager(binding.recycler.context, 4, GridLayoutManager.VERTICAL, false)
        binding.recycler.layoutManager = gridLayoutManager
        binding.recycler.adapter = adapter
        binding.recycler.setHasFixedSize(true)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){

            // Date rows span all 4 columns; a picture fills 1 column (four per row) and a video
            // fills 4 (one per row). Positions past adapter.data, such as the footer added below,
            // return 1.
            override fun getSpanSize(position: Int): Int {
                return if (position < adapter.data.size) {
                    val item = adapter.data[position]
                    if (item.isTimeItem) {
                        4
                    } else {
                        if (viewMode.isQueryPic) 1 else 4
                    }
                } else {
                    1
                }
            }
        }
        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Pictures get 5dp on the right and 10dp below; videos get only 20dp below.
                if (viewMode.isQueryPic) {
                    outRect.left = 0
                    outRect.right = Screen.dip2px(adapter.context, 5f)
                    outRect.top = 0
                    outRect.bottom = Screen.dip2px(adapter.context, 10f)
                } else {
                    outRect.left = 0
                    outRect.right = 0
                    outRect.top = 0
                    outRect.bottom = Screen.dip2px(adapter.context, 20f)
                }
            }
        })
        // Date rows ignore clicks. In edit mode a click flips the item's selection and recounts;
        // otherwise it opens a preview.
        adapter.setOnItemClickListener { _, _, pos ->
            val item = adapter.data[pos]
            if (item.isTimeItem) {
                return@setOnItemClickListener
            }
            // preIndex is the adapter position, so it counts date rows too; preViewPicture passes
            // it with the full list.
            preIndex = pos
            if (item.isEdit) {
                adapter.data[pos].select = !adapter.data[pos].select
                adapter.notifyItemChanged(pos)
                checkSelectCount()
                return@setOnItemClickListener
            }
            preVideo = item.isVideo
            preViewPicture(item)

        }
        adapter.callBack = this
		val headFooter = LayoutInflater.from(adapter.context)
			.inflate(com.belsato.cloudbirds.media.R.layout.media_album_list_footer, null)
        adapter.addFooterView(headFooter)
        adapter.onDateChanged { checkSelectCount() }

        binding.llDel.setOnClickListener {
                // llDel is selected only when checkSelectCount or selectAll found or set at least
                // one selected item.
                if (binding.llDel.isSelected) {
                    showDelDialog()
                }
        }
        clickAction(binding.vCloseDevice)
		openEdit(false)
		// The picture list is loaded first.
		getPicAlbum()
    }

    /**
     * Counts selected items, updates the activity's tip text and enables the delete controls only
     * when the count is above zero.
     */
    private fun checkSelectCount() {
        val item = adapter.data.filter { it.select }
        setCountStr(item.size, item.toMutableList())
        val hasSelect: Boolean = item.isNotEmpty()
        binding.llDel.isSelected = hasSelect
        binding.ivDel.isEnabled = hasSelect
        binding.tvDel.isEnabled = hasSelect
    }

    /**
     * An empty list keeps select_content; otherwise the count is formatted, e.g. 3 selected items
     * fill select_album_count with 3. Locale.ENGLISH keeps the digits ASCII.
     */
    private fun setCountStr(count: Int, list: MutableList<AlbumItem>) {
        var content = getString(R.string.select_content)
        if (list.isNotEmpty()) {
            if (list[0].isVideo) {
                content = String.format(Locale.ENGLISH, getString(R.string.select_album_count), count)
            } else {
                content = String.format(Locale.ENGLISH, getString(R.string.select_album_count), count)
            }
        }
        (requireActivity() as AlbumMainActivity).showSelectTip(content)
    }

    private fun setDelView(show: Boolean) {
        with(binding) {
        }
    }

    private fun showCalendar() {
        val dialog: AlbumCalendarFragmentDialog = AlbumCalendarFragmentDialog.create(parentFragmentManager, this, queryDate, LocalDate.now())
        // Select-all resets the dialog and maxDate to today and asks the view model to clear its
        // time filter.
        dialog.selectAllCallBack = View.OnClickListener {
          dialog.dismiss()
            dialog.queryDate = LocalDate.now()
            maxDate = dialog.queryDate
            viewMode.resetQueryTime()
        }
        dialog.qnCalenderCallBack = (object : QnMonthCalender.QnCalenderCallBack {
            override fun onSelectDay(day: LocalDate) {
                dialog.dismiss()
                viewMode.selectTime(day.parseMsgDate())
            }

            // A day is marked when its parseMsgDate string appears in the view model's mTimeData
            // list; a null or empty list marks nothing.
            override fun isPoint(day: LocalDate): Boolean {
                val timeList = viewMode.mTimeData.value
                return if (timeList.isNullOrEmpty()) false else timeList.contains(day.parseMsgDate())
            }

            override fun onCancel() {

            }

            override fun onSureClick(day: LocalDate) {

            }

        })
        dialog.setDimAmount(0.5f)
        dialog.setCancelOutside(true)
        dialog.setWidthMatch(true)
        dialog.show()
    }

    override fun getViewBind(): MediaAlbumFragmentBinding {
    	return MediaAlbumFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Holds the coroutine processing the latest mData emission so the next emission can cancel it.
     */
    private var processAlbumJob: Job? = null

    private fun preViewPicture(path: AlbumItem) {
        if (requireActivity() is AlbumMainActivity) {
			// Videos open with the whole adapter list and the clicked position; pictures open with
			// only the clicked item.
			if (preVideo) {
				(requireActivity() as AlbumMainActivity).showPreVideoFragment(adapter.data.toList(), preIndex)
			} else {
				(requireActivity() as AlbumMainActivity).showPrePictureFragment(listOf(path))
			}
        }
    }

	fun getVideoAlbum() {
		// Returns when the fragment is not attached, as the permission step calls requireContext
		// and requireActivity.
		if (!isAdded) return
		jumpCheck {
            viewMode.getVideoList()
		}
    }

	fun getPicAlbum() {
		if (!isAdded) return
		jumpCheck {
            viewMode.getPicList()
		}
    }

	override fun isRegisterEvent(): Boolean {
		return true
	}

	private fun jumpCheck(privateJump: () -> Unit) {
		showStoragePermission(privateJump)
	}

	@SuppressLint("InlinedApi")
	private fun showStoragePermission(privateJump: () -> Unit) {
		// Android 13 and above checks READ_MEDIA_IMAGES; older versions check
		// READ_EXTERNAL_STORAGE.
		if (ActivityCompat.checkSelfPermission(requireContext(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
		) {
			// Without the permission an explanation dialog comes first; one action hands off to
			// the activity's checkPermissionAndJump and the other does nothing. The query runs
			// only when the host is AlbumMainActivity.
			showConfirmDialog(
				getString(R.string.request_storage_permission_content),
				{
					val activity = requireActivity()
					if (activity is AlbumMainActivity) activity.checkPermissionAndJump {
						privateJump()
					}
				},
					{   },getString(R.string.not_open),getString(R.string.open), R.color.color_666666 , getString(R.string.request_storage_permission_title))
		} else {
			// With the permission granted the activity's checkPermissionAndJump is still called,
			// and it decides when privateJump runs.
			val activity = requireActivity()
			if (activity is AlbumMainActivity) activity.checkPermissionAndJump {
				privateJump()
			}
		}
	}

    /**
     * Shows the delete bar in edit mode and resets the view model's time and device toggles to
     * false.
     */
    private fun resetAlbumView(show: Boolean) {
        binding.llDel.visibility = if (show) View.VISIBLE else View.GONE
		toggleAction(viewMode)
		mPicBtn?.isClickable = !show
		mVideoBtn?.isClickable = !show
    }

    private fun clickAction(v: View, editTime: Boolean = false, editDevice: Boolean = false, listener: View.OnClickListener? = null) {
		// The optional listener runs before the toggles are set to the given flags.
		v.setOnClickListener {
			listener?.onClick(it)
			toggleAction(viewMode, editTime, editDevice)
		}
    }

    private fun toggleAction(viewModel: AlbumViewModel, editTime: Boolean = false, editDevice: Boolean = false,) {
		viewModel.timeToggle(editTime)
		viewModel.deviceToggle(editDevice)
    }

	private fun editAlbumList(isEdit: Boolean) {
        LogUtils.e("---ext backBtnListen 333")
		viewMode.editMode(isEdit)
	}
    /**
     * Enters edit mode with every item cleared.
     */
    fun editBtnListen() {
		editAlbumList(true)
		selectAll(false)
    }

    fun rightBtnListen() {
        shareSelectItems()
    }

    fun rightBtn2Listen() {
        showDelDialog()
    }
	
	 /**
     * 检验条目是否都已选中
     */
	fun selectAll() {
		// Date rows are ignored. If every other item is selected, all are cleared; else all are
		// selected. For example, 2 of 5 selected gives false, so selectAll(true) runs; an empty
		// list gives true, so selectAll(false) runs.
		val result = adapter.data.all { it.select || it.isTimeItem }
		selectAll(!result)
	}
	
	/*** 全选按钮点击处理*/
	private fun selectAll(all: Boolean) {
        // Sets the delete controls directly from the new state rather than recounting.
        binding.llDel.isSelected = all
		binding.ivDel.isEnabled = all
		binding.tvDel.isEnabled = all
		adapter.data.forEachIndexed { index, item ->
			if (!adapter.data[index].isTimeItem) adapter.data[index].select = all
		}
		adapter.notifyDataSetChanged()
        LogUtils.e("---ext selectAll 222")
	}

    /*** 显示删除文件对话框*/
    private fun showDelDialog() {
		// The dialog appears only when something is selected, and its text follows the current
		// query type.
		val selectList = adapter.data.filter { it.select }

		if (selectList.isNotEmpty()) {
             val dialog = SureDialog(requireActivity())
             dialog.setTitle(getString(R.string.tip))
             dialog.setContent(getString(if(viewMode.isQueryPic) R.string.del_selected_picture else R.string.del_selected_video))
             dialog.setCancelEvent {
                 dialog.dismiss()
             }
             dialog.setSureEvent {
                 dialog.dismiss()
                 delSelectItems()
             }
             dialog.build().show()
		}
    }

    /*** 删除选中文件*/
    private fun delSelectItems() {
        val selectList = adapter.data.filter { it.select }
        if (selectList.isEmpty()) return
		// The media type is read before removal, since the list may be empty afterwards.
		val isVideo = adapter.data[0].isVideo
        adapter.data.removeAll(selectList)
		adapter.notifyDataSetChanged()
        // The list without the removed items is passed to the view model, then the same media type
        // is reloaded from disk.
        viewMode.del(adapter.data)

        if (!isVideo) {
			getPicAlbum()
        } else {
			getVideoAlbum()
        }
    }

    private fun shareSelectItems() {

        val selectList = adapter.data.filter { it.select }
        if (selectList.isEmpty()) return
        // The share type comes from the last selected item; the selected paths are serialised to
        // one JSON string for ShareFileUtil.
        val isVideo = selectList.last().isVideo
        val shareList = selectList.map { it.path }
        val filePath = shareList.toJson()
        if (isVideo) {
            with(ShareFileUtil) { filePath.shareVideo(requireActivity()) {
                showErrorMsg(it)
            } }
        } else {
            with(ShareFileUtil) { filePath.shareImg(requireActivity()) {
                showErrorMsg(it)
            } }
        }
        // Leaves edit mode after sharing has been started.
        backAction()
    }

	fun backAction() {
        LogUtils.e("---ext backBtnListen 222")
		// Back in edit mode only leaves edit mode; otherwise it closes the activity.
		if (viewMode.isEdit.value == true) {
			editAlbumList(false)
        } else {
			requireActivity().finish()
        }
    }

	/**
	 * Set by the item click listener just before preViewPicture reads them.
	 */
	private var preVideo = false
	private var preIndex = 0
	
	/**
	 * Backs the view model's disk query through getLocalAlbumByType.
	 */
	override fun queryAlbum(isPic: Boolean): MutableList<Album> {
		return getLocalAlbumByType(isPic).toMutableList()
	}

	/**
	 * Deletes the item's file with deleteImgAndUpdateGallery and returns that function's result.
	 */
	override fun delAlbum(item: AlbumItem): Boolean {
		return deleteImgAndUpdateGallery(File(item.path))
	}

	@Subscribe
	fun onAlbumChange(event: Event.AlbumListChange) {
		// Delivered because isRegisterEvent returns true; any other type value is ignored.
		when(event.type) {
			REFRESH_ALBUM_PIC -> getPicAlbum()
			REFRESH_ALBUM_VIDEO -> getVideoAlbum()
		}
	}

	//并发处理视频条目，过滤掉无效的条目
	private suspend fun processItems(items: List<AlbumItem>): List<AlbumItem> = coroutineScope {
		// 用 map 并发处理所有 item
		val deferredList = items.map { item ->
			async(Dispatchers.IO) {
				// Each item gets its own coroutine on Dispatchers.IO and coroutineScope waits for
				// all of them; awaitAll keeps input order. Non-video items pass through, and a
				// video whose filterValidVideoAlbumItem result is null is dropped by
				// filterNotNull.
				if (item.isVideo) {
					val duration = item.path.getVideoDuration()
					filterValidVideoAlbumItem(item, duration)
				} else {
					item
				}
			}
		}

		// 等待所有结果并过滤 null
		deferredList.awaitAll().filterNotNull()
	}
}
