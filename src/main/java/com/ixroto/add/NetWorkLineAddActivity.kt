/*
 * Hosts the wired-network add-device flow in a single container. It opens on
 * AddDeviceHintFragment. When showNetworkLineAddFragment is called, it moves the shared step model
 * to step 2, shows a blue confirm label in the title bar's right slot and switches to
 * NetWorkLineAddFragment.
 */
package com.ixroto.add

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.add.databinding.AddNetworkLineAddActivityBinding
import com.ixroto.add.fragment.AddDeviceHintFragment
import com.ixroto.add.fragment.NetWorkLineAddFragment
import com.ixroto.add.viewmode.AddStepViewMode
import com.ixroto.base.BaseActivity

class NetWorkLineAddActivity : BaseActivity<AddNetworkLineAddActivityBinding>() {
    override fun getViewBind(): AddNetworkLineAddActivityBinding {
        return AddNetworkLineAddActivityBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped model, so any fragment that obtains it with this activity as owner sees the
     * same currentStep.
     */
    val stepViewMode by lazy { ViewModelProvider(this).get(AddStepViewMode::class.java) }
    private val networkLineAddFragment: NetWorkLineAddFragment by lazy { NetWorkLineAddFragment() }
    /**
     * Starts on the hint fragment with "type" = ADD_LINE_TYPE. showNetworkLineAddFragment later
     * replaces it in the same container.
     */
    val addDeviceHintFragment: AddDeviceHintFragment by lazy {
        val fragment = AddDeviceHintFragment()
        val bundle = Bundle()
        bundle.putInt("type", AddDeviceHintFragment.ADD_LINE_TYPE)
        fragment.arguments = bundle
        fragment
    }

    override fun onViewBing() {
        showFragment(addDeviceHintFragment, com.belsato.cloudbirds.add.R.id.fl_fragment_container)
    }

    override fun onDate(savedInstanceState: Bundle?) {
    }

    fun showNetworkLineAddFragment(){
        // Assigning value directly must happen on the main thread, unlike the postValue used in
        // BleConnectActivity.
        stepViewMode.currentStep.value=2
        // tv_right comes from the base module's layout and is looked up by id on each line; it
        // gets its text and colour before being made visible.
        findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_right).setText(com.belsato.cloudbirds.res.R.string.sure)
        findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_right).setTextColor(getColor(com.belsato.cloudbirds.res.R.color.color_2275FF))
        findViewById<View>(com.belsato.cloudbirds.base.R.id.tv_right).visibility= View.VISIBLE
        showFragment(networkLineAddFragment, com.belsato.cloudbirds.add.R.id.fl_fragment_container)
    }

    override fun setTitle() = com.belsato.cloudbirds.res.R.string.network_line_add_device

    override fun canShowAd() = false
}
