/*
 * Backs a RecyclerView list of device messages: each MessageDetail row is bound to the single
 * news_msg_list_item layout, and promotional rows sit among the messages, told apart by their
 * adType code. Callers feed pages through addData, which may put one ad row at index 3 or 4 of a
 * first page and then rebuilds the hour headers over the whole list; buildBottomAd may append one
 * more ad once ten or more rows are loaded. onBindViewHolder reads the shared flags (edit state,
 * lock, fromType, twoAdType, the media-path flags) to choose what each row shows. It also reports
 * show and click tags through PointUtil.appPoint and passes taps to the OnItemClick and
 * EditStateListener callbacks. Edit mode, reordering, deletion and play state all change the one
 * messageDetailList in place and then notify the RecyclerView.
 */
package com.ixroto.base.adapter

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.NewsMsgListItemBinding
import com.belsato.cloudbirds.base.databinding.NoMessageEmptyLayoutBinding
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.extra.isChinese
import com.ixroto.base.extra.toHHMMSSSTR
import com.ixroto.base.extra.toHHMMTR
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.sdk.debug.LogUtils

/**
 * The adapter gets its context in onAttachedToRecyclerView before any holder is created. Every row
 * uses the same layout, so rows differ only in which child views each bind shows, hides or fills.
 */
class NewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    /**
     * Single backing list for every row, messages and ad rows alike; its indexes are adapter
     * positions. Most mutators here notify after changing it, but buildBottomAd appends without
     * notifying, so its row appears on the next notify.
     */
    private val messageDetailList by lazy {
        ArrayList<MessageDetail>()
    }

    /**
     * Set by allSelect and cleared when edit mode ends; while it is true, addData marks every
     * incoming row as selected, so later pages join the selection.
     */
    private var allSelect = false
    /**
     * When true, every bound row shows ivMsgLock; setMsgLock changes it and rebinds all rows.
     */
    private var isLockMsg = false
    /**
     * Screen mode from setFromType. The values 5 and 7 switch the adType 7 and 8 rows to their
     * alternate texts and tags, both at bind time and on click; any other value, including the
     * default 3, uses the standard pair.
     */
    private var fromType = 3
    /**
     * True while rows are selectable: bind shows ivSelectState on message rows and hides tvDate,
     * and row taps toggle selection instead of opening the message.
     */
    private var isEditState = false
    /**
     * Holds CLOUD_TYPE_TWO_AI_AD (6) once addData has accepted a first page for an AI-eligible
     * device, and 0 otherwise. When it is 6, the row at position 1 gets the llAiLock overlay
     * unless its etype is 5, 6, 18, 19 or 20. refreshAdType resets it, and so does addData when it
     * receives a different did.
     */
    private var twoAdType = 0
    /**
     * Ad row taken out of index 3 on entering edit mode; it is kept so that leaving edit mode can
     * put a copy back at index 3.
     */
    private var tempAdItem: MessageDetail? = null
    /**
     * Becomes true when a row with adType 7 to 11 is bound, and isAiAlarmHookDisplay reads it;
     * nothing in this class sets it back to false.
     */
    private var isHookDisplay = false
    /**
     * Device of the current list, replaced on each addData. Its flags choose which ad rows addData
     * and buildBottomAd insert, and it is passed to every PointUtil.appPoint call.
     */
    private var deviceInfo: DeviceInfo? = null
    private var onItemClick: OnItemClick? = null
    private var editStateListener: EditStateListener? = null
    /**
     * Recomputed from each addData batch alone: true if any row in that batch has a non-empty
     * videoUrl. Together with isHaveImgPath it picks the text of the adType 4 row and the tags
     * used for adType 4 and 5.
     */
    private var isHaveVideoPath = false
    /**
     * True if any row of the last addData batch has a non-empty imgPath; it is only consulted when
     * isHaveVideoPath is false.
     */
    private var isHaveImgPath = false
    /**
     * Adapter-level flag from setSupportSecurityAlarm, separate from the DeviceInfo field of the
     * same name; here it only gates the edit icon on the first row.
     */
    private var isSupportSecurityAlarm = false
    /**
     * Read from DeviceInfoSp on each addData. For a cloud-eligible non-4G device it chooses
     * between the adType 1 row at index 3 (true) and the adType 14 row at index 4 (false).
     * buildBottomAd appends the non-4G bottom ad only when it is true.
     */
    private var isFreeCloud = false
    /**
     * Second switch for the first-row edit icon: with isSupportSecurityAlarm true, the icon shows
     * only when this is also true and edit mode is off.
     */
    private var isHaveEdite = false

    /**
     * adType codes stored on MessageDetail rows, with 0 marking an ordinary message; the same
     * codes are passed to OnItemClick.clickAd. onBindViewHolder and onClickSpannableStr switch on
     * the raw numbers, so a value changed here must also be changed there.
     */
    companion object {
        const val CLOUD_TYPE_NONE_AD = 0

        const val CLOUD_TYPE_THREE_AD = 1
        const val CLOUD_TYPE_BOTTOM_AD = 2
        const val CLOUD_TYPE_THREE_AI_AD = 3
        const val CLOUD_4G_TYPE_THREE_AD = 4
        const val CLOUD_4G_TYPE_BOTTOM_AD = 5
        const val CLOUD_TYPE_TWO_AI_AD = 6
        const val NOT_ACTIVATED_FIVE_AI_AD = 7
        const val NOT_ACTIVATED_BOTTOM_AI_AD = 8
        const val NOT_UPGRADE_SOUND_AI_AD = 9
        const val SECOUND_TIME_FOUR_AI_AD = 10
        const val SECOUND_TIME_BOTTOM_AI_AD = 11
        const val CLOUD_AI_TYPE_THREE_AD = 12
        const val AI_ALARM_FREE_MSG = 13
        const val CLOUD_AI_TYPE_AD = 14
    }

    inner class NewsViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The binding is created on first access and then reused for the holder's whole life, so
         * later binds of the same holder do not call bind() again.
         */
        val binding by lazy { NewsMsgListItemBinding.bind(item) }
    }

    inner class EmptyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding by lazy { NoMessageEmptyLayoutBinding.bind(item) }
    }

    /**
     * Every viewType gets the same news_msg_list_item layout. It depends on the lateinit context
     * set in onAttachedToRecyclerView, which runs before any holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NewsViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.news_msg_list_item, parent, false)
        )
    }

    /**
     * Returns the list size instead of a per-row type, so all rows share one view type, and the
     * non-zero check in onBindViewHolder passes whenever the list has rows; with 12 rows, for
     * example, every position reports 12.
     */
    override fun getItemViewType(position: Int): Int {
        return messageDetailList.size
    }

    override fun getItemCount(): Int {
        return messageDetailList.size
    }

    /**
     * Holders are recycled, so each bind resets the visibility of every view an earlier bind may
     * have changed. The order is: shared setup (edit icon, media, icon, title, time, date, click
     * handling, playback, selection, lock, AI overlay), then one adType branch that shows its own
     * views and hides the rest.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != 0) {
            val newsHolder = holder as NewsViewHolder
            val messageDetail = messageDetailList[position]

            // The edit icon appears only at position 0, only when both the adapter-level security
            // flag and isHaveEdite are set, and only outside edit mode. Every other case hides it,
            // so a recycled holder does not keep it.
            if (isSupportSecurityAlarm) {
                if (position == 0) {
                    if (isHaveEdite) {
                        newsHolder.binding.ivEdit.visibility =
                            if (isEditState) View.GONE else View.VISIBLE
                    } else {
                        newsHolder.binding.ivEdit.visibility = View.GONE
                    }
                    newsHolder.binding.ivEdit.setOnClickListener {
                        onItemClick?.onNewsEdit()
                    }
                } else {
                    newsHolder.binding.ivEdit.visibility = View.GONE
                }
            } else {
                newsHolder.binding.ivEdit.visibility = View.GONE
            }
            // Glide loads imgPath into the thumbnail with ic_live_bg as the placeholder; with no
            // image path the whole media card is hidden.
            if (messageDetail.imgPath.isNullOrEmpty()) {
                newsHolder.binding.cdMediaLayout.visibility = View.GONE
            } else {
                newsHolder.binding.cdMediaLayout.visibility = View.VISIBLE
                Glide.with(newsHolder.binding.ivMessageImg).load(messageDetail.imgPath)
                    .placeholder(com.belsato.cloudbirds.res.R.mipmap.ic_live_bg)
                    .into(newsHolder.binding.ivMessageImg)
            }

            newsHolder.binding.ivIcon.setImageResource(iconEtype(messageDetail.etype))
            newsHolder.binding.tvAction.visibility = View.GONE
            // A non-empty description becomes the title and hides the AI overlay. Otherwise tags
            // is split on newlines: "A\nB" gives title A and action line B, a single line fills
            // only the title, and any lines after the second are dropped.
            if (!messageDetail.description.isNullOrEmpty()) {
                newsHolder.binding.tvTitle.text = messageDetail.description
                newsHolder.binding.llAiLock.visibility = View.GONE
            } else {
                val descList = messageDetail.tags.split("\n")
                if (descList.size > 1) {
                    newsHolder.binding.tvTitle.text = descList[0]
                    newsHolder.binding.tvAction.text = descList[1]
                    newsHolder.binding.tvAction.visibility = View.VISIBLE
                } else {
                    newsHolder.binding.tvTitle.text = descList[0]
                    newsHolder.binding.tvAction.visibility = View.GONE
                }
            }
            // Only ordinary messages get the HH:MM:SS text from toHHMMSSSTR, so their msgTime must
            // parse as a Long; ad rows skip this and hide tvTime in their own branch.
            if (messageDetail.adType == 0)
                newsHolder.binding.tvTime.text =
                    messageDetail.msgTime.toLong().toHHMMSSSTR()
            // hourTime is the header text computed by addData; an empty value means this row
            // continues the group of the row before it.
            if (messageDetail.hourTime.isEmpty()) {
                newsHolder.binding.tvDate.visibility = View.GONE
            } else {
                newsHolder.binding.tvDate.text = messageDetail.hourTime
                newsHolder.binding.tvDate.visibility = View.VISIBLE
            }

            // In edit mode, a tap on a row whose checkbox is visible flips its isSelect, updates
            // the checkbox and reports every row currently selected. Ad rows hide their checkbox
            // in edit mode, so a tap on them still goes to onItemClick.
            holder.itemView.setOnClickListener {
                if (isEditState && holder.binding.ivSelectState.visibility == View.VISIBLE) {
                    messageDetail.isSelect = !messageDetail.isSelect
                    holder.binding.ivSelectState.isChecked = messageDetail.isSelect
                    editStateListener?.onSelect((messageDetailList.filter { it.isSelect }).toMutableList())
                } else {
                    onItemClick?.onItemClick(messageDetail)
                }
            }
            // isPlay is set through messagePlayState. The playing row shows lavPlaying with its
            // animation running and hides ivPlay; other rows stop the animation and show ivPlay
            // only when the message has a videoUrl.
            if (messageDetail.isPlay) {
                newsHolder.binding.ivBgLine.visibility = View.VISIBLE
                newsHolder.binding.lavPlaying.visibility = View.VISIBLE
                newsHolder.binding.lavPlaying.playAnimation()
                newsHolder.binding.ivPlay.visibility = View.GONE
            } else {
                newsHolder.binding.ivBgLine.visibility = View.GONE
                newsHolder.binding.lavPlaying.visibility = View.GONE
                newsHolder.binding.lavPlaying.cancelAnimation()
                newsHolder.binding.ivPlay.visibility =
                    if (messageDetail.videoUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            // Edit mode hides the date header and shows the checkbox from isSelect, except on ad
            // rows. Outside edit mode the header comes back and isSelect is cleared on the model
            // itself, so a row bound outside edit mode loses any selection it had.
            if (isEditState) {
                newsHolder.binding.tvDate.visibility = View.GONE
                newsHolder.binding.ivSelectState.visibility = View.VISIBLE
                newsHolder.binding.ivSelectState.isChecked = messageDetail.isSelect
                if (messageDetail.adType != 0) {
                    newsHolder.binding.ivSelectState.visibility = View.GONE
                }
            } else {
                if (messageDetail.hourTime.isEmpty()) {
                    newsHolder.binding.tvDate.visibility = View.GONE
                } else {
                    newsHolder.binding.tvDate.text = messageDetail.hourTime
                    newsHolder.binding.tvDate.visibility = View.VISIBLE
                }
                newsHolder.binding.ivSelectState.visibility = View.GONE
                messageDetail.isSelect = false
            }
            newsHolder.binding.ivMsgLock.visibility = if (isLockMsg) View.VISIBLE else View.GONE

            // The overlay needs all three conditions: position 1, twoAdType equal to 6 from
            // addData, and an etype outside 5, 6, 18, 19 and 20. When it shows, it hides the
            // action line and reports "Gjbj7" with "1" on each bind. A tap on the text reports
            // "Gjbj8" with "2" and calls clickAd(6, "Gjbj8").
            if (position == 1 && twoAdType == 6 && !hashSetOf(5, 6, 18, 19, 20).contains(messageDetail.etype)) {
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.llAiLock.visibility = View.VISIBLE
                newsHolder.binding.tvAiLook.text =
                    context.getString(com.belsato.cloudbirds.res.R.string.view_analysis_results)
                newsHolder.binding.ivAiLock.visibility = View.VISIBLE
                newsHolder.binding.tvAiLook.setOnClickListener {
                    onItemClick?.clickAd(6, "Gjbj8")
                    PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj8", "2")
                }
                newsHolder.binding.ivAiLock.setOnClickListener {
                    // The lock icon reuses the text's listener through callOnClick, so both taps
                    // report and dispatch the same way.
                    holder.binding.tvAiLook.callOnClick()
                }
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj7", "1")
            } else {
                newsHolder.binding.llAiLock.visibility = View.GONE
            }
            // Set on every row: outside Chinese locales, a tap anywhere on tvAiAdText runs the
            // same handler as the clickable span. onClickSpannableStr ignores adType 0 and any
            // other code it has no case for, and the adType 12 branch replaces this listener with
            // its own.
            newsHolder.binding.tvAiAdText.setOnClickListener {
                if (!isChinese()) {
                    onClickSpannableStr(messageDetail.adType)
                }
            }
            // One branch per adType; codes without a branch, such as 6 or 13, get only the shared
            // setup above.
            if (messageDetail.adType == 0) {
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvAiAdText.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.VISIBLE
                newsHolder.binding.tvTime.visibility = View.VISIBLE
                newsHolder.binding.ivClose.visibility = View.GONE
                // The upgrade banner needs a gift-description row with non-empty text, plus a
                // device that supports senior AI or security alarm but has no smart alarm yet. The
                // inner check hides it when the device has neither senior AI nor security alarm,
                // or when it already has smart alarm.
                if (messageDetail.isGiftDesc && messageDetail.description?.length ?: 0 > 0) { //设备活动说明
                    deviceInfo?.let {
                        if (!it.isSupportSeniorAiAlarm && !it.isSupportSecurityAlarm || it.isHaveSmartAlarm) {
                            newsHolder.binding.llUpgradeAi.visibility = View.GONE
                            newsHolder.binding.tvFreeAi.visibility = View.GONE
                        } else {
                            // Replaces the etype icon set earlier in this bind.
                            newsHolder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_4)
                            newsHolder.binding.tvFreeAi.bringToFront()
                            newsHolder.binding.llUpgradeAi.visibility = View.VISIBLE
                            newsHolder.binding.tvFreeAi.visibility = View.VISIBLE

                            // showMarkType is the tag reported when the banner is shown, and
                            // clickMarkType is the tag reported when it is clicked.
                            val showMarkType = if (it.isSupportSecurityAlarm) {
                                newsHolder.binding.tvAiEnjoy.text = AlarmTextManager.getText(
                                    context,
                                    com.belsato.cloudbirds.res.R.string.urgent_guarding
                                ) + ">"
                                "AI44"
                            } else {
                                newsHolder.binding.tvAiEnjoy.text =
                                    context.getString(com.belsato.cloudbirds.res.R.string.upgrade_enjoy_services)
                                "Gjbj84"
                            }
                            val clickMarkType = if (it.isSupportSecurityAlarm) {
                                "AI45"
                            } else {
                                "Gjbj85"
                            }
                            // The banner click calls clickAd with AI_ALARM_FREE_MSG (13) and
                            // reports the click tag; security-alarm devices use the
                            // AlarmTextManager text with a trailing ">" and the AI44/AI45 pair,
                            // others the upgrade_enjoy_services text and Gjbj84/Gjbj85.
                            newsHolder.binding.llUpgradeAi.setOnClickListener { v ->
                                onItemClick?.clickAd(
                                    AI_ALARM_FREE_MSG,
                                    clickMarkType
                                )
                                PointUtil.appPoint(deviceInfo, "", "A12", clickMarkType, "2")
                            }
                            PointUtil.appPoint(deviceInfo, "", "A12", showMarkType, "1")
                        }
                    }
                } else {
                    newsHolder.binding.llUpgradeAi.visibility = View.GONE
                    newsHolder.binding.tvFreeAi.visibility = View.GONE
                }
            } else if (messageDetail.adType == 1) {
                newsHolder.binding.tvAiAdText.visibility = View.GONE
                newsHolder.binding.tvAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.setText(com.belsato.cloudbirds.res.R.string.now_you_check_free_msg_buy_cloud_can_check_30day)
                newsHolder.binding.tvAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                newsHolder.binding.tvGoBuyCloud.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_2275ff_20)
                newsHolder.binding.tvGoBuyCloud.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_ffffff
                    )
                )
                newsHolder.binding.tvGoBuyCloud.visibility = View.VISIBLE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.ivClose.visibility = View.VISIBLE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.ivClose.setOnClickListener {
                    DeviceTempCache.setNowAppLiveNewsCloudOneAdShow(
                        messageDetailList[0].did,
                        false
                    )
                    // This removes this ad row wherever it now sits in the list. The hide flag is
                    // stored per did of the first row, so later first pages for that device skip
                    // this ad.
                    messageDetailList.remove(messageDetail)
                    notifyDataSetChanged()
                }
                // The buy button reports "L262" with "2" and calls clickAd(1, "L262").
                newsHolder.binding.tvGoBuyCloud.setOnClickListener {
                    onItemClick?.clickAd(1, "L262")
                    PointUtil.appPoint(deviceInfo, "a2", "A3", "L262", "2")
                }
                // Runs on every bind, so scrolling this row back into view reports "L261" again.
                PointUtil.appPoint(deviceInfo, "a2", "A3", "L261", "1")
            } else if (messageDetail.adType == 2) {
                newsHolder.binding.tvAiAdText.visibility = View.GONE
                newsHolder.binding.tvAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.setText(com.belsato.cloudbirds.res.R.string.now_you_check_free_msg_buy_cloud_can_check_30day2)
                newsHolder.binding.tvAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_614001
                    )
                )
                newsHolder.binding.tvGoBuyCloud.setBackgroundResource(com.belsato.cloudbirds.res.R.drawable.shape_gradient_dfad6d_ffcf91_20)
                newsHolder.binding.tvGoBuyCloud.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_614001
                    )
                )
                newsHolder.binding.tvGoBuyCloud.visibility = View.VISIBLE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.ivClose.visibility = View.VISIBLE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                // Clears the bottom-ad flag for the did of row 0, then removes by position rather
                // than by identity: the row removed is whatever sits at lastIndex, which is where
                // buildBottomAd appends this ad.
                newsHolder.binding.ivClose.setOnClickListener {
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(
                        messageDetailList[0].did,
                        false
                    )
                    messageDetailList.removeAt(messageDetailList.lastIndex)
                    notifyDataSetChanged()
                }
                newsHolder.binding.tvGoBuyCloud.setOnClickListener {
                    onItemClick?.clickAd(2, "L264")
                    PointUtil.appPoint(deviceInfo, "a2", "A3", "L264", "2")
                }
                PointUtil.appPoint(deviceInfo, "a2", "A3", "L263", "1")
            } else if (messageDetail.adType == 3) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                var firstStr = AlarmTextManager.getText(
                    context,
                    com.belsato.cloudbirds.res.R.string.more_msg_no_accurate
                )
                var clickStr = context.getString(com.belsato.cloudbirds.res.R.string.go_to_buy2)
                newsHolder.binding.tvAiAdText.text =
                    buildSpannableString(firstStr, clickStr, messageDetail.adType)
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "a2", "A11", "Bj50", "1")
            } else if (messageDetail.adType == 4) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                var firstStr =
                    context.getString(com.belsato.cloudbirds.res.R.string.now_you_check_text_msg_buy_cloud_can_video)
                var clickStr = context.getString(com.belsato.cloudbirds.res.R.string.go_to_buy2)
                val markType: String
                if (isHaveVideoPath) {
                    firstStr =
                        context.getString(com.belsato.cloudbirds.res.R.string.open_check_free_msg_buy_cloud_can_check_30day)
                    markType = "L195"
                } else if (isHaveImgPath) {
                    firstStr =
                        context.getString(com.belsato.cloudbirds.res.R.string.now_you_check_picture_msg_buy_cloud_can_video)
                    markType = "L208"
                } else {
                    markType = "L215"
                }
                newsHolder.binding.tvAiAdText.text =
                    buildSpannableString(firstStr, clickStr, messageDetail.adType)
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "a2", "A3", markType, "1")
            } else if (messageDetail.adType == 5) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_614001
                    )
                )
                var firstStr =
                    context.getString(com.belsato.cloudbirds.res.R.string.upgrade_cloud_can_check_30day)
                var clickStr = context.getString(com.belsato.cloudbirds.res.R.string.go_to_buy2)
                val markType: String
                if (isHaveVideoPath) {
                    firstStr =
                        context.getString(com.belsato.cloudbirds.res.R.string.open_you_check_free_msg_buy_cloud_can_check_30day2)
                    markType = "L197"
                } else if (isHaveImgPath) {
                    markType = "L210"
                } else {
                    markType = "L217"
                }
                newsHolder.binding.tvAiAdText.text =
                    buildSpannableString(firstStr, clickStr, messageDetail.adType)
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "a2", "A3", markType, "1")
            } else if (messageDetail.adType == 7) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_news_ai_upgrade)
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                val markType: String
                if (fromType == 5 || fromType == 7) {
                    markType = "AI156"
                    newsHolder.binding.tvAiAdText.text = buildSpannableString(
                        context.getString(com.belsato.cloudbirds.res.R.string.playback_alarm_go_upgrade),
                        context.getString(com.belsato.cloudbirds.res.R.string.subscribe_view),
                        messageDetail.adType
                    )
                } else {
                    markType = "AI51"
                    val firstStr = context.getString(
                        com.belsato.cloudbirds.res.R.string.news_alarm_go_upgrade
                    )
                    val lastStr =
                        context.getString(com.belsato.cloudbirds.res.R.string.news_now_experience)
                    newsHolder.binding.tvAiAdText.text =
                        buildSpannableString(firstStr, lastStr, messageDetail.adType)
                }
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "", "A12", markType, "1")
                isHookDisplay = true
            } else if (messageDetail.adType == 8) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_news_ai_upgrade)
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                val markType: String
                if (fromType == 5 || fromType == 7) {
                    markType = "AI158"
                    newsHolder.binding.tvAiAdText.text = buildSpannableString(
                        context.getString(com.belsato.cloudbirds.res.R.string.playback_alarm_event_go_upgrade),
                        context.getString(com.belsato.cloudbirds.res.R.string.subscribe_view),
                        messageDetail.adType
                    )
                } else {
                    markType = "AI53"
                    val firstStr = String.format(
                        context.getString(com.belsato.cloudbirds.res.R.string.news_alarm_event_go_upgrade),
                        messageDetailList.count { it.adType == 0 })
                    val lastStr =
                        context.getString(com.belsato.cloudbirds.res.R.string.news_now_upgrade)
                    newsHolder.binding.tvAiAdText.text =
                        buildSpannableString(firstStr, lastStr, messageDetail.adType)
                }
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "", "A12", markType, "1")
                isHookDisplay = true
            } else if (messageDetail.adType == 9) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_news_ai_upgrade)
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                val markType: String = "Gjbj17"
                val firstStr = context.getString(
                    com.belsato.cloudbirds.res.R.string.more_msg_no_identify_go_upgrade
                )
                val lastStr =
                    context.getString(com.belsato.cloudbirds.res.R.string.news_now_upgrade)
                newsHolder.binding.tvAiAdText.text =
                    buildSpannableString(firstStr, lastStr, messageDetail.adType)
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "", "A12", markType, "1")
                isHookDisplay = true
            } else if (messageDetail.adType == 10) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_news_ai_upgrade)
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                val markType: String = "Gjbj19"
                val firstStr = context.getString(
                    com.belsato.cloudbirds.res.R.string.one_click_search_experience
                )
                val lastStr =
                    context.getString(com.belsato.cloudbirds.res.R.string.news_now_experience)
                newsHolder.binding.tvAiAdText.text =
                    buildSpannableString(firstStr, lastStr, messageDetail.adType)
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "", "A12", markType, "1")
                isHookDisplay = true
            } else if (messageDetail.adType == 11) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_news_ai_upgrade)
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                val markType: String = "Gjbj21"
                val firstStr = context.getString(
                    com.belsato.cloudbirds.res.R.string.consult_ai_assistant
                )
                val lastStr = context.getString(com.belsato.cloudbirds.res.R.string.noe_consult)
                newsHolder.binding.tvAiAdText.text =
                    buildSpannableString(firstStr, lastStr, messageDetail.adType)
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "", "A12", markType, "1")
                isHookDisplay = true
            } else if (messageDetail.adType == 12) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_news_ai_upgrade)
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_333333
                    )
                )
                var markType: String = "Gjbj87"
                newsHolder.binding.tvAiAdText.text =
                    Html.fromHtml(context.getString(com.belsato.cloudbirds.res.R.string.high_risk_event_screen))
                newsHolder.binding.tvAiAdText.setOnClickListener {
                    onItemClick?.clickAd(
                        CLOUD_AI_TYPE_THREE_AD,
                        markType
                    )
                    PointUtil.appPoint(deviceInfo, "", "A12", markType, "2")
                }
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj86", "1")
            } else if (messageDetail.adType == 14) {
                newsHolder.binding.tvAiAdText.visibility = View.VISIBLE
                newsHolder.binding.tvAdText.visibility = View.GONE
                newsHolder.binding.tvGoBuyCloud.visibility = View.GONE
                newsHolder.binding.tvTitle.visibility = View.GONE
                newsHolder.binding.tvAction.visibility = View.GONE
                newsHolder.binding.tvTime.visibility = View.GONE
                newsHolder.binding.llUpgradeAi.visibility = View.GONE
                newsHolder.binding.tvFreeAi.visibility = View.GONE
                newsHolder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_cloud_yellow)
                newsHolder.binding.tvAiAdText.setTextColor(
                    context.getColor(
                        com.belsato.cloudbirds.res.R.color.color_614001
                    )
                )
                var markType = "L245"
                val firstStr = context.getString(
                    com.belsato.cloudbirds.res.R.string.update_can_check_30day
                )
                val lastStr =
                    context.getString(com.belsato.cloudbirds.res.R.string.news_now_upgrade)
                newsHolder.binding.tvAiAdText.text =
                    buildSpannableString(firstStr, lastStr, messageDetail.adType)
                newsHolder.binding.tvAiAdText.movementMethod = LinkMovementMethod.getInstance()
                PointUtil.appPoint(deviceInfo, "a2", "A3", markType, "1")
            }
        }
    }

    /**
     * Makes the part of firstStr from the first occurrence of lastStr through the end of firstStr
     * clickable and colored, with no underline. For a firstStr of length 30 with lastStr found at
     * index 22, the span covers 22..30, so any text after lastStr is included too. If lastStr is
     * absent, indexOf gives -1 and setSpan throws; the exception is caught, and the text comes
     * back with no link.
     */
    private fun buildSpannableString(
        firstStr: String,
        lastStr: String,
        adType: Int
    ): SpannableString {
        val spannableStr = SpannableString(firstStr)
        try {
            spannableStr.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClickSpannableStr(adType)
                }

                // Overrides the link look: the paint color comes from color_f95c2a, linkColor is
                // zeroed and underlining is turned off.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color =
                        context.getColor(com.belsato.cloudbirds.res.R.color.color_f95c2a);
                    ds.linkColor = 0;
                    ds.isUnderlineText = false;
                }
            }, firstStr.indexOf(lastStr), firstStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableStr
    }

    /**
     * Routes a span or text tap to reporting and to the callback by adType; codes without a case
     * (0, 1, 2, 6, 12, 13) do nothing. Most cases report before calling clickAd, while case 8
     * calls clickAd first.
     */
    private fun onClickSpannableStr(adType: Int) {
        when (adType) {
            7 -> {
                val markType = if (fromType == 5 || fromType == 7) {
                    "AI157"
                } else {
                    "AI52"
                }
                PointUtil.appPoint(deviceInfo, "", "A12", markType, "2")
                onItemClick?.clickAd(adType, markType)
            }

            8 -> {
                val markType = if (fromType == 5 || fromType == 7) {
                    "AI159"
                } else {
                    "AI96"
                }
                onItemClick?.clickAd(adType, markType)
                PointUtil.appPoint(deviceInfo, "", "A12", markType, "2")
            }

            // Cases 4 and 5 pick their tags from the media flags of the last batch, matching the
            // choice made at bind time: video gives L196/L198, image gives L209/L211, neither
            // gives L216/L218.
            4, 5 -> {
                val ad4MarkType: String
                val ad5MarkType: String
                if (isHaveVideoPath) {
                    ad4MarkType = "L196"
                    ad5MarkType = "L198"
                } else if (isHaveImgPath) {
                    ad4MarkType = "L209"
                    ad5MarkType = "L211"
                } else {
                    ad4MarkType = "L216"
                    ad5MarkType = "L218"
                }
                PointUtil.appPoint(deviceInfo, "a2", "A3", if (adType == 4) ad4MarkType else ad5MarkType, "2")
                onItemClick?.clickAd(adType, if (adType == 4) ad4MarkType else ad5MarkType)
            }

            9 -> {
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj18", "2")
                onItemClick?.clickAd(adType, "Gjbj18")
            }

            10 -> {
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj20", "2")
                onItemClick?.clickAd(adType, "Gjbj20")
            }

            11 -> {
                PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj22", "2")
                onItemClick?.clickAd(adType, "Gjbj22")
            }

            3 -> {
                PointUtil.appPoint(deviceInfo, "a2", "A11", "Bj51", "2")
                onItemClick?.clickAd(adType, "Bj51")
            }

            14 -> {
                PointUtil.appPoint(deviceInfo, "a2", "A3", "L246", "2")
                onItemClick?.clickAd(adType, "L246")
            }
        }
    }

    /**
     * Maps an etype to its row icon. Codes without a case, such as 3, 10 or any unknown value,
     * fall back to ic_msg_100. Some codes share an icon: 2 and 4, 13 and 102, 16 and 107, and 113
     * to 116.
     */
    private fun iconEtype(etype: Int): Int {
        return when (etype) {
            0 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_9_blue
            1 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_9_golden
            2 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_4
            4 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_4
            5 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_5
            6 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_6
            7 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_7
            8 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_8
            9 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_9
            11 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_11
            12 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_12
            13 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_102
            14 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_14
            15 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_15
            16 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_16
            17 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_17
            18 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_18
            19 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_19
            20 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_20
            21 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_21
            100 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_100
            101 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_101
            102 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_102
            103 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_103
            104 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_104
            105 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_105
            106 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_106
            107 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_16
            108 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_108
            109 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_109
            110 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_110
            111 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_111
            112 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_112
            113, 114, 115, 116 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_sound
            117 -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_117
            else -> com.belsato.cloudbirds.res.R.mipmap.ic_msg_100
        }
    }

    /**
     * Sets the lateinit context that onCreateViewHolder and every bind need.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    fun getMsgLock(): Boolean {
        return isLockMsg
    }

    /**
     * Rebinds all rows so each one shows or hides its lock icon.
     */
    fun setMsgLock(isLock: Boolean) {
        isLockMsg = isLock;
        notifyDataSetChanged()
    }

    /**
     * Appends a page to the list, in this order: reset twoAdType if the did changed, store the
     * device and its free-cloud state, preselect the batch under allSelect, recompute the media
     * flags from this batch only, possibly insert one ad row into the caller's list, then append
     * it and rebuild every hour header. First-page ads go in only while the adapter list is still
     * empty, so later pages never get them.
     */
    fun addData(messageDetails: MutableList<MessageDetail>, deviceInfo: DeviceInfo) {
        // On the first call deviceInfo is null and twoAdType keeps its value; a different did
        // resets it so the position-1 overlay does not carry over to another device.
        this.deviceInfo?.let {
            if (it.did != deviceInfo.did) {
                twoAdType = 0
            }
        }
        this.deviceInfo = deviceInfo
        isFreeCloud = DeviceInfoSp.getDeviceFreeCloudState(deviceInfo.did)
        if (allSelect) {
            messageDetails.forEach {
                it.isSelect = true
            }
        }
        isHaveVideoPath = false
        isHaveImgPath = false
        // The flags reset above are only ever set to true by a matching row and are never set back
        // inside the loop.
        messageDetails.forEach {
            if (!it.videoUrl.isNullOrEmpty()) {
                isHaveVideoPath = true
            }
            if (!it.imgPath.isNullOrEmpty()) {
                isHaveImgPath = true
            }
        }
        // 云存储广告插入后不再检查AI广告
        run adCheck@{
            // Cloud path, for devices with cloud support but neither cloud storage nor smart
            // alarm. Each insert needs an empty adapter list, the one-ad flag for the first row's
            // did, and enough rows: 3 for the index-3 rows, 5 for the index-4 row. When a size or
            // flag check fails, control falls through to the AI checks below.
            if (deviceInfo.isSupportCloud && !deviceInfo.isHaveCloudStorage && !deviceInfo.isHaveSmartAlarm) {
                if (deviceInfo.iS4g) {
                    if (messageDetailList.isEmpty() && messageDetails.isNotEmpty()
                        && DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did)
                        && messageDetails.size >= 3
                    ) {
                        // Skips the insert when the batch already carries this ad, as when
                        // messageOrderByTime feeds the old rows back in; the return runs either
                        // way.
                        if (!messageDetails.any { it.adType == CLOUD_4G_TYPE_THREE_AD })
                            // With exactly 3 rows, index 3 equals the size, so the ad is appended
                            // as the fourth row; a 7-row page becomes eight rows with the ad
                            // fourth.
                            messageDetails.add(
                                3, MessageDetail(
                                    "1",
                                    "",
                                    "",
                                    0,
                                    "",
                                    9,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    0,
                                    0.0F,
                                    "",
                                    "",
                                    false,
                                    "",
                                    CLOUD_4G_TYPE_THREE_AD
                                )
                            )
                        return@adCheck
                    }
                } else {
                    if (isFreeCloud) {
                        // Free-cloud non-4G path: a 3-row page [m0, m1, m2] becomes [m0, m1, m2,
                        // ad] with adType 1.
                        if (messageDetailList.isEmpty() && messageDetails.isNotEmpty()) {
                            if (DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did)
                                && messageDetails.size >= 3
                            ) {
                                if (!messageDetails.any { it.adType == CLOUD_TYPE_THREE_AD })
                                    messageDetails.add(
                                        3, MessageDetail(
                                            "1",
                                            "",
                                            "",
                                            0,
                                            "",
                                            9,
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            0,
                                            0.0F,
                                            "",
                                            "",
                                            false,
                                            "",
                                            CLOUD_TYPE_THREE_AD
                                        )
                                    )
                                return@adCheck
                            }
                        }
                    } else {
                        // Without free cloud, the page must have at least 5 rows and
                        // CLOUD_AI_TYPE_AD goes in at index 4; a 5-row page becomes six rows with
                        // the ad fifth.
                        if (messageDetailList.isEmpty() && messageDetails.isNotEmpty()
                            && DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did)
                            && messageDetails.size >= 5
                        ) {
                            if (!messageDetails.any { it.adType == CLOUD_AI_TYPE_AD })
                                messageDetails.add(
                                    4, MessageDetail(
                                        "1",
                                        "",
                                        "",
                                        0,
                                        "",
                                        9,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        0.0F,
                                        "",
                                        "",
                                        false,
                                        "",
                                        CLOUD_AI_TYPE_AD
                                    )
                                )
                            return@adCheck
                        }
                    }
                }
            }
            if (deviceInfo.isSupportAiAlarm && !deviceInfo.isHaveSmartAlarm && deviceInfo.isSupportSeniorAiAlarm) {//高级AI服务显示
                if (messageDetailList.isEmpty() && messageDetails.isNotEmpty()) {
                    if (!(DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did))) {//开启一条广告
                        return@adCheck
                    }
                    // Once the first-page checks pass, twoAdType becomes 6 even for a page shorter
                    // than 5 rows, so the position-1 overlay can appear without the index-4 ad.
                    if (messageDetails.size >= 1) {
                        twoAdType = CLOUD_TYPE_TWO_AI_AD
                    }
                    if (messageDetails.size < 5) {//未加载五条数据，直接不加载广告数据
                        return@adCheck
                    }
                    // Devices with security alarm always get NOT_ACTIVATED_FIVE_AI_AD. Others read
                    // the DeviceInfoSp counter: at 0 it is set to 1 and adType 7 is used, and any
                    // other value gives adType 10. buildBottomAd continues the count, turning 1
                    // into 2 with adType 8 and giving 11 otherwise.
                    var todayShowAi = if (deviceInfo.isSupportSecurityAlarm) {
                        NOT_ACTIVATED_FIVE_AI_AD
                    } else {
                        if (DeviceInfoSp.getNewsAiAdHintTodayShow(deviceInfo.did) == 0) {
                            DeviceInfoSp.setNewsAiAdHintTodayShow(deviceInfo.did, 1)
                            NOT_ACTIVATED_FIVE_AI_AD
                        } else {
                            SECOUND_TIME_FOUR_AI_AD
                        }
                    }
                    // Either AI variant already present blocks a second one, so a rerun from
                    // messageOrderByTime keeps a single row.
                    if (!messageDetails.any {
                            it.adType == NOT_ACTIVATED_FIVE_AI_AD || it.adType == SECOUND_TIME_FOUR_AI_AD
                        })
                        messageDetails.add(
                            4, MessageDetail(
                                "1",
                                "",
                                "",
                                2,
                                "",
                                9,
                                "",
                                "",
                                "",
                                "",
                                "",
                                0,
                                0.0F,
                                "",
                                "",
                                false,
                                "",
                                todayShowAi
                            )
                        )

                }
            } else if (deviceInfo.isSupportAiAlarm && deviceInfo.isHaveSmartAlarm && !deviceInfo.isHaveSoundSmartAlarm && deviceInfo.isSupportSeniorAiAlarm) {//已开通智能报警，未开通声音报警
                if (messageDetailList.isEmpty() && messageDetails.isNotEmpty()) {
                    if (!(DeviceTempCache.getNowAppLiveNewsCloudOneAdShow(messageDetails[0].did))) {//开启一条广告
                        return@adCheck
                    }
                    // Same gates as the branch above, but without touching twoAdType or the
                    // counter.
                    if (messageDetails.size < 5) {//未加载五条数据，直接不加载广告数据
                        return@adCheck
                    }
                    if (!messageDetails.any { it.adType == NOT_UPGRADE_SOUND_AI_AD })
                        messageDetails.add(
                            4, MessageDetail(
                                "1",
                                "",
                                "",
                                2,
                                "",
                                9,
                                "",
                                "",
                                "",
                                "",
                                "",
                                0,
                                0.0F,
                                "",
                                "",
                                false,
                                "",
                                NOT_UPGRADE_SOUND_AI_AD
                            )
                        )
                }
            }
        }
        // The ad check above may have inserted into the caller's messageDetails, so the caller's
        // own list has grown by that row too.
        this.messageDetailList.addAll(messageDetails)
        // All headers are cleared before the recount because the pass below covers the whole list,
        // earlier pages included.
        this.messageDetailList.forEach {
            it.hourTime = ""
        }

        // A row gets a header only when its HH:MM text from toHHMMTR differs from the last header
        // given; ad rows are skipped and keep an empty header. Three messages formatting to 10:05,
        // 10:05 and 10:07 get the headers 10:05, empty and 10:07, and an ad row between the first
        // two does not change that.
        var lastHourTime = ""
        this.messageDetailList.forEach {
            if (it.adType == 0) {
                if (lastHourTime.isEmpty()) {
                    it.hourTime = it.msgTime.toLong().toHHMMTR()
                    lastHourTime = it.hourTime
                } else {
                    if (lastHourTime != it.msgTime.toLong().toHHMMTR()) {
                        it.hourTime = it.msgTime.toLong().toHHMMTR()
                        lastHourTime = it.hourTime
                    }
                }

            }
        }
        notifyDataSetChanged()
    }

    /**
     * Appends one bottom ad when at least 10 rows are loaded and a device is known. Inside
     * deviceInfo?.run, names such as did, iS4g and this.isSupportSecurityAlarm resolve to
     * DeviceInfo members, not to the adapter's fields.
     */
    fun buildBottomAd() {
        if (this.messageDetailList.size < 10 || deviceInfo == null) {
            return
        }
        deviceInfo?.run {
            if (isSupportCloud && !isHaveCloudStorage && !isHaveSmartAlarm) {
                if (iS4g) {
                    // The 4G bottom ad needs only the two-ad flag for row 0's did; the non-4G one
                    // also needs isFreeCloud.
                    if (!(DeviceTempCache.getNowAppLiveNewsCloudTwoAdShow(messageDetailList[0].did))) {
                        return
                    }
                    messageDetailList.add(
                        messageDetailList.size,
                        MessageDetail(
                            "1",
                            "",
                            "",
                            1,
                            "",
                            9,
                            "",
                            "",
                            "",
                            "",
                            "",
                            0,
                            0.0F,
                            "",
                            "",
                            false,
                            "",
                            CLOUD_4G_TYPE_BOTTOM_AD
                        )
                    )
                } else {
                    if (!(DeviceTempCache.getNowAppLiveNewsCloudTwoAdShow(messageDetailList[0].did)) || !isFreeCloud) {
                        return
                    }
                    messageDetailList.add(
                        messageDetailList.size,
                        MessageDetail(
                            "1",
                            "",
                            "",
                            1,
                            "",
                            9,
                            "",
                            "",
                            "",
                            "",
                            "",
                            0,
                            0.0F,
                            "",
                            "",
                            false,
                            "",
                            CLOUD_TYPE_BOTTOM_AD
                        )
                    )
                }
            } else if (isSupportAiAlarm && !isHaveSmartAlarm) {
                // Unlike the AI check in addData, this branch does not require senior AI support.
                // Counter trace: a first page moved it from 0 to 1 with adType 7; here it goes
                // from 1 to 2 with adType 8; a later first page then gets 10, and a later bottom
                // 11.
                var todayShowAi = if (DeviceInfoSp.getNewsAiAdHintTodayShow(did) == 1) {
                    DeviceInfoSp.setNewsAiAdHintTodayShow(did, 2)
                    NOT_ACTIVATED_BOTTOM_AI_AD
                } else {
                    SECOUND_TIME_BOTTOM_AI_AD
                }
                // The counter update above still runs for security-alarm devices; only the chosen
                // adType is replaced.
                if (this.isSupportSecurityAlarm) {
                    todayShowAi = NOT_ACTIVATED_BOTTOM_AI_AD
                }
                messageDetailList.add(
                    messageDetailList.size,
                    MessageDetail(
                        "1",
                        "",
                        "",
                        1,
                        "",
                        9,
                        "",
                        "",
                        "",
                        "",
                        "",
                        0,
                        0.0F,
                        "",
                        "",
                        false,
                        "",
                        todayShowAi
                    )
                )
            }
        }
    }

    /**
     * Empties the list, so the next addData counts as a first page and may insert the index-3 or
     * index-4 ad again.
     */
    fun clear() {
        this.messageDetailList.clear()
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    fun setEditStateListener(editStateListener: EditStateListener) {
        this.editStateListener = editStateListener
    }

    /**
     * Out-of-range positions, -1 included, are ignored; otherwise only that row is rebound.
     */
    fun messagePlayState(position: Int, isPlay: Boolean) {
        if (position < 0 || position > messageDetailList.lastIndex) {
            return
        }
        messageDetailList[position].isPlay = isPlay
        notifyItemChanged(position)
    }

    /**
     * Returns the live backing list typed as List, so it reflects every later change the adapter
     * makes.
     */
    fun getMessageDetailList(): List<MessageDetail> {
        return messageDetailList
    }

    fun getIsEdit(): Boolean {
        return isEditState
    }


    /**
     * Order matters here. Leaving edit mode clears allSelect and every isSelect first, then
     * restores the kept ad, and a single notify redraws everything. Only an ad sitting exactly at
     * index 3 is taken out; ad rows at index 4 or at the end stay and only hide their checkbox.
     * The restore needs more than 3 rows, otherwise tempAdItem is kept for a later exit.
     */
    fun setIsEditState(isEdit: Boolean) {
        this.isEditState = isEdit
        if (!isEdit) {
            allSelect = false
            this.messageDetailList.forEach {
                it.isSelect = false
            }
        }
        if (isEdit) {//编辑时隐藏广告，取消编辑恢复广告
            if (messageDetailList.size > 3 && messageDetailList[3].adType != 0) {
                tempAdItem = messageDetailList[3]
                messageDetailList.remove(tempAdItem)
            }
        } else {
            if (tempAdItem != null && messageDetailList.size > 3) {
                messageDetailList.add(3, tempAdItem!!.copy())
                tempAdItem = null
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Ignored outside edit mode. It marks every row in the list whatever its adType, sets
     * allSelect so later pages arrive selected, and reports the selection.
     */
    fun allSelect() {
        if (isEditState) {
            allSelect = true
            this.messageDetailList.forEach {
                it.isSelect = true
            }
            editStateListener?.onSelect((messageDetailList.filter { it.isSelect }).toMutableList())
            notifyDataSetChanged()
        }
    }

    /**
     * Removes rows by MessageDetail equality and redraws; hour headers are not recomputed here.
     */
    fun deleteMessageList(willDeleteMessageList: List<MessageDetail>) {
        messageDetailList.removeAll(willDeleteMessageList)
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the list in a new order by clearing it and replaying the rows through addData,
     * which recomputes the media flags, may insert a first-page ad and reruns the header pass.
     * Times 100, 300, 200 give 300, 200, 100 when isTime is true; negating the key gives 100, 200,
     * 300 when it is false. A non-numeric msgTime sorts as 0, and with no deviceInfo the list is
     * left empty.
     */
    fun messageOrderByTime(isTime: Boolean) {
        val olderMessageList = ArrayList(messageDetailList)
        messageDetailList.clear()
        olderMessageList.forEach {
            it.hourTime = ""
        }
        olderMessageList.sortByDescending {
            val time = it.msgTime.toLongOrNull() ?: 0L
            if (isTime) time else -time
        }
        deviceInfo?.let {
            addData(olderMessageList, it)
        }
    }

    /**
     * Finds the nearest earlier row with a non-empty videoUrl. The start row is looked up by
     * equality first, then by id; if neither finds it, if it is row 0, or if no earlier row has a
     * video, the given message is returned. With videos at rows 1 and 4 and a start at row 4, the
     * walk checks 3, then 2, then returns row 1.
     */
    fun lastMessage(messageDetail: MessageDetail): MessageDetail {
        var index = messageDetailList.indexOf(messageDetail)
        if (index == -1) {
            var messageList = messageDetailList.filter { it.id == messageDetail.id }
            if (messageList.isNullOrEmpty()) {
                return messageDetail
            }
            index = messageDetailList.indexOf(messageList[0])
            LogUtils.e("index:$index")
        }
        while (index != 0) {
            index--
            if (index < 0) {
                return messageDetail
            }
            val tempItem = messageDetailList[index]
            if (tempItem.videoUrl.isNotEmpty()) {
                LogUtils.e("index:$index")
                return tempItem
            }
            if (index == 0) {
                return messageDetail
            }
        }
        return messageDetail
    }

    /**
     * Moves forward the way lastMessage moves back: it returns the nearest later row with a
     * non-empty videoUrl, or the given message when it is last, cannot be found, or no later row
     * has a video.
     */
    fun nextMessage(messageDetail: MessageDetail): MessageDetail {
        var index = messageDetailList.indexOf(messageDetail)
        if (index == -1) {
            var messageList = messageDetailList.filter { it.id == messageDetail.id }
            if (messageList.isNullOrEmpty()) {
                return messageDetail
            }
            index = messageDetailList.indexOf(messageList[0])
        }
        while (index != messageDetailList.lastIndex) {
            index++
            if (index > messageDetailList.lastIndex) {
                return messageDetail
            }
            val tempItem = messageDetailList[index]
            if (tempItem.videoUrl.isNotEmpty()) {
                return tempItem
            }
            if (index == messageDetailList.lastIndex) {
                return messageDetail
            }
        }
        return messageDetail
    }

    fun isAiAlarmHookDisplay(): Boolean {
        return isHookDisplay
    }

    /**
     * Clears twoAdType so the position-1 overlay stays off until addData sets it again for a first
     * page.
     */
    fun refreshAdType() {
        twoAdType = 0
    }

    fun setSupportSecurityAlarm(isSupport: Boolean, isHaveEdite: Boolean) {
        isSupportSecurityAlarm = isSupport
        this.isHaveEdite = isHaveEdite
    }

    fun setFromType(fromType: Int) {
        this.fromType = fromType
    }

    /**
     * Row-tap callbacks: onItemClick for ordinary taps, onNewsEdit from the first-row edit icon,
     * and clickAd with an adType or code plus the tag just reported. clickAd has an empty default
     * body, so implementers may leave ad taps unhandled.
     */
    interface OnItemClick {
        fun onItemClick(messageDetail: MessageDetail)
        fun onNewsEdit()
        fun clickAd(adType: Int = 0, markType: String) {
        }
    }

    /**
     * Receives the full list of selected rows after each toggle and after allSelect.
     */
    interface EditStateListener {
        fun onSelect(selectList: List<MessageDetail>)
    }

}
