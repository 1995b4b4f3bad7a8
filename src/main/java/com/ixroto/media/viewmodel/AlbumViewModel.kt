/*
 * Holds an album screen's state as LiveData: the filter choices, the filtered item list, the time
 * and device options taken from that list, and the edit and loading flags. Media is read only
 * through a LocalQueryCallBack, which must be registered before any query can publish data. Each
 * query fetches albums from the callback and keeps those passing both filters. Pictures are
 * grouped under time headers, then refreshAlbumData publishes the list and recomputes the options.
 * Edit mode and deletion work on the list already published and republish it the same way.
 */
package com.ixroto.media.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixroto.media.bean.Album
import com.ixroto.media.bean.AlbumItem
import com.ixroto.media.bean.DeviceItem
import com.ixroto.media.helper.parseDateStr
import com.ixroto.media.helper.queryAlbumDevice
import com.ixroto.media.helper.queryAlbumTime
import kotlinx.coroutines.launch

class AlbumViewModel : ViewModel() {

    //是否在加载
    val isLoading by lazy { MutableLiveData<Boolean>() }

    //是否编辑
    val isEdit by lazy { MutableLiveData<Boolean>() }

    //时间筛选是否展开
    val mTimeToggle by lazy { MutableLiveData<Boolean>() }

    //设备筛选是否展开
    val mDeviceToggle by lazy { MutableLiveData<Boolean>() }

    //查询的时间段
    val mQueryTime by lazy { MutableLiveData<String>() }

    //查询的设备
    val mQueryDevice by lazy { MutableLiveData<String>() }

    //数据
    val mData by lazy { MutableLiveData<List<AlbumItem>>() }

    //设备数据
    val mDeviceData by lazy { MutableLiveData<List<DeviceItem>>() }

    //时间数据
    val mTimeData by lazy { MutableLiveData<List<String>>() }

    //是否是图片列表
    var isQueryPic = true

    //系统相册
    val queryAlbumData by lazy { MutableLiveData<List<Album>>() }

    /**
     * Only one callback is held, and registering again replaces it. While it is null,
     * queryLocalAlbum runs nothing, so no list is published.
     */
    private var localQueryCallBack: LocalQueryCallBack? = null

    fun addLocalQueryCallBack(callBack: LocalQueryCallBack) {
        localQueryCallBack = callBack
    }

    /**
     * Clears only the time filter; the device filter and the picture or video mode stay as they
     * were.
     */
    fun resetQueryTime() {
        mQueryTime.value = "allTime"
        queryAlbum(isQueryPic,mQueryTime.value,mQueryDevice.value)
    }

    fun getAlbumList() {
        resetQueryConfig()
        queryAlbum(isQueryPic,mQueryTime.value,mQueryDevice.value)
    }

    fun getPicList() {
        resetQueryConfig()
        queryAlbum(true,mQueryTime.value,mQueryDevice.value)
    }

    fun getVideoList() {
        resetQueryConfig()
        queryAlbum(false,mQueryTime.value,mQueryDevice.value)
    }

    /**
     * With load true the list is published, time options are narrowed by the current device filter
     * and device options by the current time filter. A null filter value becomes the string "null"
     * through toString. With load false, mData is left untouched and both option lists use an
     * empty filter.
     */
    private fun refreshAlbumData(list : List<AlbumItem>,load : Boolean = true) {
        viewModelScope.launch {
            if (load) mData.value = list
            queryTimes(list,if (load) mQueryDevice.value.toString() else "")
            queryDevs(list,if (load) mQueryTime.value.toString() else "")
            // Clears the loading flag that editMode and del set before republishing.
            isLoading.value = false
        }
    }

    private fun queryTimes(list: List<AlbumItem>,queryStr : String) {
        mTimeData.value =
            list.queryAlbumTime(queryStr, "allDev").toMutableList()
    }

    private fun queryDevs(list: List<AlbumItem>,queryStr : String) {
        mDeviceData.value =
            list.queryAlbumDevice(queryStr, "allTime").map { DeviceItem(it) }.toMutableList()
    }

    private fun queryAlbum(
        isPic : Boolean,
        time: String?,
        device: String?,
        load : Boolean = true,
        action: () -> Unit = {}
    ) {
        if (load) isEdit.postValue(false)
        // Must be set before queryLocalAlbum, because that call reads isQueryPic to ask the
        // callback for pictures or videos; later filter changes reuse it too.
        isQueryPic = isPic
        val list = ArrayList<AlbumItem>()
        queryLocalAlbum {
            it.value?.apply {
                for (i in 0 until size) {
                    val album = get(i)
                    if (addAlbum(
                            album.path,
                            time,
                            device
                        )
                    ) list.add(AlbumItem(
                        isVideo = !isPic,
                        path = album.path,
                        time = album.timeFormat,
                        timeStr = album.fileTime,
                        devName = album.devName))
                }

                // Only picture lists get time headers. action is invoked after the refresh
                // coroutine has been launched.
                refreshAlbumData(if (isPic) list.buildTimeItem() else list,load)
                action.invoke()
            }
        }
    }

    /**
     * groupBy keeps keys in first-seen order and items in their original order, so times A, B, A
     * give header A, item 1, item 3, header B, item 2.
     */
    private fun List<AlbumItem>.buildTimeItem() : List<AlbumItem> {
        val list = ArrayList<AlbumItem>()
        groupBy { it.time }.forEach {
            list.add(AlbumItem(
                time = it.key,
                isTimeItem = true
            ))
            list.addAll(it.value)
        }
        return list
    }

    /**
     * An empty filter or one containing the "all" marker passes. Otherwise time must appear inside
     * the date string parseDateStr derives from the path, and device must appear anywhere in the
     * path.
     */
    private fun addAlbum(album: String, time: String?, device: String?): Boolean {
        val timeB = if (time.isNullOrEmpty() || time.indexOf("allTime") != -1 || album.parseDateStr(
                "yyyy-MM-dd"
            ).indexOf(time.toString()) != -1
        ) {
            true
        } else false

        val deviceB = if (device.isNullOrEmpty() || device.indexOf("allDev") != -1 || album.indexOf(
                device.toString()
            ) != -1
        ) {
            true
        } else false

        return timeB && deviceB
    }

    /**
     * Inside apply, queryAlbum resolves to the callback's one-argument method, not this class's.
     * The result is stored in queryAlbumData and handed to action synchronously.
     */
    private fun queryLocalAlbum(action: (MutableLiveData<List<Album>>) -> Unit) {
        localQueryCallBack?.apply {
            queryAlbumData.value = queryAlbum(isQueryPic)
            action.invoke(queryAlbumData)
        }
    }

    /**
     * 时间筛选 控制是否打开
     * @param toggle Boolean true 打开 false 关闭
     */
    fun timeToggle(toggle: Boolean) {
        // postValue can be called off the main thread and applies later, while deviceToggle sets
        // the value directly.
        mTimeToggle.postValue(toggle)
    }

    /**
     * 设备筛选 控制是否打开
     * @param toggle Boolean true 打开 false 关闭
     */
    fun deviceToggle(toggle: Boolean) {
        mDeviceToggle.value = toggle
    }

    private fun resetQueryConfig() {
        mQueryTime.value = "allTime"
        mQueryDevice.value = "allDev"
    }

    /**
     * 选择时间
     * @param time String?
     */
    fun selectTime(time: String?) {
        time?.apply {
            mQueryTime.value = time
            queryAlbum(isQueryPic,mQueryTime.value,mQueryDevice.value)
        }
    }

    /**
     * 选择设备
     * @param item DeviceItem?
     */
    fun selectDevice(item: DeviceItem?) {
        item?.apply {
            mQueryDevice.value = item.did
            queryAlbum(isQueryPic,mQueryTime.value,mQueryDevice.value)
        }
    }

    fun editMode(open : Boolean) {
        val list = mData.value
        // Opening is refused on an empty list, but closing still proceeds so items and the flag
        // are reset.
        if (list == null || (list.size < 1 && open)) return
        isEdit.postValue(open)
        isLoading.value = true
        for (i in 0 until list.size) {
            val item = list[i]
            // Items are changed in place, so the same objects are republished; closing also clears
            // every selection.
            item.isEdit = open
            if (!open) item.select = false
        }
        refreshAlbumData(list)
    }

    fun del(data: List<AlbumItem>) {
        val list = mData.value?.toMutableList()
        if (list != null) {
            isLoading.value = true
            val delList = ArrayList<AlbumItem>()
            // delAlbum is called for each current item not contained in data, and only items it
            // reports true for are removed.
            list.filter { it !in data }.forEach {
                localQueryCallBack?.apply {
                    if (delAlbum(it)) delList.add(it)
                }
            }
            if (delList.size > 0) list.removeAll { it in delList }
            list.forEach {
                it.select = false
                it.isEdit = false
            }
            refreshAlbumData(list)
        }
        // Edit mode is left even when there is no published list.
        isEdit.postValue(false)
    }

    /**
     * 处理查询逻辑，提供相册数据
     */
    interface LocalQueryCallBack {

        fun queryAlbum(isPic: Boolean): List<Album>

        fun delAlbum(item: AlbumItem) : Boolean
    }
}
