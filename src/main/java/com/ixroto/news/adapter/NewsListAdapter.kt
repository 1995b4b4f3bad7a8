/*
 * Backs a RecyclerView list of device messages, with promotional rows mixed in. Each row is a
 * MessageDetail, and rows whose adType is not 0 are drawn as ads. addData receives each batch with
 * the DeviceInfo, inserts cloud or AI ad rows into the first batch, appends it, and recomputes the
 * time group headers over the whole list. onBindViewHolder fills one shared layout per row and
 * switches views by adType, and taps reach the host through OnItemClick and EditStateListener.
 * Edit mode, lock state, fromType and the media flags set by addData are shared by binding, ad
 * insertion and ad click handling.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belsato.cloudbirds.base.databinding.NoMessageEmptyLayoutBinding
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsNewsListItemBinding
import com.belsato.cloudbirds.res.R as ResR
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.extra.iconEtype
import com.ixroto.base.extra.isChinese
import com.ixroto.base.extra.toHHMMSSSTR
import com.ixroto.base.extra.toHHMMTR
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.sdk.debug.LogUtils

/**
 * Holds one mutable list that both the host and the adapter change in place. Almost every mutator
 * calls notifyDataSetChanged instead of finer notifications. The exceptions are messagePlayState,
 * which notifies one item, and buildBottomAd, which notifies nothing. The context field is only
 * set in onAttachedToRecyclerView, so binding or inflating before the adapter is attached would
 * throw on the lateinit access.
 */
class NewsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var context: Context
    /**
     * The single source of rows: real messages and inserted ad rows share this list, so positions
     * seen by the host include ads.
     */
    private val messageDetailList: ArrayList<MessageDetail> by lazy { arrayListOf() }
    /**
     * Public view of isLockMsg; setting it redraws every row so the lock icon on each item follows
     * the new value.
     */
    var msgLock: Boolean
        get() = isLockMsg
        set(isLock) {
            isLockMsg = isLock
            notifyDataSetChanged()
        }

    /**
     * Read from DeviceInfoSp for the current device in each addData call; picks which cloud ad
     * addData and buildBottomAd insert for non-4G devices.
     */
    private var isFreeCloud: Boolean = false
    /**
     * Ad row taken out of index 3 when edit mode starts, kept here so it can be put back when edit
     * mode ends.
     */
    private var tempAdItem: MessageDetail?=null
    /**
     * Set to CLOUD_TYPE_TWO_AI_AD by addData when the AI ad conditions hold. It makes the row at
     * position 1 show the AI lock block. It returns to 0 when a different device's data arrives or
     * refreshAdType is called.
     */
    private var twoAdType = 0
    private var onItemClick: OnItemClick? = null
    /**
     * When true, rows show select checkboxes and a tap toggles selection instead of opening the
     * message.
     */
    private var isEditState = false
    /**
     * Remembered so rows appended by later addData calls start out selected too.
     */
    private var allSelect = false
    private var isLockMsg: Boolean = false

    private var editStateListener: EditStateListener? = null

    /**
     * 判断设备是否有下过图片
     */
    private var isHaveImgPath=false

    /**
     * 判断设备是否有下过视频
     */
    private var isHaveVideoPath=false

    /**
     * Together with isHaveEdite, decides whether the edit icon shows on the first row; both come
     * from setSupportSecurityAlarm.
     */
    private var isSupportSecurityAlarm=false
    private var isHaveEdite=false


    /** 标识进入通知列表的来源页面 **/
    private var fromType=3

    companion object {
        /**
         * adType values stored on MessageDetail rows; 0 marks a real message, every other value is
         * an ad layout chosen in onBindViewHolder and onClickSpannableStr.
         */
        const val CLOUD_TYPE_NONE_AD = 0//没有广告
        const val CLOUD_TYPE_THREE_AD = 1// 消息第3个位置广告 4g、wifi不同文案
        const val CLOUD_TYPE_BOTTOM_AD = 2// 消息最后一个位置广告 4g、wifi不同文案
        const val CLOUD_AI_TYPE_AD = 14

        const val CLOUD_4G_TYPE_THREE_AD = 4// 消息第3个位置广告 4g、wifi不同文案
        const val CLOUD_4G_TYPE_BOTTOM_AD = 5// 消息最后一个位置广告 4g、wifi不同文案
        const val CLOUD_TYPE_TWO_AI_AD = 6 // Ai 需要激活广告 type
        const val NOT_ACTIVATED_FIVE_AI_AD = 7 // 没有激活 type

        const val NOT_ACTIVATED_BOTTOM_AI_AD = 8 // 没有激活底部广告 type
        const val NOT_UPGRADE_SOUND_AI_AD = 9 // 没有升级声音是别AI广告 type
        const val SECOUND_TIME_FOUR_AI_AD = 10 // 免费试用 广告 type
        const val SECOUND_TIME_BOTTOM_AI_AD = 11// 免费试用 广告 type
        const val AI_ALARM_FREE_MSG = 13//第一次消息后弹出每天升级安防在服务广告位置
    }

    /**
     * 获取设备ai和云pos信息
     */
    private var deviceInfo: DeviceInfo? = null


    /**
     * Returns the list size, not a per-row type, so every bind sees a non-zero value while the
     * list has rows and every row goes through the same branch.
     */
    override fun getItemViewType(position: Int): Int {
        return messageDetailList.size
    }

    /**
     * Counts ad rows as well as messages, since both live in messageDetailList.
     */
    override fun getItemCount(): Int {
        return messageDetailList.size
    }

    /** 空消息ViewHolder **/
    inner class EmptyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { NoMessageEmptyLayoutBinding.bind(item) }
    }

    /** 创建消息数据ViewHolder **/
    inner class NewsViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { NewsNewsListItemBinding.bind(item) }
    }

    /**
     * The when has only an else branch, so each row, ad or message, gets a NewsViewHolder on
     * news_news_list_item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            else -> {
                NewsViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.news_news_list_item, parent, false)
                )
            }

        }
    }

    /**
     * Binds one row by resetting the shared views for both messages and ads, then applying the
     * adType branch. Each branch sets visibility for the views it uses, because holders are
     * recycled between message rows and ad rows. Tracking calls to PointUtil.appPoint pass "1"
     * while binding and "2" from click handlers.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
            // viewType is the list size here, which is non-zero whenever a position exists, so
            // this branch runs for every bound row.
            if (viewType != 0) {

                val viewHolder = holder as NewsViewHolder
                val messageDetail = messageDetailList[position]

                /**
                 *         编辑模式下显示编辑按钮，否则隐藏，是否显示当前编辑按钮由设备实际功能安防AI数据决定
                 *
                 * **/
                if (isSupportSecurityAlarm&&position==0){//顶部编辑按钮显示 安防 AI 数据有的情况下才显示
                    if (isHaveEdite){
                        viewHolder.binding.ivEdit.visibility =if (!isEditState)  View.VISIBLE else View.GONE
                    }else viewHolder.binding.ivEdit.visibility = View.GONE
                    viewHolder.binding.ivEdit.setOnClickListener {
                        onItemClick?.onNewsEdit()
                    }
                }else{
                    viewHolder.binding.ivEdit.visibility = View.GONE
                }



                // The media frame collapses when there is no image path, so text-only messages
                // take less height.
                if (!messageDetail.imgPath.isNullOrEmpty()) {
                    viewHolder.binding.flMediaLayout.visibility = View.VISIBLE
                    Glide.with(viewHolder.binding.ivMessageImg)
                        .load(messageDetail.imgPath)
                        .placeholder(ResR.mipmap.ic_live_bg)
                        .into(viewHolder.binding.ivMessageImg)
                } else {
                    viewHolder.binding.flMediaLayout.visibility = View.GONE
                }
                viewHolder.binding.ivIcon.setImageResource(iconEtype(messageDetail.etype))
                viewHolder.binding.tvAction.visibility = View.GONE
                // A non-empty description becomes the title. Otherwise tags are split on newlines:
                // the first line is the title and the second becomes the action text. For example,
                // tags "A\nB" give title A and action B, while "A" alone gives title A with the
                // action hidden.
                if (!messageDetail.description.isNullOrEmpty()) {
                    viewHolder.binding.tvTitle.text = messageDetail.description
                    viewHolder.binding.llAiLock.visibility = View.GONE
                } else {
                    val split = messageDetail.tags.split("\n")
                    if (split.size > 1) {
                        viewHolder.binding.tvTitle.text = split[0]
                        viewHolder.binding.tvAction.text = split[1]
                        viewHolder.binding.tvAction.visibility = View.VISIBLE
                    } else {
                        viewHolder.binding.tvTitle.text = split[0]
                        viewHolder.binding.tvAction.visibility = View.GONE
                    }
                }
                // Only real messages get a formatted time here; ad branches below hide tvTime.
                if (messageDetail.adType==0){
                    viewHolder.binding.tvTime.text =
                        messageDetail.msgTime.toLong().toHHMMSSSTR()
                }
                if (messageDetail.hourTime.isEmpty()) {
                    viewHolder.binding.tvDate.visibility = View.GONE
                } else {
                    viewHolder.binding.tvDate.text = messageDetail.hourTime
                    viewHolder.binding.tvDate.visibility = View.VISIBLE
                }
                // Reads isEditState and the checkbox visibility at tap time, not at bind time. Ad
                // rows, whose checkbox is hidden in edit mode, still open through onItemClick.
                // Each toggle sends the host the full current selection, rebuilt by filtering the
                // list.
                holder.itemView.setOnClickListener {
                    if (isEditState && (holder as NewsViewHolder).binding.ivSelectState.visibility == View.VISIBLE) {
                        messageDetail.isSelect = !messageDetail.isSelect
                        holder.binding.ivSelectState.setChecked(messageDetail.isSelect)
                        editStateListener?.onSelect(messageDetailList.filter { it.isSelect }
                            .toMutableList())
                    } else {
                        onItemClick?.onItemClick(messageDetail)
                    }
                }
                // The playing row gets the animated indicator and the background line. Otherwise
                // the static play icon shows only when the message has a video URL.
                // messagePlayState drives isPlay.
                if (messageDetail.isPlay) {
                    viewHolder.binding.ivBgLine.visibility = View.VISIBLE
                    viewHolder.binding.lavPlaying.visibility = View.VISIBLE
                    viewHolder.binding.lavPlaying.playAnimation()
                    viewHolder.binding.ivPlay.visibility = View.GONE
                } else {
                    viewHolder.binding.ivBgLine.visibility = View.GONE
                    viewHolder.binding.lavPlaying.visibility = View.GONE
                    viewHolder.binding.lavPlaying.cancelAnimation()
                    viewHolder.binding.ivPlay.visibility =
                        if (messageDetail.videoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                // Edit mode hides the hour header so the checkbox takes its place. Leaving edit
                // mode clears isSelect on each bound row, so stale selections do not survive a
                // rebind.
                if (isEditState) {
                    viewHolder.binding.tvDate.visibility = View.GONE
                    viewHolder.binding.ivSelectState.visibility = View.VISIBLE
                    viewHolder.binding.ivSelectState.setChecked(messageDetail.isSelect)
                    //广告不显示选择按钮
                    if (messageDetail.adType!=0)viewHolder.binding.ivSelectState.visibility = View.GONE
                } else {
                    if (messageDetail.hourTime.isEmpty()) {
                        viewHolder.binding.tvDate.visibility = View.GONE
                    } else {
                        viewHolder.binding.tvDate.text = messageDetail.hourTime
                        viewHolder.binding.tvDate.visibility = View.VISIBLE
                    }
                    viewHolder.binding.ivSelectState.visibility = View.GONE
                    messageDetail.isSelect = false
                }
                //云锁状态处理
                viewHolder.binding.ivMsgLock.visibility =
                    if (isLockMsg) View.VISIBLE else View.GONE

                //是否显示紧急事件
                viewHolder.binding.tvEmergentEvent.visibility =
                    if (messageDetail.riskLevel.isNotEmpty() && messageDetail.riskLevel != "none") View.VISIBLE else View.GONE

                // The tag strip needs both tag names and a non-empty risk level; setLabelsItmeData
                // builds a fresh inner adapter on each bind.
                if (messageDetail.tagNames.size > 0 && messageDetail.riskLevel.isNotEmpty()) {
                    viewHolder.binding.rvTagNamesList.visibility = View.VISIBLE
                    setLabelsItmeData(viewHolder, messageDetail.tagNames)
                } else {
                    viewHolder.binding.rvTagNamesList.visibility = View.GONE
                }

                //处理AI锁样式和文字
                if (position == 1 && twoAdType == CLOUD_TYPE_TWO_AI_AD && ( messageDetail.etype !in setOf(5, 6, 18, 19, 20))){
                    viewHolder.binding.tvAction.visibility = View.GONE
                    viewHolder.binding.llAiLock.visibility = View.VISIBLE
                    viewHolder.binding.tvAiLook.text =
                        context.getString(ResR.string.view_analysis_results)
                    viewHolder.binding.ivAiLock.visibility = View.VISIBLE
                    viewHolder.binding.tvAiLook.setOnClickListener {
                        onItemClick?.clickAd(CLOUD_TYPE_TWO_AI_AD, "Gjbj8")
                        PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj8", "2")
                    }
                    viewHolder.binding.ivAiLock.setOnClickListener {
                        viewHolder.binding.tvAiLook.callOnClick()
                    }
                    PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj7", "1")
                } else {
                    viewHolder.binding.llAiLock.visibility = View.GONE
                }
                // For non-Chinese locales a tap anywhere on the ad text runs the same handler as
                // the clickable span. Branches for adType 7 and 8 may replace this listener, and
                // onClickSpannableStr does nothing for adType 0.
                viewHolder.binding.tvAiAdText.setOnClickListener {
                    if (!isChinese()) {
                        onClickSpannableStr(messageDetail.adType)
                    }
                }
                when (messageDetail.adType) {

                    // Real message rows. The gift block appears only when isGiftDesc is set with a
                    // description and the device supports senior AI or security alarms without a
                    // smart alarm. In that block, security-alarm devices use the urgent-guarding
                    // text and their own point ids; others use the upgrade text.
                    0 -> {
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE
                        viewHolder.binding.tvAiAdText.visibility = View.GONE
                        viewHolder.binding.tvTitle.visibility = View.VISIBLE
                        viewHolder.binding.tvTime.visibility = View.VISIBLE
                        viewHolder.binding.ivClose.visibility = View.GONE
                        if (messageDetail.isGiftDesc && messageDetail.description.isNotEmpty()){
                            deviceInfo?.let { deviceInfo->
                                if ((deviceInfo.isSupportSeniorAiAlarm|| deviceInfo.isSupportSecurityAlarm)&&!deviceInfo.isHaveSmartAlarm){
                                    viewHolder.binding.ivIcon.setImageResource(ResR.mipmap.ic_etype_motion)
                                    viewHolder.binding.tvFreeAi.bringToFront()
                                    viewHolder.binding.llUpgradeAi.visibility = View.VISIBLE
                                    viewHolder.binding.tvFreeAi.visibility = View.VISIBLE
                                    // position is the id sent on click and pointId the one sent at
                                    // bind. For a security-alarm device both change, so the two
                                    // differ from the default pair.
                                    var position = "Gjbj85"
                                    val pointId = if (deviceInfo.isSupportSecurityAlarm){
                                        position = "AI45"
                                        viewHolder.binding.tvAiEnjoy.text =  AlarmTextManager.getText(context,ResR.string.urgent_guarding)+">"
                                        "AI44"
                                    }else{
                                        viewHolder.binding.tvAiEnjoy.text = context.getString(ResR.string.upgrade_enjoy_services)
                                        "Gjbj84"
                                    }
                                    viewHolder.binding.llUpgradeAi.setOnClickListener {
                                        onItemClick?.clickAd(AI_ALARM_FREE_MSG, position)
                                        PointUtil.appPoint(deviceInfo, "", "A12", position, "2")
                                    }
                                    PointUtil.appPoint(deviceInfo, "", "A12", pointId, "1")
                                }else{
                                    viewHolder.binding.llUpgradeAi.visibility = View.GONE
                                    viewHolder.binding.tvFreeAi.visibility = View.GONE
                                }
                            }

                        }else{
                            viewHolder.binding.llUpgradeAi.visibility = View.GONE
                            viewHolder.binding.tvFreeAi.visibility = View.GONE
                        }
                    }

                    // Cloud ad placed at index 3 by addData for free-cloud non-4G devices; it
                    // reuses the message layout, hiding title, action and time and showing the buy
                    // button and close icon.
                    CLOUD_TYPE_THREE_AD -> {
                        viewHolder.binding.tvAiAdText.visibility = View.GONE
                        viewHolder.binding.tvAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.setText(ResR.string.now_you_check_free_msg_buy_cloud_can_check_30day)
                        viewHolder.binding.tvAdText.setTextColor(context.getColor(ResR.color.color_333333))
                        viewHolder.binding.tvGoBuyCloud.setBackgroundResource(ResR.drawable.shape_2275ff_20)
                        viewHolder.binding.tvGoBuyCloud.setTextColor(context.getColor(ResR.color.color_ffffff))
                        viewHolder.binding.tvGoBuyCloud.visibility = View.VISIBLE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.ivClose.visibility = View.VISIBLE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE
                        // Closing removes this ad row wherever it now sits in the list. The cache
                        // flag, keyed by the first message's did, stops addData
                        // from inserting it again.
                        viewHolder.binding.ivClose.setOnClickListener {
                            DeviceTempCache.setNowAppLiveNewsCloudOneAdShow(
                                messageDetailList[0].did,
                                false
                            )
                            messageDetailList.remove(messageDetail)
                            notifyDataSetChanged()
                        }
                        // Buying only notifies the host; the row stays in the list.
                        viewHolder.binding.tvGoBuyCloud.setOnClickListener {
                            onItemClick?.clickAd(CLOUD_TYPE_THREE_AD, "L262")
                            PointUtil.appPoint(deviceInfo, "a2", "A3", "L262", "2")
                        }
                        PointUtil.appPoint(deviceInfo, "a2", "A3", "L261", "1")
                    }

                    // Bottom cloud ad appended by buildBottomAd, styled with the gradient button
                    // and darker text.
                    CLOUD_TYPE_BOTTOM_AD -> {
                        viewHolder.binding.tvAiAdText.visibility = View.GONE
                        viewHolder.binding.tvAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.setText(ResR.string.now_you_check_free_msg_buy_cloud_can_check_30day2)
                        viewHolder.binding.tvAdText.setTextColor(context.getColor(ResR.color.color_614001))
                        viewHolder.binding.tvGoBuyCloud.setBackgroundResource(ResR.drawable.shape_gradient_dfad6d_ffcf91_20)
                        viewHolder.binding.tvGoBuyCloud.setTextColor(context.getColor(ResR.color.color_614001))
                        viewHolder.binding.tvGoBuyCloud.visibility = View.VISIBLE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.ivClose.visibility = View.VISIBLE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE
                        // Closing sets the second-ad cache flag for the first row's did and drops
                        // the last row, which is where buildBottomAd appended this ad.
                        viewHolder.binding.ivClose.setOnClickListener {
                            DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(
                                messageDetailList[0].did,
                                false
                            )
                            messageDetailList.removeAt(messageDetailList.lastIndex)
                            notifyDataSetChanged()
                        }
                        viewHolder.binding.tvGoBuyCloud.setOnClickListener {
                            onItemClick?.clickAd(CLOUD_TYPE_BOTTOM_AD, "L264")
                            PointUtil.appPoint(deviceInfo, "a2", "A3", "L264", "2")
                        }
                        PointUtil.appPoint(deviceInfo, "a2", "A3", "L263", "1")
                    }


                    // The 4G ad text and point id depend on the media flags from the latest
                    // addData batch, with video checked before image. For example, a batch holding
                    // one video message and several image messages picks the video text.
                    CLOUD_4G_TYPE_THREE_AD -> {
                        viewHolder.binding.tvAiAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE
                        viewHolder.binding.tvAiAdText.setTextColor(context.getColor(ResR.color.color_333333))
                        val adText = when {
                            isHaveVideoPath -> {
                                context.getString(ResR.string.open_check_free_msg_buy_cloud_can_check_30day)
                            }
                            isHaveImgPath -> {
                                context.getString(ResR.string.now_you_check_picture_msg_buy_cloud_can_video)
                            }
                            else -> {
                                context.getString(ResR.string.now_you_check_text_msg_buy_cloud_can_video)
                            }
                        }
                        val pointId = when {
                            isHaveVideoPath -> {
                                "L195"
                            }
                            isHaveImgPath -> {
                                "L208"
                            }
                            else -> {
                                "L215"
                            }
                        }
                        // Only the "go to buy" part of the text is clickable; LinkMovementMethod
                        // is needed so the ClickableSpan gets touch events.
                        viewHolder.binding.tvAiAdText.setText(buildSpannableString(adText,context.getString(ResR.string.go_to_buy2),messageDetail.adType))
                        viewHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                        PointUtil.appPoint(deviceInfo, "a2", "A3", pointId, "1")
                    }


                    CLOUD_4G_TYPE_BOTTOM_AD -> {
                        viewHolder.binding.tvAiAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE
                        viewHolder.binding.tvAiAdText.setTextColor(context.getColor(ResR.color.color_614001))
                        // Same video-then-image order as the three-row ad, but with the bottom
                        // ad's text and point ids; image and text-only batches share one string.
                        val pointId = when {
                            isHaveVideoPath -> {
                                "L197"
                            }
                            isHaveImgPath -> {
                                "L210"
                            }
                            else -> {
                                "L217"
                            }
                        }
                        val adText = when {
                            isHaveVideoPath -> {
                                context.getString(ResR.string.open_you_check_free_msg_buy_cloud_can_check_30day2)
                            }
                            isHaveImgPath -> {
                                context.getString(ResR.string.upgrade_cloud_can_check_30day)
                            }
                            else -> {
                                context.getString(ResR.string.upgrade_cloud_can_check_30day)
                            }
                        }
                        viewHolder.binding.tvAiAdText.setText(buildSpannableString(adText,context.getString(ResR.string.go_to_buy2),messageDetail.adType))
                        viewHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                        PointUtil.appPoint(deviceInfo, "a2", "A3", pointId, "1")
                    }

                    /** 没有激活的ai广告 **/
                    NOT_ACTIVATED_FIVE_AI_AD -> {
                        viewHolder.binding.tvAiAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE

                        viewHolder.binding.ivIcon.setImageResource(ResR.mipmap.ic_news_ai_upgrade)//icon改变
                        viewHolder.binding.tvAiAdText.setTextColor(context.getColor(ResR.color.color_333333))
                        var positionId = "AI51"
                        when(fromType){
                            5,7->{
                                viewHolder.binding.tvAiAdText.setText(
                                    buildSpannableString(
                                        context.getString(ResR.string.playback_alarm_go_upgrade),
                                        context.getString(ResR.string.subscribe_view),messageDetail.adType))
                                positionId = "AI156"
                            } else ->{
                                viewHolder.binding.tvAiAdText.text = Html.fromHtml(context.getString(ResR.string.desc_ai_summary_tip))
                                viewHolder.binding.tvAiAdText.setOnClickListener {
                                    onItemClick?.clickAd(NOT_ACTIVATED_FIVE_AI_AD, "")
                                }
                            }
                        }



                        viewHolder.binding.tvAiAdText.movementMethod =
                            LinkMovementMethod.getInstance()
                        PointUtil.appPoint(deviceInfo, "", "A12", positionId, "1")
                        // Once this ad row is bound, isAiAlarmHookDisplay returns true; nothing in
                        // this adapter sets it back to false.
                        isHookDisplay = true

                    }

                    // AI cloud ad that addData inserts at index 4 for non-free, non-4G cloud
                    // devices.
                    CLOUD_AI_TYPE_AD -> {
                        viewHolder.binding.tvAiAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE

                        viewHolder.binding.ivIcon.setImageResource(ResR.mipmap.ic_cloud_yellow)//icon改变
                        viewHolder.binding.tvAiAdText.setTextColor(context.getColor(ResR.color.color_614001))
                        viewHolder.binding.tvAiAdText.setText(buildSpannableString(context.getString(ResR.string.update_can_check_30day),context.getString(ResR.string.news_now_upgrade),messageDetail.adType))

                        viewHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                        PointUtil.appPoint(deviceInfo, "a2", "A3", "L245", "1")
                    }

                    /**
                     *          没有激活的底部ai广告
                     * */
                    NOT_ACTIVATED_BOTTOM_AI_AD -> {
                        viewHolder.binding.tvAiAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE

                        viewHolder.binding.ivIcon.setImageResource(ResR.mipmap.ic_news_ai_upgrade)//icon改变
                        viewHolder.binding.tvAiAdText.setTextColor(context.getColor(ResR.color.color_333333))
                        var positionId = "AI53"
                        when(fromType){
                            5,7 ->{
                                viewHolder.binding.tvAiAdText.setText(
                                    buildSpannableString(
                                        context.getString(ResR.string.playback_alarm_event_go_upgrade),
                                        context.getString(ResR.string.subscribe_view),messageDetail.adType)
                                )
                                positionId = "AI158"
                            }
                            else ->{
                                viewHolder.binding.tvAiAdText.text =
                                    Html.fromHtml(context.getString(ResR.string.desc_ai_filter_tip))
                                viewHolder.binding.tvAiAdText.setOnClickListener {
                                    onItemClick?.clickAd(NOT_ACTIVATED_BOTTOM_AI_AD, "")
                                }
                            }
                        }

                        viewHolder.binding.tvAiAdText.movementMethod =
                            LinkMovementMethod.getInstance()
                        PointUtil.appPoint(deviceInfo, "", "A12", positionId, "1")
                        isHookDisplay = true
                    }

                    /**
                     *         没有升级声音智能监测type
                     * */
                    NOT_UPGRADE_SOUND_AI_AD -> {
                        viewHolder.binding.tvAiAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE

                        viewHolder.binding.ivIcon.setImageResource(ResR.mipmap.ic_news_ai_upgrade)//icon改变
                        viewHolder.binding.tvAiAdText.setTextColor(context.getColor(ResR.color.color_333333))


                        viewHolder.binding.tvAiAdText.setText(buildSpannableString(context.getString(ResR.string.more_msg_no_identify_go_upgrade),context.getString(ResR.string.news_now_upgrade),messageDetail.adType))

                        viewHolder.binding.tvAiAdText.movementMethod =
                            LinkMovementMethod.getInstance()
                        PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj17", "1")
                        isHookDisplay = true
                    }

                    /** 一键体验提示广告 **/
                    NOT_UPGRADE_SOUND_AI_AD + 1 -> {
                        viewHolder.binding.tvAiAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE

                        viewHolder.binding.ivIcon.setImageResource(ResR.mipmap.ic_news_ai_upgrade)//icon改变
                        viewHolder.binding.tvAiAdText.setTextColor(context.getColor(ResR.color.color_333333))

                        viewHolder.binding.tvAiAdText.setText(
                            buildSpannableString(
                                context.getString(ResR.string.one_click_search_experience),
                                context.getString(ResR.string.news_now_experience),messageDetail.adType
                            ))

                        viewHolder.binding.tvAiAdText.movementMethod =
                            LinkMovementMethod.getInstance()
                        PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj19", "1")
                        isHookDisplay = true
                    }

                    /** AI助手咨询提示广告 **/
                    NOT_UPGRADE_SOUND_AI_AD + 2 -> {
                        viewHolder.binding.tvAiAdText.visibility = View.VISIBLE
                        viewHolder.binding.tvAdText.visibility = View.GONE
                        viewHolder.binding.tvGoBuyCloud.visibility = View.GONE

                        viewHolder.binding.tvTitle.visibility = View.GONE
                        viewHolder.binding.tvAction.visibility = View.GONE
                        viewHolder.binding.tvTime.visibility = View.GONE
                        viewHolder.binding.llUpgradeAi.visibility = View.GONE
                        viewHolder.binding.tvFreeAi.visibility = View.GONE

                        viewHolder.binding.ivIcon.setImageResource(ResR.mipmap.ic_news_ai_upgrade)//icon改变
                        viewHolder.binding.tvAiAdText.setTextColor(context.getColor(ResR.color.color_333333))

                        viewHolder.binding.tvAiAdText.setText(
                            buildSpannableString(
                                context.getString(ResR.string.consult_ai_assistant),
                                context.getString(ResR.string.noe_consult),
                                messageDetail.adType
                            ))

                        viewHolder.binding.tvAiAdText.movementMethod =
                            LinkMovementMethod.getInstance()
                        PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj21", "1")
                        isHookDisplay = true
                    }


                }

            }

    }

    /** textView Spannable(创建文字不同颜色和点击事件) **/
    private fun buildSpannableString(
        text: String, clickText: String,
        adType: Int
    ): SpannableString {
        // The clickable range runs from the first occurrence of clickText to the end of text. If
        // clickText is absent, indexOf gives -1 and setSpan throws. The catch then returns the
        // text without a span, so the row shows but its ad text cannot be tapped.
        val spannableString = SpannableString(text)
        try {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClickSpannableStr(adType)
                }

                // Colors only the clickable part, and clears underline and link highlight so the
                // span looks like styled text, not a link.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(ResR.color.color_f95c2a)
                    ds.linkColor = Color.TRANSPARENT
                    ds.isUnderlineText = false
                }
            }, text.indexOf(clickText), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return spannableString
    }


    /** 消息ai广告文字点击 **/
    private fun onClickSpannableStr(adType: Int) {
        // Turns an ad-text tap into a tracking call and a clickAd callback. For the two 4G cloud
        // ads the tracked id differs by ad type, but both pass the three-row mark to clickAd. For
        // example, a bottom 4G ad after a video batch tracks "L198" yet reports "L196". Types not
        // listed here, including 0, do nothing.
        when (adType) {
            CLOUD_4G_TYPE_BOTTOM_AD,CLOUD_4G_TYPE_THREE_AD ->{
                val pointId = when {
                    isHaveVideoPath -> {
                        if (adType==CLOUD_4G_TYPE_THREE_AD) "L196" else "L198"
                    }
                    isHaveImgPath -> {
                        if (adType==CLOUD_4G_TYPE_THREE_AD) "L209" else "L211"
                    }
                    else -> {
                        if (adType==CLOUD_4G_TYPE_THREE_AD) "L216" else "L218"
                    }
                }
                val markType = when {
                    isHaveVideoPath -> "L196"
                    isHaveImgPath -> "L209"
                    else -> "L216"
                }

                PointUtil.appPoint(deviceInfo, "a2", "A3", pointId, "2")
                onItemClick?.clickAd(adType, markType)
            }
            CLOUD_AI_TYPE_AD -> {
                PointUtil.appPoint(deviceInfo, "a2", "A3", "L246", "2")
                onItemClick?.clickAd(adType, "L246")
            }
            // fromType 5 or 7 selects the alternate position id, matching the text chosen at bind.
            NOT_ACTIVATED_FIVE_AI_AD -> {
                val positionId = when(fromType){
                    5,7-> "AI157"
                    else -> "AI52"
                }
                PointUtil.appPoint(deviceInfo, "", "A12", positionId, "2")
                onItemClick?.clickAd(adType, positionId)

            }
            // Same fromType split as above, but clickAd runs before the tracking call here.
            NOT_ACTIVATED_BOTTOM_AI_AD -> {
                val positionId = when(fromType){
                    5,7-> "AI159"
                    else -> "AI96"
                }
                onItemClick?.clickAd(adType, positionId)
                PointUtil.appPoint(deviceInfo, "", "A12", positionId, "2")
            }

            NOT_UPGRADE_SOUND_AI_AD -> {
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj18", "2")
                onItemClick?.clickAd(adType, "Gjbj18")
            }

            NOT_UPGRADE_SOUND_AI_AD + 1 -> {
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj20", "2")
                onItemClick?.clickAd(adType, "Gjbj20")
            }

            NOT_UPGRADE_SOUND_AI_AD + 2 -> {
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj22", "2")
                onItemClick?.clickAd(adType, "Gjbj22")
            }

        }
    }


    /**
     * The only place context is assigned; onCreateViewHolder and binding depend on it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    /**
     * Appends one page of messages and may insert an ad row into it first. Ad rows go in only when
     * the adapter list is still empty, the batch is non-empty and the one-ad cache flag for the
     * batch's first did is true, so only the first page gets them. The caller's list is changed in
     * place by the inserts.
     */
    fun addData(messageDetails: MutableList<MessageDetail>, deviceInfo: DeviceInfo) {
        // A batch for a different device clears the position-1 AI lock state left by the previous
        // device.
        if (this.deviceInfo!=null&&this.deviceInfo!!.did!=deviceInfo.did){
            twoAdType = 0
        }

        this.deviceInfo = deviceInfo
        isFreeCloud = DeviceInfoSp.getDeviceFreeCloudState(deviceInfo.did)
        if (allSelect)
            messageDetails.forEach { it.isSelect = true }
        /** 是否有图片、视频地址，处理广告footer文案选择显示**/
        isHaveVideoPath=false
        isHaveImgPath=false
        messageDetails.forEach {
            if (!it.videoUrl.isNullOrEmpty())isHaveVideoPath=true
            if (!it.imgPath.isNullOrEmpty())isHaveImgPath=true
        }
        /** 满足云广告条件时不再处理ai广告 **/
        var isCloudAd = false
        /** 2、云广告处理 **/
        if (deviceInfo.isSupportCloud
            && !deviceInfo.isHaveCloudStorage
            && !deviceInfo.isHaveSmartAlarm) {
            when {
                deviceInfo.iS4g -> {
                    // 4G devices need at least 3 messages, and the ad goes to index 3. A batch of
                    // exactly 3 therefore ends with the ad as its fourth row. The none check keeps
                    // a batch that already has this ad, such as one re-sent by messageOrderByTime,
                    // from getting a second.
                    if (messageDetailList.isEmpty()
                        && messageDetails.isNotEmpty()
                        && DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did)
                        && messageDetails.size >= 3
                    ) {
                        isCloudAd = true
                        if (messageDetails.none { it.adType == CLOUD_4G_TYPE_THREE_AD })
                            messageDetails.add(3, MessageDetail("1", "", "", 0, "", 9, "", "", "", "", "", 0, 0f, "", "", false, "", CLOUD_4G_TYPE_THREE_AD))

                    }
                }
                else -> {
                    // Free-cloud devices get the three-row cloud ad under the same size rule;
                    // other devices need 5 messages and get the AI cloud ad at index 4, the fifth
                    // row.
                    if (isFreeCloud
                    ) {
                        if (messageDetailList.isEmpty()
                            && messageDetails.isNotEmpty()
                            && DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did)
                            && messageDetails.size >= 3
                        ) {
                            isCloudAd = true
                            if (messageDetails.none { it.adType == CLOUD_TYPE_THREE_AD })
                                messageDetails.add(3, MessageDetail("1", "", "", 0, "", 9, "", "", "", "", "", 0, 0f, "", "", false, "", CLOUD_TYPE_THREE_AD))
                        }
                    } else {
                        if (messageDetailList.isEmpty()
                            && messageDetails.isNotEmpty()
                            && DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did)
                            && messageDetails.size >= 5
                        ) {
                            isCloudAd = true
                            if (messageDetails.none { it.adType == CLOUD_AI_TYPE_AD })
                                messageDetails.add(4, MessageDetail("1", "", "", 0, "", 9, "", "", "", "", "", 0, 0f, "", "", false, "", CLOUD_AI_TYPE_AD))

                        }
                    }

                }
            }


        }
        /** 3、ai广告处理 **/
        if (!isCloudAd) {
            // AI ads need AI and senior AI alarm support without a smart alarm. The position-1
            // lock applies to any first page, but the index-4 ad still needs at least 5 messages.
            if (deviceInfo.isSupportAiAlarm && !deviceInfo.isHaveSmartAlarm&&deviceInfo.isSupportSeniorAiAlarm) {
                if (messageDetailList.isEmpty()
                    && messageDetails.isNotEmpty()
                    && DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did)

                ) {
                    if (messageDetails.size >= 1)
                        twoAdType = CLOUD_TYPE_TWO_AI_AD
                    if (messageDetails.size >= 5) {
                      // Security-alarm devices always get NOT_ACTIVATED_FIVE_AI_AD. Other devices
                      // get it only while the daily counter is 0, and that call moves the counter
                      // to 1. While the counter is above 0 they get SECOUND_TIME_FOUR_AI_AD, which
                      // onBindViewHolder draws as the one-click experience ad.
                      val adType =   if (!deviceInfo.isSupportSecurityAlarm){
                            if (DeviceInfoSp.getNewsAiAdHintTodayShow(deviceInfo.did)==0){
                                DeviceInfoSp.setNewsAiAdHintTodayShow(deviceInfo.did,1)
                                NOT_ACTIVATED_FIVE_AI_AD
                            }else SECOUND_TIME_FOUR_AI_AD
                        }else NOT_ACTIVATED_FIVE_AI_AD
                        if (messageDetails.none { it.adType == adType })
                            messageDetails.add(4, MessageDetail("1", "", "", 2, "", 9, "", "", "", "", "", 0, 0f, "", "", false, "", adType))
                    }
                }
            } else if (deviceInfo.isSupportAiAlarm && deviceInfo.isHaveSmartAlarm && !deviceInfo.isHaveSoundSmartAlarm && deviceInfo.isSupportSeniorAiAlarm) {
                // Devices that have a smart alarm but lack sound detection get the sound upgrade
                // ad at index 4, under the same first-page and 5-message rules.
                if (messageDetailList.isEmpty()
                    && messageDetails.isNotEmpty()
                    && DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did)
                    && messageDetails.size >= 5
                    && messageDetails.none { it.adType == NOT_UPGRADE_SOUND_AI_AD }
                ) {
                    messageDetails.add(4, MessageDetail("1", "", "", 2, "", 9, "", "", "", "", "", 0, 0f, "", "", false, "", NOT_UPGRADE_SOUND_AI_AD))
                }
            }
        }


        messageDetailList.addAll(messageDetails)
        // Headers are rebuilt over the whole list, not just the new page. A page boundary
        // therefore never repeats a header, and rows in the new page that continue the last group
        // get none.
        messageDetailList.forEach { it.hourTime = "" }
        var timeRecord: String = ""
        // Ad rows are skipped, so they never carry a header. A header goes on the first real
        // message and on each later one whose toHHMMTR string differs from the last header. For
        // example, strings A, A, B, B, A give headers on the first, third and fifth messages.
        messageDetailList.filter { it.adType==0 }.forEach {
            if (timeRecord.isEmpty()) {
                it.hourTime = it.msgTime.toLong().toHHMMTR()
                timeRecord = it.hourTime
            } else if (timeRecord != it.msgTime.toLong().toHHMMTR()) {
                it.hourTime = it.msgTime.toLong().toHHMMTR()
                timeRecord = it.hourTime
            }
        }
        notifyDataSetChanged()
    }


    /** 达到放置广告位的位置 创建底部广告 **/
    fun buildBottomAd() {
        // Runs only with at least 10 rows and a known device, and appends at the end without
        // notifying the adapter; the row appears once a later notify redraws the list.
        if (messageDetailList.size >= 10 && deviceInfo != null) {
            when {
                deviceInfo!!.isSupportCloud && !deviceInfo!!.isHaveCloudStorage && !deviceInfo!!.isHaveSmartAlarm -> {
                    when {
                        // Cloud bottom ads depend on the second-ad cache flag for the first row's
                        // did. That flag is cleared when the user closes the bottom ad.
                        deviceInfo!!.iS4g -> {
                            if (DeviceTempCache.getNowAppLiveNewsCloudTwoAdShow(
                                    messageDetailList[0].did
                                )
                            ) {
                                messageDetailList.add(
                                    messageDetailList.size,
                                    MessageDetail("1", "", "", 1, "", 9, "", "", "", "", "", 0, 0f, "", "", false, "", CLOUD_4G_TYPE_BOTTOM_AD)
                                )
                            }
                        }
                        else -> {
                            if (isFreeCloud) {
                                if (DeviceTempCache.getNowAppLiveNewsCloudTwoAdShow(
                                        messageDetailList[0].did
                                    )
                                ) {
                                    messageDetailList.add(
                                        messageDetailList.size,
                                        MessageDetail("1", "", "", 1, "", 9, "", "", "", "", "", 0, 0f, "", "", false, "", CLOUD_TYPE_BOTTOM_AD)
                                    )
                                }
                            }
                        }
                    }
                }
                // The daily counter is read and advanced before the security check. A counter of 1
                // becomes 2 and picks NOT_ACTIVATED_BOTTOM_AI_AD, and any other value picks
                // SECOUND_TIME_BOTTOM_AI_AD. Security-alarm devices always get
                // NOT_ACTIVATED_BOTTOM_AI_AD, though the counter still moves.
                deviceInfo!!.isSupportAiAlarm && !deviceInfo!!.isHaveSmartAlarm -> {
                    val adType = if (DeviceInfoSp.getNewsAiAdHintTodayShow(deviceInfo!!.did) == 1) {
                        DeviceInfoSp.setNewsAiAdHintTodayShow(deviceInfo!!.did, 2)
                        NOT_ACTIVATED_BOTTOM_AI_AD
                    } else {
                        SECOUND_TIME_BOTTOM_AI_AD
                    }
                    messageDetailList.add(
                        messageDetailList.size,
                        MessageDetail("1", "", "", 1, "", 9, "", "", "", "", "", 0, 0f, "", "", false, "", if (deviceInfo!!.isSupportSecurityAlarm)
                            NOT_ACTIVATED_BOTTOM_AI_AD else adType)
                    )
                }
            }
        }
    }

    /**
     * Empties the list; the next addData call counts as a first page again, so ads can be inserted
     * anew.
     */
    fun clear() {
        messageDetailList.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    fun setEditStateListener(editStateListener: EditStateListener) {
        this.editStateListener = editStateListener
    }

    /**
     * Out-of-range positions are ignored, so stale indexes from the player cannot throw; only the
     * affected row is redrawn.
     */
    fun messagePlayState(position: Int, isPlay: Boolean) {
        if (position <= -1) return
        if (position > messageDetailList.size - 1) return
        messageDetailList[position].isPlay = isPlay
        notifyItemChanged(position)
    }

    /**
     * Returns the live backing list, including ad rows, so callers that change it also change what
     * the adapter shows.
     */
    fun getMessageDetailList(): MutableList<MessageDetail> {
        return messageDetailList
    }

    /**
     * Turning edit mode off clears every selection and the remembered all-select state. Turning it
     * on removes an ad found at index 3 into tempAdItem, so it cannot be selected. Turning it off
     * reinserts a copy at index 3, but only while more than 3 rows remain; otherwise tempAdItem
     * keeps the ad.
     */
    fun setIsEditState(isEdit: Boolean) {
        isEditState = isEdit
        if (!isEdit) {
            allSelect = false
            messageDetailList.forEach { it.isSelect = false }
        }

        if (isEdit){
            if (messageDetailList.size>3){
                if (messageDetailList[3].adType!=0){
                    tempAdItem = messageDetailList[3]
                    tempAdItem?.let { messageDetailList.remove(it) }
                }

            }
        }else{
            if (tempAdItem!=null){
                if (messageDetailList.size > 3){
                    messageDetailList.add(3,tempAdItem!!.copy())
                    tempAdItem = null
                }
            }
        }



        notifyDataSetChanged()
    }

    fun getIsEdit() = isEditState


    /**
     * Works only in edit mode. It marks every row, ads included, reports the selection and sets
     * allSelect so rows from later pages start selected.
     */
    fun allSelect() {
        if (isEditState) {
            allSelect = true
            messageDetailList.forEach { it.isSelect = true }
            editStateListener?.onSelect(messageDetailList.filter { it.isSelect }
                .toMutableList())
            notifyDataSetChanged()

        }
    }

    /**
     * Removal matches rows by equality, so the list passed in may be a filtered copy, such as the
     * one from onSelect.
     */
    fun deleteMessageList(willDeleteMessageList: List<MessageDetail>) {
        messageDetailList.removeAll(willDeleteMessageList)
        notifyDataSetChanged()
    }

    /**
     * 消息时间排序
     */
    fun messageOrderByTime(isTime: Boolean) {
        // Copies the list, clears it and sends the sorted copy back through addData. Because the
        // list is then empty, the first-page ad rules run again on the whole set. With isTime true
        // the rows go newest first, and with false oldest first, by negating the key. Until
        // addData has supplied deviceInfo, the list stays cleared.
        val messageList = ArrayList<MessageDetail>(messageDetailList)
        messageDetailList.clear()
        messageList.forEach {
            it.hourTime = ""
        }

        if (messageList.size > 1) {
            messageList.sortByDescending { if (isTime) it.msgTime.toLong() else -it.msgTime.toLong() }
        }
        deviceInfo?.let { addData(messageList.toMutableList(),it) }
    }


    /**
     * Finds the nearest earlier row with a non-empty videoUrl, for stepping back through playable
     * messages. If the exact object is not in the list, it falls back to the first row with the
     * same id. When nothing earlier has a video, or the message is missing, it returns the
     * argument. For example, from index 4 with videos at 1 and 3, it returns the row at 3.
     */
    fun lastMessage(messageDetail: MessageDetail): MessageDetail {
        var index = messageDetailList.indexOf(messageDetail)


        if (index == -1) {
            val messageDetails = messageDetailList.filter { messageDetail.id == it.id }.toList()
            if (messageDetails.isEmpty()) {
                return messageDetail
            } else {
                index = messageDetailList.indexOf( messageDetails[0])
                LogUtils.e("index:$index")
            }
        }

        if (index !=0) {
            do {
                index--
                if (index<0){
                    return messageDetail
                }
                val lastMessageDetail = messageDetailList[index]
                if (lastMessageDetail.videoUrl.isNotEmpty()) {
                    LogUtils.e("index:$index")
                    return  lastMessageDetail
                }
            }while (index != 0)
        }
        return messageDetail
    }


    /**
     * The forward counterpart of lastMessage: it scans toward the end for the next row with a
     * videoUrl and returns the argument when none is found or the message is not in the list.
     */
    fun nextMessage(messageDetail: MessageDetail): MessageDetail {
        var index = messageDetailList.indexOf(messageDetail)


        if (index == -1) {
            val messageDetails = messageDetailList.filter { messageDetail.id == it.id }.toList()
            if (messageDetails.isEmpty()) {
                return messageDetail
            } else {
               index = messageDetailList.indexOf( messageDetails[0])
            }
        }

        if (index !=messageDetailList.lastIndex) {
            do {
                index++
                if (index>messageDetailList.lastIndex){
                    return messageDetail
                }
                val nextMessageDetail = messageDetailList[index]
                if (nextMessageDetail.videoUrl.isNotEmpty()) {
                    return  nextMessageDetail
                }
            }while (index != messageDetailList.lastIndex)
        }
        return messageDetail
    }



    /**
     * Set by the bind branches for the AI upgrade ad types and read by the host through
     * isAiAlarmHookDisplay.
     */
    private var isHookDisplay=false
    /**
     * 判断ai是否显示在加载当前页的ai提示广告位
     */
    fun isAiAlarmHookDisplay():Boolean{
        return isHookDisplay
    }

    /**
     * 将AI广告type重新置0
     */
    fun refreshAdType(){
        // Clears the position-1 AI lock state; rows already bound keep it until they are rebound.
        twoAdType=0
    }

     /**
     * 是否支持安防添加 和是是否有编辑选项
     */
     fun setSupportSecurityAlarm(isSupport: Boolean,isHaveEdite:Boolean) {
         this.isSupportSecurityAlarm = isSupport
         this.isHaveEdite = isHaveEdite
    }

    /**
     * Read during binding and ad clicks; set it before data is shown so the first bind uses the
     * right texts.
     */
    fun setFromType(fromType: Int) {
        this.fromType = fromType
    }

    /**
     * Builds a horizontal strip with a new TagNameItemAdapter on each bind and always passes
     * "high" as the risk level, whatever riskLevel the message holds.
     */
    private fun setLabelsItmeData(holder: NewsViewHolder, tagNames: List<String>) {
        /**
         *         默认设置高风险
         * */
        val tagNameItemAdapter = TagNameItemAdapter()
        val linearLayoutManager =LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        holder.binding.rvTagNamesList.layoutManager = linearLayoutManager
        holder.binding.rvTagNamesList.adapter = tagNameItemAdapter
        tagNameItemAdapter.setEventsRiskLevel("high")
        tagNameItemAdapter.addLabelsData(tagNames)
    }


    /**
     * Receives the full current selection after each toggle and after allSelect.
     */
    interface EditStateListener {
        fun onSelect(selectList: MutableList<MessageDetail>)
    }

    /**
     * Host callbacks: opening a message, tapping an ad with its adType and mark string, and the
     * first row's edit icon.
     */
    interface OnItemClick {
        fun onItemClick(messageDetail: MessageDetail)
        fun clickAd(adType: Int, markType: String)
        fun onNewsEdit()
    }
}
