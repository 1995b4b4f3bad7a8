/*
 * Shows and sets the device's time zone. TIME_ZONES is the table behind the list rows, and
 * TIME_ZONE_INDEX_Str maps a key of hour offset plus extra minutes to a row. A getTimeZoneLiveData
 * reply turns gmtDiff and dstOn into nowIndex and shows the label and the device time. A row tap
 * sets selectIndex; the right title button sends that row, and the sync button sends the row
 * matching the phone's own offset. Both go through sendTimeZone. The adapter marks selectIndex
 * when set, otherwise nowIndex.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceTimeZoneItemBinding
import com.belsato.cloudbirds.setting.databinding.SettingDeviceTimeZoneSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.viewmode.SettingViewMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shows the device's time zone and time, and sets a zone chosen from the list (saved with the
 * title's right button) or the phone's own zone (sync button).
 */
class DeviceTimeZoneSettingFragment : BaseFragment<SettingDeviceTimeZoneSettingFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * Chinese ("zh" or "tc") uses time_zone and every other language uses time_zone_en. Both
     * arrays must list zones in TIME_ZONES order. The array is read once, on first use.
     */
    private val timeZoneStrArray by lazy {
        val timeZone = if (LanguageUtil.getNowLanguage() == "zh" || LanguageUtil.getNowLanguage() == "tc") {
            R.array.time_zone
        } else {
            R.array.time_zone_en
        }
        requireActivity().resources.getStringArray(timeZone)
    }

    /** The row the device is set to, and the row the user picked. */
    private var nowIndex = -1
    /**
     * -1 means no row has been picked; the save button then refuses, and the list marks the
     * device's row instead.
     */
    private var selectIndex = -1

    /**
     * An inner class, so the rows read nowIndex, selectIndex and timeZoneStrArray directly.
     */
    private val adapter by lazy { TimeZoneAdapter() }

    override fun getViewBind(): SettingDeviceTimeZoneSettingFragmentBinding {
        return SettingDeviceTimeZoneSettingFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getTimeZoneLiveData.observe(this) {
            hindLoading()
            // dstOn is added only when it is 30 or 45, e.g. gmtDiff 5 and dstOn 30 give key 35 and
            // row 23 (Asia/Kolkata). An unknown key gives -1, and the label then keeps its old
            // text.
            nowIndex = TIME_ZONE_INDEX_Str[it.gmtDiff + if (it.dstOn == 30 || it.dstOn == 45) it.dstOn else 0] ?: -1
            if (nowIndex in timeZoneStrArray.indices) {
                binding.tvTimeZone.text = timeZoneStrArray[nowIndex]
            }
            // The device time arrives as "date;time"; with fewer than two parts the old values
            // stay.
            val timeList = it.timeZoneString.split(";")
            if (timeList.size > 1) {
                binding.tvNowYmd.text = timeList[0]
                binding.tvNowHds.text = timeList[1]
            }
            // Rebinds every row, so the mark moves to the new nowIndex while no row is picked.
            adapter.notifyDataSetChanged()
        }
        viewMode.setTimeZoneLiveData.observe(this) {
            if (isHidden) return@observe
            hindLoading()
            // On success the view model reads the zone again, which refreshes this screen.
            if (it == 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        binding.rvTimeZoneList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTimeZoneList.adapter = adapter
        binding.rlNowTimeZoneLayout.setOnClickListener {
            // Toggles the list; the arrow turns 180 degrees while the list is open.
            val show = binding.rvTimeZoneList.visibility != View.VISIBLE
            binding.rvTimeZoneList.visibility = if (show) View.VISIBLE else View.GONE
            binding.ivExpand.rotation = if (show) 180f else 0f
        }
        binding.btnSynTime.setOnClickListener {
            // The phone's own offset, e.g. +05:30 gives key 5 + 30.
            val offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
            // Division truncates toward zero and the extra minutes are made positive, so -03:30
            // (-210) gives -3 + 30 = 27, the St_Johns row, and +05:45 gives 50.
            val key = offsetMinutes / 60 + if (offsetMinutes % 60 != 0) Math.abs(offsetMinutes % 60) else 0
            // An offset with no row, such as +13:45, which would give key 58, sends nothing.
            sendTimeZone(TIME_ZONE_INDEX_Str[key] ?: return@setOnClickListener)
        }
        setSaveListener()
        showLoading()
        viewMode.getDeviceTimeZone()
    }

    private fun setSaveListener() {
        (requireActivity() as DeviceSettingActivity).setRightOnClickListener {
            // Saving without picking a row shows a hint and sends nothing.
            if (selectIndex < 0) {
                showErrorMsg(getString(R.string.time_zone_setting))
                return@setRightOnClickListener
            }
            sendTimeZone(selectIndex)
        }
    }

    /**
     * Sends the zone of the given row with the current time in that zone, "yyyy-MM-dd;HH:mm:ss".
     */
    private fun sendTimeZone(index: Int) {
        // index always comes from a list position or from TIME_ZONE_INDEX_Str, so it lies within
        // TIME_ZONES.
        val zone = TIME_ZONES[index]
        val date = Date()
        val format = SimpleDateFormat("yyyy-MM-dd;HH:mm:ss", Locale.ENGLISH)
        // The time string follows the zone's real rules, daylight saving included, while the
        // offset and minutes sent are the table's fixed values.
        format.timeZone = TimeZone.getTimeZone(zone.third)
        showLoading()
        // The last two arguments are the current time in seconds since the epoch, narrowed to Int,
        // and the zone's extra minutes.
        viewMode.sendDeviceTimeZone(zone.first, format.format(date), (date.time / 1000).toInt(), zone.second)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Forgets the old pick on return, so the list marks the device's zone again.
            selectIndex = -1
            // The activity's right title button is shared with other pages, so it is pointed back
            // at this page's save on every return.
            setSaveListener()
            viewMode.getDeviceTimeZone()
        }
    }

    inner class TimeZoneAdapter : RecyclerView.Adapter<TimeZoneAdapter.TimeZoneHolder>() {
        inner class TimeZoneHolder(item: View) : RecyclerView.ViewHolder(item) {
            val binding = SettingDeviceTimeZoneItemBinding.bind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneHolder {
            val item = LayoutInflater.from(parent.context)
                .inflate(com.belsato.cloudbirds.setting.R.layout.setting_device_time_zone_item, parent, false)
            return TimeZoneHolder(item)
        }

        /**
         * The shorter of the table and the label array, so neither is read past its end if their
         * lengths differ.
         */
        override fun getItemCount(): Int = minOf(TIME_ZONES.size, timeZoneStrArray.size)

        override fun onBindViewHolder(holder: TimeZoneHolder, position: Int) {
            holder.binding.tvTimeZone.text = timeZoneStrArray[position]
            // A picked row wins; until one is picked, the device's row is marked.
            val checked = if (selectIndex >= 0) selectIndex == position else nowIndex == position
            holder.binding.ivSelect.visibility = if (checked) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                // notifyDataSetChanged rebinds every row, so the position captured by each click
                // listener stays current.
                selectIndex = position
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * The zones of the list rows, in the order of the time_zone arrays: hour offset, extra
         * minutes (sent as dstOn, 30 or 45) and the zone id used for the local time.
         */
        val TIME_ZONES = listOf(
            Triple(-12, 0, "Etc/GMT+12"), Triple(-11, 0, "Pacific/Pago_Pago"), Triple(-10, 0, "Pacific/Honolulu"),
            Triple(-9, 30, "Pacific/Marquesas"), Triple(-9, 0, "America/Anchorage"), Triple(-8, 0, "America/Los_Angeles"),
            Triple(-7, 0, "America/Phoenix"), Triple(-6, 0, "America/Chicago"), Triple(-5, 0, "America/New_York"),
            Triple(-4, 30, "America/Caracas"), Triple(-4, 0, "America/Halifax"), Triple(-3, 30, "America/St_Johns"),
            Triple(-3, 0, "America/Sao_Paulo"), Triple(-2, 0, "Atlantic/South_Georgia"), Triple(-1, 0, "Atlantic/Azores"),
            Triple(0, 0, "Europe/London"), Triple(1, 0, "Europe/Paris"), Triple(2, 0, "Europe/Athens"),
            Triple(3, 0, "Europe/Moscow"), Triple(3, 30, "Asia/Tehran"), Triple(4, 0, "Asia/Dubai"),
            Triple(4, 30, "Asia/Kabul"), Triple(5, 0, "Asia/Karachi"), Triple(5, 30, "Asia/Kolkata"),
            Triple(5, 45, "Asia/Kathmandu"), Triple(6, 0, "Asia/Dhaka"), Triple(6, 30, "Asia/Yangon"),
            Triple(7, 0, "Asia/Bangkok"), Triple(8, 0, "Asia/Shanghai"), Triple(8, 45, "Australia/Eucla"),
            Triple(9, 0, "Asia/Tokyo"), Triple(9, 30, "Australia/Darwin"), Triple(10, 0, "Australia/Brisbane"),
            Triple(10, 30, "Australia/Lord_Howe"), Triple(11, 0, "Pacific/Noumea"), Triple(11, 30, "Pacific/Norfolk"),
            Triple(12, 0, "Pacific/Auckland"), Triple(12, 45, "Pacific/Chatham"), Triple(13, 0, "Pacific/Tongatapu"),
            Triple(14, 0, "Pacific/Kiritimati")
        )

        /**
         * Row of each zone by hour offset plus extra minutes, e.g. +05:30 is found under 35.
         */
        val TIME_ZONE_INDEX_Str: Map<Int, Int> =
            TIME_ZONES.mapIndexed { index, zone -> zone.first + zone.second to index }.toMap()
    }
}
