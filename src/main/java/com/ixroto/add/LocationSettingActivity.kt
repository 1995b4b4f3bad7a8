/*
 * Sends the user to the system permission settings for location. Its button opens that page
 * through XXPermissions for the fine and coarse location permissions, then closes this activity.
 */
package com.ixroto.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belsato.cloudbirds.add.databinding.AddLocationSettingActivityBinding
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ixroto.base.BaseActivity
import com.ixroto.base.extra.singleClick

class LocationSettingActivity: BaseActivity<AddLocationSettingActivityBinding>() {
    override fun getViewBind(): AddLocationSettingActivityBinding {
        return AddLocationSettingActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }

    override fun onViewBing() {
        binding.btnSetting.singleClick {
            XXPermissions.startPermissionActivity(
                this,
                arrayOf(
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION,
                )
            )
            // Finishing right after the launch means that returning from settings lands on the
            // screen below, not on this one.
            finish()
        }
    }

    companion object{
        fun startLocationSettingActivity(activity: Activity) {
            activity.startActivity(Intent(activity, LocationSettingActivity::class.java))
        }
    }

    override fun setTitle() = com.belsato.cloudbirds.res.R.string.open_location_title
}
