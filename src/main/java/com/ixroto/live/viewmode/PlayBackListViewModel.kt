/*
 * Drives recorded-video playback and file download for one device through the P2P SDK singleton,
 * turning its asynchronous replies into LiveData updates. openDev must run first: it sets the
 * lateinit deviceInfo and registers this object for command and timestamp callbacks, and release
 * removes those registrations. Request methods such as getPlayBack, startPlayBack and
 * startDownLoadFile only send commands; their results come back through onCmdCall, which matches
 * the numeric command type, casts the payload and posts it. The fields nowPlayAvSent2, nowChannel
 * and params hold the current recording so that playback can be restarted after a login or a
 * low-power reconnect.
 */
package com.ixroto.live.viewmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.view.TimeBarView
import com.sdk.debug.LogUtils
import com.sdk.media.MediaInterface

import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.SAvEvent2
import ppcs.sdk.cmd.STimeDay
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.DownLoadCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack

class PlayBackListViewModel : ViewModel(), CmdCallBack, PlayBackTimeStampCallBack,
    DeviceConnectCallBack {
    private val p2pSDK: P2pSDK by lazy { P2pSDK.getInstance() }
    val deviceInfoLiveData by lazy { MutableLiveData<CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP>() }
    lateinit var deviceInfo: DeviceInfo
    /**
     * Speed last sent by startPlayBack, and also its default argument, so a later call that omits
     * speed repeats the previous speed.
     */
    var playbackSpeed:Byte = 10
    val playbackControlRespLiveData by lazy { MutableLiveData<CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP>() }
    var playBackFileFileName = ""
    val downLoadFileLiveData by lazy { MutableLiveData<CMD.IOTYPE_HOST_DOWNLOAD_FILE.IOTYPE_HOST_DOWNLOAD_FILE_RESP>() }
    val downLoadFileStopLiveData by lazy { MutableLiveData<CMD.IOTYPE_HOST_DOWNLOAD_FILE_STOP.IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP>() }
    val deviceExitRecordPlayBackLiveData by lazy { MutableLiveData<CMD.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP>() }
    val playbackLiveData by lazy { MutableLiveData<List<SAvEvent2>>() }
    /**
     * Recording to resume after a successful login reply or a low-power reconnect; when it is
     * null, those callbacks post 1 to searchPlayBackLiveData instead of restarting playback.
     */
    var nowPlayAvSent2: SAvEvent2? = null
    var nowChannel = 0
    var viewChannel = 0
    var params = 0
    val playBackStatusLiveData by lazy { MutableLiveData<LiveViewModel.PlayBackStatus>() }
    val playBackLineBusyLiveData by lazy { MutableLiveData<Unit>() }
    /**
     * Set right after each status post, so callers can read the latest status synchronously while
     * the LiveData value only arrives later through postValue.
     */
    var playBackStatus: LiveViewModel.PlayBackStatus = LiveViewModel.PlayBackStatus.PlayBackIdle
    val playBackTimeStampLiveData by lazy { MutableLiveData<PlayBackTime>() }
    /**
     * Single instance that onPlayBackTimeStampCall creates on the first timestamp and then updates
     * in place.
     */
    private var playBackTime: PlayBackTime? = null
    val searchPlayBackLiveData by lazy { MutableLiveData<Any>() }
    private var playBackMediaInterface:MediaInterface? = null
    private var downLoadFilePath:String = ""
    /**
     * Written by stopDownLoad and startDownLoadFile and read inside onCmdCall; volatile makes the
     * write visible to whichever thread runs the callback.
     */
    @Volatile
    private var downLoadCancelled = false

    data class PlayBackTime(
        var time: Long, var isUseLowPowerWay: Boolean
    )
    /**
     * Must run before any other method, because they all read the lateinit deviceInfo and would
     * throw if it were unset.
     */
    fun openDev(deviceInfo: DeviceInfo){
        this.deviceInfo = deviceInfo
        p2pSDK.setCmdCallBack(deviceInfo.did,this)
        p2pSDK.setPlayBackTimeStampCallBack(deviceInfo.did,this)
        p2pSDK.getDeviceInfo(deviceInfo.did,true)
    }
    //获取某一天的回放列表
    fun getPlayBack(channel: Int, year: Int, month: Int, day: Int) {
        // The query covers the whole day, from 00:00:00 to 23:59:59; year becomes a Short and
        // month and day become Bytes.
        val startTime = STimeDay().apply {
            this.year = year.toShort()
            this.month = month.toByte()
            this.day = day.toByte()
            hour = 0
            minute = 0
            second = 0
        }
        val endTime = STimeDay().apply {
            this.year = year.toShort()
            this.month = month.toByte()
            this.day = day.toByte()
            hour = 23
            minute = 59
            second = 59
        }
        p2pSDK.getPlayBackListByDay(deviceInfo.did,channel,startTime,endTime)
    }

    fun getMonthFlag(year: Int, month: Int, channel: Int){
        // The reply is delivered to onCmdCall and posted unchanged to
        // deviceExitRecordPlayBackLiveData.
        p2pSDK.getMonthFlag(deviceInfo.did,1,year,month,channel)
    }

    fun startPlayBack(
        channel: Int,
        params: Int,
        sTimeDay: STimeDay,
        event: Byte,
        speed:Byte = playbackSpeed
    ) {
        // Stored before sending, so the remembered speed changes even if the device later rejects
        // the command.
        playbackSpeed = speed
        p2pSDK.playVideoRecord(
            deviceInfo.did, channel, params, sTimeDay, event, event,speed,false
        )
    }

    fun startNvrPlayBack(
        channel: Int,
        params: Int,
        sTimeDay: STimeDay,
        event: Byte,
        sub: Int
    ) {
        // The NVR variant passes sub as the second event argument and sends no speed.
        p2pSDK.playVideoRecord(
            deviceInfo.did, channel, params, sTimeDay, event, sub.toByte()
        )
    }

    fun startDownLoadFile(path: String,sTimeDay: STimeDay){
        // Cleared first so that a stop from an earlier download does not block this one; the
        // transfer itself only starts when the file-size reply reaches onCmdCall.
        downLoadCancelled = false
        downLoadFilePath = path
        p2pSDK.downLoadFile(deviceInfo.did,nowChannel,sTimeDay)
    }

    fun setDownLoadCallBack(callBack: DownLoadCallBack){
        p2pSDK.setDownLoadCallBack(deviceInfo.did,callBack)
    }

    fun stopDownLoad(){
        // Set before the stop command, so a file-size reply that arrives afterwards no longer
        // starts the transfer to downLoadFilePath.
        downLoadCancelled = true
        p2pSDK.stopDownLoadFile(deviceInfo.did,nowChannel)
    }

    fun stopPlayBack(
        channel: Int, params: Int, sTimeDay: STimeDay, event: Byte,type: Int,stopData: Boolean = false
    ) {
        LogUtils.e("channel:${channel}")
        p2pSDK.stopVideoRecord(
            deviceInfo.did, channel, params, sTimeDay, event,type
        )
        // Only with stopData is the record data stream also stopped, after the stop command has
        // been sent.
        if(stopData){
            p2pSDK.stopVideoRecordData(deviceInfo.did)
        }
    }

    fun stopNvrPlayBack(
        channel: Int, params: Int, sTimeDay: STimeDay, event: Byte,stopData: Boolean = false,sub: Int
    ) {
        LogUtils.e("channel:${channel}")
        p2pSDK.stopVideoRecord(
            deviceInfo.did, channel, params, sTimeDay, event,sub.toByte()
        )
        if(stopData){
            p2pSDK.stopVideoRecordData(deviceInfo.did)
        }
    }

    fun release(){
        // Undoes the callback registrations made in openDev; the media interface is removed only
        // if addPlayBackMediaInterface stored one.
        p2pSDK.removeCallBack(deviceInfo.did,this)
        p2pSDK.removePlayBackTimeStampCallBack(deviceInfo.did,this)
        playBackMediaInterface?.let {
            p2pSDK.removePlaybackMediaInterface(deviceInfo.did,it)
        }
    }

    fun addPlayBackMediaInterface(playBackMediaInterface:MediaInterface){
        this.playBackMediaInterface = playBackMediaInterface
        p2pSDK.addPlaybackMediaInterface(deviceInfo.did,playBackMediaInterface)
    }
    /**
     * Each branch casts cmd to the response type tied to that number; a cmdType with no branch is
     * ignored.
     */
    override fun onCmdCall(did: String, cmdType: Int, cmd: Any) {
        when (cmdType) {
            793 -> {
                val data = cmd as CMD.IOCTRL_USER_IPCAM_LISTEVENT.IOTYPE_USER_IPCAM_LISTEVENT_RESP
                if (data.count > 0) {
                    val list = data.stEvent.toMutableList()
                    val invalidDay = mutableListOf<SAvEvent2>()
                    for (i in list.indices) {
                        // Entries from year 1970, with a recording length of 0 or less, or with a
                        // month or day of 0 or less are collected and then dropped.
                        if (1970 == list[i].sTimeDay.year.toInt() //录像时间无效
                            || list[i].recTime <= 0 || list[i].sTimeDay.month <= 0 || list[i].sTimeDay.day <= 0
                        ) {
                            invalidDay.add(list[i])
                        }
                    }
                    list.removeAll(invalidDay)
                    // 1、当前数据第一个时间如果比后面数据时间大，就reverse
                    // 2、reverse后还要去重
                    if(list.size > 1){
                        // Seconds since midnight of the first two entries, e.g. 10:00:00 gives
                        // 36000 and 09:00:00 gives 32400; because 36000 > 32400 the whole list is
                        // reversed into ascending order. Only these two entries decide the order.
                        val first = list[0].sTimeDay.hour * 3600 + list[0].sTimeDay.minute * 60 + list[0].sTimeDay.second
                        val second = list[1].sTimeDay.hour * 3600 + list[1].sTimeDay.minute * 60 + list[1].sTimeDay.second
                        if(first > second){
                            val l = mutableListOf<SAvEvent2>()
                            for(i in list.indices){
                                l.add(list[list.lastIndex -i])
                            }
                            list.clear()
                            list.addAll(l)
                        }
                    }
                    //去重，如果有时间重复的就只要第一个
                    val map = hashMapOf<String,SAvEvent2>()
                    // invalidDay is reused here to hold the kept entries in list order; the first
                    // entry for each string form of sTimeDay wins and later ones are skipped.
                    invalidDay.clear()
                    list.forEach {
                        if(!map.containsKey(it.sTimeDay.toString())){
                            map[it.sTimeDay.toString()] = it
                            invalidDay.add(it)
                        }
                    }
                    // Posts a reversed view of the kept entries, so a list that was ascending
                    // after the step above is delivered newest first.
                    playbackLiveData.postValue(invalidDay.asReversed())
                } else {
                    playbackLiveData.postValue(mutableListOf())
                }
            }
            1288 -> {
                val data = cmd as CMD.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP
                deviceExitRecordPlayBackLiveData.postValue(data)
            }
            795 -> {
                val data =
                    cmd as CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP
                playbackControlRespLiveData.postValue(data)
                when (data.command) {
                    CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_PAUSE -> {
                        playBackStatusLiveData.postValue(LiveViewModel.PlayBackStatus.PlayBackPause)
                        playBackStatus = LiveViewModel.PlayBackStatus.PlayBackPause
                    }
                    CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_STOP -> {
                        playBackStatusLiveData.postValue(LiveViewModel.PlayBackStatus.PlayBackStop)
                        playBackStatus = LiveViewModel.PlayBackStatus.PlayBackStop
                    }
                    CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.AVIOCTRL_RECORD_PLAY_START -> {
                        // A result of -2 posts only to playBackLineBusyLiveData and leaves
                        // playBackStatus unchanged.
                        if(data.result == -2){
                            playBackLineBusyLiveData.postValue(Unit)
                        }else{
                            playBackStatusLiveData.postValue(LiveViewModel.PlayBackStatus.PlayBackStart)
                            playBackStatus = LiveViewModel.PlayBackStatus.PlayBackStart
                        }
                    }
                    7 -> {
                        playBackStatusLiveData.postValue(LiveViewModel.PlayBackStatus.PlayBackEnd)
                        playBackStatus = LiveViewModel.PlayBackStatus.PlayBackEnd
                    }
                }
            }
            817 -> {
                val data =
                    cmd as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
                deviceInfoLiveData.postValue(data)
            }
            16 -> {
                val data = cmd as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN
                if (data.ret == 0) {
                    // On a login result of 0, the stored recording is restarted; NVR devices pass
                    // nowChannel + 1 as sub. Device info is then requested again whether or not a
                    // recording was stored.
                    nowPlayAvSent2?.let {
                        if(DeviceUtil.isNvr(deviceInfo.devType)){
                            startNvrPlayBack(
                                nowChannel,
                                params,
                                it.sTimeDay,
                                it.event,
                                nowChannel + 1
                            )
                        }else{
                            startPlayBack(
                                nowChannel,
                                params,
                                it.sTimeDay,
                                it.event
                            )
                        }
                    } ?: searchPlayBackLiveData.postValue(1)
                    p2pSDK.getDeviceInfo(deviceInfo.did,false)
                }
            }
            33045 -> {
                val data =
                    cmd as CMD.IOTYPE_USER_IPCAM_SET_RESET.IOTYPE_USER_IPCAM_SET_RESET_RESP
            }
            33069 -> {
                val data = cmd as CMD.IOTYPE_HOST_DOWNLOAD_FILE.IOTYPE_HOST_DOWNLOAD_FILE_RESP
                // The reply is posted to observers in every case, but the transfer to
                // downLoadFilePath starts only when the file size is positive and stopDownLoad was
                // not called.
                if (shouldStartTfDownload(data.fileSize, downLoadCancelled)) {
                    p2pSDK.startDownLoadFile(deviceInfo.did, downLoadFilePath)
                }
                downLoadFileLiveData.postValue(data)
            }
            33071 -> {
                val data =
                    cmd as CMD.IOTYPE_HOST_DOWNLOAD_FILE_STOP.IOTYPE_HOST_STOP_DOWNLOAD_FILE_RESP
                downLoadFileStopLiveData.postValue(data)
            }
        }
    }

    override fun onPlayBackTimeStampCall(timeStamp: Long, isUseLowPowerWay: Boolean) {
        // The existing object is mutated rather than replaced, so every post sends the same
        // instance carrying the newest values.
        playBackTime?.let { playBackTime ->
            playBackTime.time = timeStamp
            this.playBackTime?.isUseLowPowerWay = isUseLowPowerWay
        } ?: run {
            playBackTime =
                PlayBackTime(timeStamp, isUseLowPowerWay)
        }
        playBackTimeStampLiveData.postValue(playBackTime)
    }

    override fun onConnectStatus(
        did: String, status: DeviceConnectCallBack.ConnectStatus, reConnect: Boolean
    ) {
        when (status) {
            DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS -> {
                // Only low-power devices react to a successful connect; they restart on channel 0
                // rather than nowChannel, with no separate NVR path.
                if(DeviceUtil.isLowPowerDevice(deviceInfo.devType)){
                    nowPlayAvSent2?.let {
                        startPlayBack(
                            0,
                            params,
                            it.sTimeDay,
                            it.event
                        )
                    } ?: searchPlayBackLiveData.postValue(1)
                    p2pSDK.getDeviceInfo(deviceInfo.did,false)
                }
            }
            else -> {}
        }
    }

    fun getPlayBackCloudTf(m3u8Record: M3u8Record,timeDay: STimeDay){
        val recordLists = mutableListOf<TimeBarView.RecordTime?>()
        val lists = mutableListOf<SAvEvent2>()
        for (m3u8 in m3u8Record.records) {
            for (ts in m3u8.list) {
                val recordTime = TimeBarView.RecordTime(
                    ts.startTime, ts.startTime + ts.recTime, ts.type
                )
                // A segment whose RecordTime is already in recordLists according to contains is
                // skipped, so it adds no second SAvEvent2.
                if (!recordLists.contains(recordTime)) {
                    recordLists.add(recordTime)
                    val sTimeDay = STimeDay().apply {
                        // startTime counts seconds since midnight, e.g. 3725 gives hour 1, minute
                        // 2 and second 5; the date fields are copied from timeDay.
                        hour = (ts.startTime / 3600).toByte()
                        minute = (ts.startTime % 3600 / 60).toByte()
                        second = (ts.startTime % 3600 % 60).toByte()
                        year = timeDay.year
                        month = timeDay.month
                        day = timeDay.day
                    }
                    SAvEvent2().apply {
                        this.sTimeDay = sTimeDay
                        event = ts.type.toByte()
                        tag = ts
                        lists.add(this)
                    }
                }
            }
            // Posts the accumulated list once per m3u8 record, so observers receive growing lists
            // and the last post holds every segment.
            playbackLiveData.postValue(lists)
        }
    }

    /**
     * A file size of 0 or less, or a cancelled download, returns false.
     */
    private fun shouldStartTfDownload(fileSize: Int, cancelled: Boolean): Boolean {
        return fileSize > 0 && cancelled.not()
    }
}
