/*
 * Runs the steps after a device is bound. The launching Intent supplies did, devType, devInfo and
 * deviceInfo, and the companion launcher sets them. The view starts on ChangeNameFragment, and the
 * public methods showConfigDev and showAddDoorLingHelp later swap the shared container to the next
 * fragment, copying those values onto it first. ConfigDevViewModel receives devInfo in onDate and
 * is released for did in onDestroy, unless skipReleaseForDirectLiveAlarm was called earlier. The
 * back key is swallowed and the title back icon hidden, so leaving this screen depends on the
 * hosted fragments.
 */
package com.ixroto.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.add.R
import com.belsato.cloudbirds.add.databinding.AddAddDeviceAfterActivityBinding
import com.ixroto.add.fragment.AddDoorLingHelpFragment
import com.ixroto.add.fragment.ChangeNameFragment
import com.ixroto.add.fragment.ConfigDeviceFragment
import com.ixroto.add.viewmode.ConfigDevViewModel
import com.ixroto.base.BaseActivity
import com.ixroto.base.bean.ListInfo
import com.ixroto.base.bean.StoragePlan
import com.ixroto.base.data.entity.DeviceInfo
import com.sdk.debug.LogUtils

class AddDeviceAfterActivity : BaseActivity<AddAddDeviceAfterActivityBinding>() {
    /**
     * Set only by skipReleaseForDirectLiveAlarm and never cleared. When it is true, onDestroy logs
     * instead of calling viewMode.release(did).
     */
    private var skipReleaseForDirectLiveAlarm = false
    /**
     * With this activity as owner, ViewModelProvider returns the same instance on every lookup for
     * the activity's lifetime, including across configuration changes.
     */
    private val viewMode:ConfigDevViewModel by lazy {
        ViewModelProvider(this).get(ConfigDevViewModel::class.java)
    }
    /**
     * Each fragment is created once on first use and then reused, so calling a show method again
     * overwrites the fields on the same instance.
     */
    val changeNameFragment: ChangeNameFragment by lazy { ChangeNameFragment() }
    val configDeviceFragment: ConfigDeviceFragment by lazy { ConfigDeviceFragment() }

    val addDoorLingHelpFragment: AddDoorLingHelpFragment by lazy { AddDoorLingHelpFragment() }


    /**
     * A missing extra or a null intent gives "" rather than null, so did, devType and devInfo are
     * never null.
     */
    private val did:String by lazy {
        intent?.getStringExtra("did") ?: ""
    }

    private val devType:String by lazy {
        intent?.getStringExtra("devType") ?: ""
    }

    private val devInfo:String by lazy {
        intent?.getStringExtra("devInfo") ?: ""
    }

    /**
     * Null when the extra is absent, and the launcher itself may pass a null deviceInfo.
     */
    private val deviceInfo:DeviceInfo? by lazy {
        intent?.getParcelableExtra("deviceInfo")
    }

    override fun getViewBind(): AddAddDeviceAfterActivityBinding {
        return AddAddDeviceAfterActivityBinding.inflate(layoutInflater)
    }

    override fun canShowAd(): Boolean {
        return  false
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // Hands the raw devInfo string to the view model before any step method uses it.
        viewMode.setCmdCallBack(devInfo)
    }

    override fun onViewBing() {
        // The identity fields are assigned before showFragment so the rename step has them when it
        // is displayed.
        changeNameFragment.did = did
        changeNameFragment.devType = devType
        changeNameFragment.deviceInfo = deviceInfo

        //去掉返回按钮
        binding.title.ivBack.visibility = View.GONE
        showFragment(changeNameFragment,R.id.fl_fragment_container)
    }

    /**
     * devName and the three display and purchase arguments come from the caller; the rest come
     * from the Intent. All eight fields are reassigned on every call.
     */
    fun showConfigDev(devName: String,optionStyle: Int,displaySmart: Int,buyDesc: ListInfo) {
        val title = getString(com.belsato.cloudbirds.res.R.string.config_dev)
        setTitleStr(title)
        configDeviceFragment.did = did
        configDeviceFragment.devName = devName
        configDeviceFragment.devType = devType
        configDeviceFragment.devInfo = devInfo
        configDeviceFragment.buyDesc = buyDesc
        configDeviceFragment.deviceInfo = deviceInfo
        configDeviceFragment.optionStyle=optionStyle
        configDeviceFragment.displaySmart=displaySmart
        showFragment(configDeviceFragment,R.id.fl_fragment_container)
    }

    /**
     * 进入门铃配对页面
     */
    fun showAddDoorLingHelp(storagePlan: StoragePlan?, devName:String){
        setTitleStr("门铃配对")
        // storagePlan is passed through even when it is null, and did and devType are the Intent
        // values.
        addDoorLingHelpFragment.devName = devName
        addDoorLingHelpFragment.storagePlan = storagePlan
        addDoorLingHelpFragment.did = did
        addDoorLingHelpFragment.devType = devType
        showFragment(addDoorLingHelpFragment,R.id.fl_fragment_container)
    }


    /**
     * Left empty on purpose; together with the hidden ivBack, the hardware back key has no effect
     * on this screen.
     */
    override fun onPhoneBackPressed() {
        //屏蔽返回键
    }

    override fun setTitle(): Int {
        // Only the starting title. showConfigDev and showAddDoorLingHelp replace it through
        // setTitleStr.
        return com.belsato.cloudbirds.res.R.string.bind_success
    }

    override fun onDestroy() {
        if (skipReleaseForDirectLiveAlarm) {
            LogUtils.e("AddDeviceAfterActivity skip release for direct live alarm did:${did}")
        } else {
            // Releases by did and runs before super.onDestroy.
            viewMode.release(did)
        }
        super.onDestroy()
    }

    /**
     * Takes effect only if it is called before onDestroy runs.
     */
    fun skipReleaseForDirectLiveAlarm() {
        LogUtils.e("AddDeviceAfterActivity mark skip release for direct live alarm did:${did}")
        skipReleaseForDirectLiveAlarm = true
    }

    companion object{
        fun showAddDeviceAfterActivity(activity: Activity, did: String, devType: String, devInfo: String,deviceInfo:DeviceInfo?) {
            // The extra keys must match the lazy readers above; otherwise those readers fall back
            // to "" or null.
            val intent = Intent(activity,
                AddDeviceAfterActivity::class.java)
            intent.putExtra("did",did)
            intent.putExtra("devType",devType)
            intent.putExtra("devInfo",devInfo)
            intent.putExtra("deviceInfo",deviceInfo)
            activity.startActivity(intent)
        }
    }
}
