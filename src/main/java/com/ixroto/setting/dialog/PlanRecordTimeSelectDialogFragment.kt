/*
 * Shows a bottom dialog with a linked wheel picker whose data comes from PlanTimeLinkageProvider,
 * and passes results out through two callbacks. Callers get an instance from create, which passes
 * the fragment manager to the base class, and then set onLinkageSelectedListener and the sure
 * listener. The picker listener is read only once, in onViewCreated, so setting it after the view
 * exists leaves the wheel unchanged. The sure button runs its listener and then dismisses, while
 * cancel only dismisses.
 */
package com.ixroto.setting.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceRecordPlanSelectTimeDialogBinding
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import com.ixroto.base.view.ycDialog.DialogLocal
import com.ixroto.setting.dialog.provider.PlanTimeLinkageProvider

class PlanRecordTimeSelectDialogFragment(
    local: DialogLocal
) : BottomDialogFragment(local) {
    private lateinit var binding: SettingDeviceRecordPlanSelectTimeDialogBinding
    private var sureListener: View.OnClickListener?=null
    var onLinkageSelectedListener: OnLinkageSelectedListener?=null

    override fun getLayoutRes(): Int {
        return R.layout.setting_device_record_plan_select_time_dialog
    }
    /**
     * Built on first use in onViewCreated, and the same provider is reused if the view is created
     * again for this fragment instance.
     */
    private val provider by lazy { PlanTimeLinkageProvider() }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SettingDeviceRecordPlanSelectTimeDialogBinding.bind(view)
        binding.apply {
            lwlPlanTime.setData(provider)
            lwlPlanTime.setOnLinkageSelectedListener(onLinkageSelectedListener)
            tvTopCancel.setOnClickListener {
                dismiss()
            }
            tvTopSure.setOnClickListener {
                sureListener?.onClick(it)
                // Qualified so that dismiss clearly refers to the fragment and not to the binding
                // that is the receiver of apply.
                this@PlanRecordTimeSelectDialogFragment.dismiss()
            }
        }
    }
    /**
     * Returns this so that the call can be chained after create.
     */
    fun setSureListener(clickListen:View.OnClickListener):PlanRecordTimeSelectDialogFragment{
        this.sureListener=clickListen
        return this
    }
    companion object {
        fun create(fragmentManager: FragmentManager): PlanRecordTimeSelectDialogFragment {
            val fragment = PlanRecordTimeSelectDialogFragment(DialogLocal.BOTTOM)
            fragment.setFragmentManager(fragmentManager)
            return fragment
        }
    }
}
