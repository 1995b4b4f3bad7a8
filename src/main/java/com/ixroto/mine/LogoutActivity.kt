/*
 * Asks the user to confirm deleting their account, then calls the delete request through
 * LogoutViewModel. The confirmation text names the account by email, phone or id. On success the
 * stored user data and token are cleared, all activities are closed and the login screen opens.
 * Whatever the result, the request scope is reset and the loading view is hidden.
 */
package com.ixroto.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.mine.databinding.MineDeleteActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.delUserInfo
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.http.HttpClient
import com.ixroto.mine.viewmodel.LogoutViewModel

class LogoutActivity : BaseActivity<MineDeleteActivityBinding>()  {

    override fun getViewBind(): MineDeleteActivityBinding {
        return MineDeleteActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }
    override fun onViewBing() {
        setStatusBarColor(R.color.color_00000000, false)
        binding.acDeleteBg.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.acDeleteSure.setOnClickListener {
            logoutTip()
        }
    }

    private fun logoutTip(){
        showConfirmDialog(getHintContent(), {
        delUser()
        })
    }

    companion object {
        fun startLogoutActivity(activity: Activity) {
            activity.startActivity(Intent(activity, LogoutActivity::class.java))
        }
    }

    override fun setTitle(): Int {
        return R.string.setting_logout
    }

    val viewMode: LogoutViewModel by lazy { ViewModelProvider(this)[LogoutViewModel::class.java] }

    private fun delUser() {
        showLoading()
        // The three lambdas run on success, on failure with a code and message, and as the final
        // step after either.
        viewMode.del( {
            HttpClient.cancelHttpCalls()
            delUserInfo()
            App.app.finishAll()
            // Blanks the stored token before opening the login screen.
            SharedPreferencesUtil.putString("token", "")
            ARouter.getInstance().build("/account/LoginActivity").navigation()
        }, { code, errMsg ->
            showErrorMsg(errMsg)
        }, {
            // Runs after success or failure: cancels pending requests, resets the request scope
            // and hides the loading view.
            HttpClient.cancelAllRequests()
            HttpClient.resetRequestScope()
            hindLoading()
        })
    }

    private fun getHintContent(): String {
        val userInfo = getUserInfo()
        // Uses email first, then phone, and falls back to the numeric id when both are null or
        // empty.
        val userName=if (!userInfo.email.isNullOrEmpty()){
            userInfo.email
        }else if (!userInfo.phone.isNullOrEmpty()){
            userInfo.phone
        }else{
            "${userInfo.id}"
        }
        return String.format(getString(R.string.ac_delete_sure_hint),userName)
    }
}
