/*
 * Shows and changes a device's work mode (0, 1 or 2) and its AOV frame interval through a
 * SettingViewMode shared with the host activity. To read the state, getWorkMode shows loading and
 * asks the view model for the mode. The getWorkModeLiveData observer then sets the checkboxes and
 * nowWorkMode. If the device reports a positive interval, it also shows the interval row. To
 * change the state, a row click or a dialog choice sends setWorkMode, records willWorkMode and
 * checks the box at once. The setWorkModeLiveData observer keeps that choice when the result is 0
 * and otherwise restores the boxes from nowWorkMode.
 */
package com.ixroto.setting.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceWorkModeFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.adapter.DeviceDetectionMenuAdapter
import com.ixroto.setting.dialog.DeviceDetectionMenuDialogFragment
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

/**
 * @description:工作模式
 */
class DeviceWorkModeFragment : BaseFragment<SettingDeviceWorkModeFragmentBinding>() {
    override fun getViewBind(): SettingDeviceWorkModeFragmentBinding {
        return SettingDeviceWorkModeFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to the activity, so fragments of that activity get the same SettingViewMode instance
     * and its deviceInfo.
     */
    private val viewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }

    /**
     * Stays -1 until the first reply arrives, so before then no row click is skipped as already
     * active.
     */
    private var nowWorkMode = -1 //当前工作模式
    /**
     * Set just before a request is sent and copied into nowWorkMode only when the reply's result
     * is 0.
     */
    private var willWorkMode = -1 //将要设置的工作模式
    /**
     * Stays 0 until the device reports a positive interval or the user picks one, and that 0 is
     * what an AOV row click sends in the meantime.
     */
    private var aovFrameSeconds = 0  //aov设置的时间间隔 单位：s
    private var isSupportAov = false //是否允许支持aov

    override fun onDate(savedInstanceState: Bundle?) {
        // All three boxes are cleared first, so a mode value other than 0, 1 or 2 leaves none of
        // them checked.
        viewMode.getWorkModeLiveData.observe(viewLifecycleOwner) {
            hindLoading()
            nowWorkMode = it.workMode
            LogUtils.e("workMode:${it.workMode}")
            binding.run {
                cbAovPower.isChecked = false
                cbAlwaysPower.isChecked = false
                cbLowPower.isChecked = false
                when (it.workMode) {
                    0 -> cbLowPower.isChecked = true //低功耗
                    1 -> cbAlwaysPower.isChecked = true //常功耗
                    2 -> cbAovPower.isChecked = true //aov
                }
            }

            // Only a positive interval enters this branch; with 0, isSupportAov is not set here
            // and the row keeps the visibility given by the layout.
            if (it.aovFrameSeconds > 0) {
                binding.llAovLayout.visibility = View.VISIBLE
                // An interval that is not one of the nine keys (for example 7) gives a null label,
                // and indexOf(null) then sets nowIndex to -1.
                binding.mivAovTime.setContentStr(timeHashMap[it.aovFrameSeconds])
                nowIndex = timeArray.indexOf(timeHashMap[it.aovFrameSeconds])
                // the dialog leaves out the first two entries on these devices
                if (checkNo1And2sAov()) {
                    // For example, 10 s is timeArray[5], so nowIndex starts at 5 and becomes 3,
                    // its place in the shortened list.
                    nowIndex -= 2
                }


                // The low-power texts are swapped only for devices that also report an interval.
                if (!it.isHaveWarePir) {
                    binding.tvLowDes.text = getString(R.string.no_pir_mode_des)
                    binding.tvLowPower.text = getString(R.string.slepp_mode)
                }

                isSupportAov = true
                aovFrameSeconds = it.aovFrameSeconds
                binding.tvAlwaysPowerDes.text = getString(R.string.always_work_des_aov)
            }
        }

        viewMode.setWorkModeLiveData.observe(viewLifecycleOwner) {
            hindLoading()
            if (it.result == 0) {
                nowWorkMode = willWorkMode
                showSuccessMsg(getString(R.string.setting_success))
            } else {
                // On failure the boxes are rebuilt from the last confirmed mode, which undoes the
                // check the click handler made before sending.
                binding.run {
                    cbLowPower.isChecked = nowWorkMode == 0
                    cbAlwaysPower.isChecked = nowWorkMode == 1
                    cbAovPower.isChecked = nowWorkMode == 2
                }
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        binding.rlLowPowerLayout.setOnClickListener {
            // Tapping the mode that is already active sends nothing.
            if (nowWorkMode == 0) {
                return@setOnClickListener
            }
            viewMode.setWorkMode(0)
            willWorkMode = 0
            binding.run {
                cbLowPower.isChecked = true
                cbAlwaysPower.isChecked = false
                cbAovPower.isChecked = false
            }
            showLoading()
        }

        binding.rlAlwaysPowerLayout.setOnClickListener {
            if (nowWorkMode == 1) {
                return@setOnClickListener
            }
            // The interval goes with mode 1 only after the device has reported one; otherwise the
            // one-argument call is used.
            if (isSupportAov) {
                viewMode.setWorkMode(1, aovFrameSeconds)
            } else {
                viewMode.setWorkMode(1)
            }

            willWorkMode = 1
            binding.run {
                cbLowPower.isChecked = false
                cbAlwaysPower.isChecked = true
                cbAovPower.isChecked = false
            }
            showLoading()
        }

        binding.rlAovPowerLayout.setOnClickListener {
            if (nowWorkMode == 2) {
                return@setOnClickListener
            }
            viewMode.setWorkMode(2, aovFrameSeconds)

            willWorkMode = 2
            binding.run {
                cbLowPower.isChecked = false
                cbAlwaysPower.isChecked = false
                cbAovPower.isChecked = true
            }
            showLoading()
        }


        // First fetch, which runs once the click listeners are in place.
        getWorkMode()

        binding.mivAovTime.setOnClickListener {
            showAovIntervalTimeDialog()
        }

        binding.mivAovTime.tvTitle.setTypeface(Typeface.DEFAULT)
    }

    /**
     * Must hold at least nine labels, because timeHashMap and the dialog read positions 0 to 8.
     */
    private val timeArray by lazy {
        resources.getStringArray(R.array.aov_time)
    }

    /**
     * Keys follow aovTimeList in the same order, so the label for aovTimeList[i] is timeArray[i].
     */
    private val timeHashMap by lazy {
        val map = HashMap<Int, String>()
        map[1] = timeArray[0]
        map[2] = timeArray[1]
        map[3] = timeArray[2]
        map[4] = timeArray[3]
        map[5] = timeArray[4]
        map[10] = timeArray[5]
        map[15] = timeArray[6]
        map[20] = timeArray[7]
        map[30] = timeArray[8]
        map
    }

    /**
     * Position i holds the seconds for timeArray[i], which lets a dialog item's index turn
     * straight into seconds.
     */
    private val aovTimeList by lazy {
        val list = ArrayList<Int>()
        list.add(1)
        list.add(2)
        list.add(3)
        list.add(4)
        list.add(5)
        list.add(10)
        list.add(15)
        list.add(20)
        list.add(30)
        list
    }

    /**
     * Position of the current interval in the list the dialog shows, not in timeArray.
     */
    private var nowIndex = 0

    private fun getWorkMode() {
        showLoading()
        viewMode.getWorkMode()
    }

    private fun showAovIntervalTimeDialog() {
        val list = mutableListOf<DeviceDetectionMenuAdapter.MenuItem>()

        // Each item keeps its timeArray position as its index even when the first two are left
        // out, so the first item shown on such a device is index 2, which is 3 s.
        if (!checkNo1And2sAov()) {
            list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[0], 0))
            list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[1], 1))
        }

        list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[2], 2))
        list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[3], 3))
        list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[4], 4))
        list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[5], 5))
        list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[6], 6))
        list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[7], 7))
        list.add(DeviceDetectionMenuAdapter.MenuItem(timeArray[8], 8))

        val dialog = DeviceDetectionMenuDialogFragment()
        dialog.setMenuDate(list)
        dialog.setTitle(getString(R.string.select_interval_time))
        dialog.setSelectIndex(nowIndex)
        dialog.setSureListener(object : DeviceDetectionMenuDialogFragment.OnItemClickListener {
            override fun onItemClick(menuDate: DeviceDetectionMenuAdapter.MenuItem) {
                showLoading()
                // Stored before the reply arrives, so later mode 1 or 2 clicks send this interval
                // even if the request fails.
                aovFrameSeconds= aovTimeList[menuDate.index]
                viewMode.setWorkMode(2, aovTimeList[menuDate.index])
                willWorkMode = 2
                binding.run {
                    cbLowPower.isChecked = false
                    cbAlwaysPower.isChecked = false
                    cbAovPower.isChecked = true
                }
                binding.mivAovTime.setContentStr(menuDate.title)
                // Worked the same way as in the observer: index 6 is 15 s, which is timeArray[6],
                // giving 6, or 4 when two entries are left out.
                nowIndex = timeArray.indexOf(timeHashMap[aovTimeList[menuDate.index]])
                if (checkNo1And2sAov()) {
                    nowIndex -= 2
                }
            }
        })
        dialog.show(childFragmentManager)
    }


    private fun checkNo1And2sAov(): Boolean {
        // Reads devType from the shared view model's deviceInfo.
        return DeviceUtil.no1And2sAov(viewMode.deviceInfo.devType)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fetches again each time the fragment is shown, so the boxes reflect the device rather
        // than the state from before it was hidden.
        if (!hidden) {
            getWorkMode()
        }
    }

}
