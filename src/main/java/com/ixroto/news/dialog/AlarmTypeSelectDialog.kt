/*
 * Shows a centered, nearly full-width dialog that lists alarm tags in a RecyclerView and hands the
 * selected tags to a save callback. Callers configure it through chainable setters that only store
 * state. onCreate reads that state once, when the dialog is first shown, so setDeviceInfo,
 * setAlarmTags and setOnSaveListener belong before show(). Save passes the adapter's current
 * selection to the listener and then dismisses, while cancel only dismisses.
 */
package com.ixroto.news.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager.LayoutParams
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.news.databinding.NewsAlarmTypeSelectDialogBinding
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.Screen
import com.ixroto.news.adapter.AlarmTypeSelectAdapter

class AlarmTypeSelectDialog(context: Context) : AppCompatDialog(context) {
    private lateinit var binding: NewsAlarmTypeSelectDialogBinding
    private var deviceInfo: DeviceInfo? = null
    private var saveListener: ((List<Tag>) -> Unit)? = null
    /**
     * The adapter is created with the dialog, so it exists before onCreate attaches it to the
     * RecyclerView.
     */
    private val adapter = AlarmTypeSelectAdapter()
    private val alarmTagList = mutableListOf<Tag>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewsAlarmTypeSelectDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvAlarmType.layoutManager = LinearLayoutManager(context)
        binding.rvAlarmType.adapter = adapter
        // Without device info the adapter keeps whatever smart-alarm flags it has by default.
        deviceInfo?.let {
            adapter.setHaveSmartAlarm(it.isHaveSmartAlarm, it.isHaveSoundSmartAlarm)
        }
        adapter.setData(alarmTagList)
        adapter.setOnItemClickListener {
        }

        binding.tvSave.setOnClickListener {
            // With no listener set, save still dismisses and the selection is dropped.
            saveListener?.invoke(adapter.getSelectedItem())
            dismiss()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setGravity(Gravity.CENTER)
            // Leaves a 15 dp margin on each side; if dip2px returns 45, a 1080 px wide screen
            // gives a 990 px dialog.
            val dialogWidth = context.resources.displayMetrics.widthPixels - Screen.dip2px(context, 15f) * 2
            setLayout(dialogWidth, LayoutParams.WRAP_CONTENT)
        }
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo): AlarmTypeSelectDialog {
        this.deviceInfo = deviceInfo
        return this
    }

    /**
     * The result keeps predefinedList's order and holds only etypes found in both lists; e.g.
     * predefined etypes [1, 3] with data etypes [3, 2, 1] give [tag1, tag3]. When tagDataList
     * repeats an etype, associateBy keeps the last one, and a repeated predefined etype adds its
     * tag twice.
     */
    fun setAlarmTags(predefinedList: List<Tag>, tagDataList: List<Tag>): AlarmTypeSelectDialog {
        alarmTagList.clear()
        // 单次遍历：构建 etype -> Tag 的索引映射
        val tagMap = tagDataList.associateBy { it.etype }
        // 遍历 predefinedList，从映射中 O(1) 取出对应的 Tag
        predefinedList.forEach { predefinedTag ->
            tagMap[predefinedTag.etype]?.let { matchedTag ->
                alarmTagList.add(matchedTag)
            }
        }
        return this
    }

    fun setOnSaveListener(listener: ((List<Tag>) -> Unit)?): AlarmTypeSelectDialog {
        saveListener = listener
        return this
    }
}
