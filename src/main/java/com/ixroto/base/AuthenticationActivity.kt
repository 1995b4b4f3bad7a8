/*
 * Shows a forced sign-out screen. During data setup it clears the stored token, the Room records
 * and both order tables. It then locks the window to portrait (except on 8.0), makes it
 * full-screen and 280dp wide, and picks a message from the error code in the intent. Confirming
 * cancels the HTTP client's calls, resets its request scope and jumps to the login route. The
 * companion starter launches it from the application context.
 */
package com.ixroto.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.belsato.cloudbirds.base.databinding.AuthenticationActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.app.App
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.jumpCallBack
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.Screen

class AuthenticationActivity : BaseActivity<AuthenticationActivityBinding>() {
    /**
     * Read lazily from the launching intent. The companion starter defaults it to "-3", and any
     * other launch without the extra gives null.
     */
    private val errorCode by lazy {
        intent.getStringExtra("ERROR_CODE")
    }

    override fun getViewBind() =
        AuthenticationActivityBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        SharedPreferencesUtil.putString("token", "")
        RoomDataBase.deleteDeleteAll {  }
        OrderDataBase.deleteCloudOrderAll()
        OrderDataBase.deleteAlarmOrderAll()
    }

    override fun onViewBing() {
        // 8.0 系统上不设置屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setStatusBarColor(R.color.color_00000000, true)
        setFullScreen(true)

        // Codes 11050 and 11051 show the lost-session text. Any other value, including null or the
        // default "-3", shows the logged-out text.
        if (errorCode == "11050" || errorCode == "11051") {
            binding.tvContent.setText(R.string.your_last_login_be_lose)
        } else {
            binding.tvContent.setText(R.string.your_account_be_log_out)
        }

        //调整宽度
        val window = window
        val layoutParams = window.attributes
        // 设置窗口的宽
        layoutParams.width = Screen.dip2px(this, 280f)
        window.attributes = layoutParams

        binding.tvSure.setOnClickListener {
            HttpClient.cancelHttpCalls()
            HttpClient.cancelAllRequests()
            HttpClient.resetRequestScope() // 重置作用域
            jumpCallBack("/account/LoginActivity", suc = {
            }) {

            }
        }
    }

    /**
     * Overridden with an empty body, so this screen adds no back-key action of its own.
     */
    override fun onPhoneBackPressed() {
    }

    companion object {
        fun startAuthenticationActivity(app: App, code: String = "-3") {
            val intent = Intent(app.applicationContext, AuthenticationActivity::class.java).apply {
                // NEW_TASK is required because the start comes from the application context, not
                // from an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("ERROR_CODE", code)
            }
            app.startActivity(intent)
        }
    }
}
