/*
 * Plays a short video chosen by event type in a full-screen dialog, with a play/pause button, a
 * seek bar and an elapsed-time label. onCreate inflates the layout, sizes the player, wires the
 * controls and the player's state and time callbacks, and then starts playback at once. The
 * released flag guards the player: dismiss releases the player once and sets the flag, and after
 * that onStop and startPlayVideo leave the player alone. setEtype must be called before the dialog
 * is shown, because the address is picked when onCreate starts playback; if it is never called,
 * etype stays 0 and the default case is used.
 */
package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.news.R
import com.m3u8.player.M3u8PlayerView
import com.ixroto.base.extra.isChinese
import com.ixroto.base.extra.toMMSS
import com.sdk.debug.LogUtils

class AiVideoPlaybackDialog(context: Context) : AppCompatDialog(context) {
    private var videoPlayer: M3u8PlayerView? = null

    //是否释放播放器
    private var released = false

    private var ivStartPause: ImageView? = null
    private var tvCurrTimeNormal: TextView? = null

    //进度条拖动标记，是否正在拖动进度条
    private var isSeeking = false
    private var seekBarNormal: SeekBar? = null
    private var ivVoice: ImageView? = null

    private var etype = 0 //安全事件类型

    init {
        window?.let {
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            val windowLp = it.attributes
            it.attributes = windowLp
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            it.setLayout(width, height)
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_ai_video_playback_dialog)

        videoPlayer = findViewById(R.id.video_player)
        updatePlayerLayoutSize()

        ivStartPause = findViewById(R.id.iv_start_pause)
        tvCurrTimeNormal = findViewById(R.id.tv_curr_time_normal)
        seekBarNormal = findViewById(R.id.seekBar_normal)
        ivVoice = findViewById(R.id.iv_voice)

        // The bar runs from 0 to 10000. Its raw value, not a time, is what gets passed to seekTo,
        // and the time callback writes values on that same scale back into it.
        seekBarNormal?.max = 10000 //进度最大数值
        seekBarNormal?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While the finger is on the bar, progress reports from the player are ignored so
                // they do not pull the thumb away.
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // The seek happens only when the finger lifts, using the final bar position.
                    videoPlayer?.seekTo(it.progress)
                }
                isSeeking = false
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }
        })
        //开始暂停视频
        ivStartPause?.setOnClickListener {
            // Any state other than 1 or 2, including a null player, restarts playback from the
            // beginning.
            when (videoPlayer?.getPlayState()) {
                1 -> videoPlayer?.pause()    //正在播放
                2 -> videoPlayer?.resume()   //正在暂停
                else -> startPlayVideo()  //初始化读取，播放完成
            }
        }
        //视频播放监听
        videoPlayer?.setOnPlayStateInterface {
            // Only states 1, 2 and 9 change the button icon; 6, 7 and 8 are only logged, and other
            // codes do nothing.
            when (it) {
                1 -> {//正在播放
                    LogUtils.e("视频播放中")
                    ivStartPause?.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_pause)
                }

                2 -> {//正在暂停
                    LogUtils.e("视频播放暂停")
                    ivStartPause?.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }

                6 -> {//读取错误
                    LogUtils.e("视频播放出错")
                }

                7 -> {//正在缓冲
                    LogUtils.e("视频加载中")
                }

                8 -> {//播放准备完成
                    LogUtils.e("视频播放")
                }

                9 -> {//播放结束
                    LogUtils.e("视频播放完成")
                    ivStartPause?.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }
            }
        }
        //播放进度监听
        videoPlayer?.setOnPlayTimeInterface {
            if (!isSeeking) {
                // Example: with the bar at 9990, a report of 0 is skipped so the bar does not jump
                // back to the start; with the bar at 0, a report of 0 is applied. The label uses
                // the player position in milliseconds, so 75000 becomes 75 seconds before
                // formatting.
                if ((seekBarNormal?.progress?:0) <=0 || it!=0L) {//进度条值为0时，播放器从0开始播放。如果播放时刚好超出最大值值，值为0
                    seekBarNormal?.progress = it.toInt()
                    tvCurrTimeNormal?.text = (videoPlayer?.getCurrentPosition() ?: 0L).div(1000L).toMMSS()
                }
            }
        }

        findViewById<View>(R.id.v_top_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.v_buttom_close)?.setOnClickListener {
            dismiss()
        }

        startPlayVideo()
    }

    private fun updatePlayerLayoutSize() {
        val player = videoPlayer ?: return
        // 强制设置高度，确保视频填满容器
        val layoutParams = player.layoutParams
        val screenWidth =  context.resources.displayMetrics.widthPixels
        // 按 16:9 计算高度
        layoutParams.height = (DEFAULT_VIDEO_RATIO * screenWidth).toInt()
        player.layoutParams = layoutParams
    }


    override fun onStop() {
        super.onStop()
        // Once dismiss has released the player it must not be touched again, so stopping the
        // dialog only pauses a player that is still live.
        if (!released) {
            videoPlayer?.pause() //暂停视频播放
        }
    }

    private fun startPlayVideo() {
        if (!released) {
            // Stopping first lets a replay start cleanly after the video has ended or failed. The
            // bar and label are reset here so the controls show the start before the first time
            // report arrives.
            videoPlayer?.stop()   //播放之前停止
            isSeeking = false

            videoPlayer?.startPlay(videoUrlType())
            seekBarNormal?.progress = 0
            tvCurrTimeNormal?.text = "00:00"
        }
    }

    /**
     * 记得释放播放器
     */
    override fun dismiss() {
        // The release runs at most once even if dismiss is called more than once, and it happens
        // before super.dismiss so the player is freed as the dialog closes.
        if (!released) {
            released = true
            //释放播放器
            videoPlayer?.release()
        }
        super.dismiss()
    }

    private fun videoUrlType(): String {
        // Each case picks one of two fixed addresses using isChinese. Types 113, 114 and 115 share
        // one pair, and any type not listed, including the default 0, uses the last pair.
        return when(etype){
            113, 114, 115-> {
                if(!isChinese()){
                    "https://video-files.example/serverfile/202507/28/x5wXifkOlwL6hR8U/videobaojinghaiwai.mp4"
                }else{
                    "https://video-files.example/serverfile/202507/19/vdcm8p4Oa8lD3FC7/shengyinzhenceguonei.mp4"
                }
            }
            102-> {
                if(!isChinese()){
                    "https://video-files.example/serverfile/202507/18/CUaMK28MSUjVuaww/zhence2.0yanhuohaiwai.mp4"
                }else{
                    "https://video-files.example/serverfile/202507/18/iTzFx5AgPv4KMPcn/zhence2.0yanhuo.mp4"
                }
            }
            103-> {
                if(!isChinese()){
                    "https://video-files.example/serverfile/202507/18/7s2s8DebJfCBlPDE/zhence2.0chongwuhaiwai.mp4"
                }else{
                    "https://video-files.example/serverfile/202507/18/gCaoSPdFhAChFBd5/zhence2.0chongwu.mp4"
                }
            }
            104-> {
                if(!isChinese()){
                    "https://video-files.example/serverfile/202507/18/0cDt02I7LHcc1ITv/zhence2.0shuaidaohaiwai.mp4"
                }else{
                    "https://video-files.example/serverfile/202507/18/vGO5TdaewxDIsbhY/zhence2.0shuaidao.mp4"
                }
            }
            110-> {//110报警
                if(!isChinese()){
                    "https://video-files.example/serverfile/202507/18/aG03wcnDeWD8hs04/zhence2.0renxinghaiwai.mp4"
                }else{
                    "https://video-files.example/serverfile/202507/18/jq0C71X9WiOCzNyS/zhence2.0renxing.mp4"
                }
            }
            else ->{//其他类型
                if(!isChinese()){
                    "https://video-files.example/serverfile/202507/18/19EMXpK3ayxLXxSH/zhence2.0zidingyihaiwai.mp4"
                }else{
                    "https://video-files.example/serverfile/202507/18/qFKHAVYWO71xnS3x/zhience2.0zidingy.mp4"
                }
            }
        }
    }

    fun setEtype(etype:Int){
        this.etype = etype
    }

    companion object{
        @Deprecated("有可能后期有需求改成拉伸铺满")
        const val DEFAULT_VIDEO_RATIO: Float = 9.0f / 16.0f
    }
}
