/*
 * Account settings screen that shows the user's ID, phone, email, password state, language and
 * third-party login icons, and sends each row tap to another screen. The user property calls
 * getUserInfo on every read, and showPhoneAndEmail runs again in each onResume, so rows pick up
 * changes made on the screens opened from here. Logout asks for confirmation and then goes through
 * the view model. On success it clears local device, message and order data, calls finishAll and
 * routes to login. The third callback cancels requests and hides the loading view.
 */
package com.ixroto.mine

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.mine.databinding.MineAccountInfoActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.bean.Login
import com.ixroto.base.data.database.OrderDataBase
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.extra.isBindGoogle
import com.ixroto.base.extra.isBindLine
import com.ixroto.base.extra.isBindWx
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.singleClick
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.LanguageManager
import com.ixroto.base.utils.Screen
import com.ixroto.mine.viewmodel.VerifyCodeViewModel

/**
 * @description:我的--账号信息
 */
class AccountInfoActivity : BaseActivity<MineAccountInfoActivityBinding>(){

    /**
     * Created on first use through ViewModelProvider(this), so the instance is scoped to this
     * activity.
     */
    val viewMode: VerifyCodeViewModel by lazy {
        ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
    }

    override fun getViewBind(): MineAccountInfoActivityBinding = MineAccountInfoActivityBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.config()
    }

    /**
     * This is a getter, not a stored value: each read calls getUserInfo again, so every check
     * below uses whatever login data it returns at that moment.
     */
    val user: Login
        get() = getUserInfo()

    /**
     * The app-wide hotOnlyLoadSplashAd flag is set to true on every call, before and regardless of
     * what the base class decides.
     */
    override fun canShowAd(): Boolean {
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }

    /**
     * Refreshes the phone and email rows, password label and binding icons when returning, for
     * example after binding an email on the modify screen.
     */
    override fun onResume() {
        super.onResume()
        showPhoneAndEmail()
    }

    override fun onViewBing() {
        setTitleStr(getString(R.string.user_setting))
        getCurrentLangName()
        binding.apply {
            //ID
            mivUserId.setContentStr(user.id.toString())
            //密码更改
            mivResetPwd.setOnClickListener {
                // An account with no phone, no email and no password cannot change a password, so
                // the phone row's listener runs instead. With phone empty, phoneAction opens the
                // bind-phone flow with jumpType 1.
                if (user.phone.isNullOrEmpty() && user.email.isNullOrEmpty() && user.pwd.isNullOrEmpty()){//第三方登录，且没有绑定手机号和邮箱，也没有设置过密码
                    mivPhone.callOnClick()
                }else{
                    ResetPwdActivity.startResetPwdActivity(this@AccountInfoActivity)
                }
            }
            //账号注销
            mivDelUser.setOnClickListener {
                SafeActivity.startSafeActivity(this@AccountInfoActivity)
            }
            //语言设置
            mivLangSettings.setOnClickListener {
                LangSettingsActivity.startLangSettingsActivity(this@AccountInfoActivity)
            }

            //注销登录
            btnLoginOut.singleClick {
                logoutTip()
            }
            //授权登录设置
            mivThirdAccount.singleClick {
                // The third-party account screen is opened by route path, with no extras.
                ARouter.getInstance().build("/account/ThirdManagerActivity")
                    .navigation()
            }
        }
        // This also installs the phone and email click listeners that the reset-password handler
        // above relies on through mivPhone.callOnClick.
        showPhoneAndEmail()
        backIvMargin()
    }

    /**
     * 设置箭头图标右边距
     */
    private fun backIvMargin(){
        // Sets a 16dp right margin on five arrow icons; the ID and third-party rows are not
        // adjusted.
        binding.apply {
            mivMargin(mivPhone.ivArrow,16f)
            mivMargin(mivEmail.ivArrow,16f)
            mivMargin(mivResetPwd.ivArrow,16f)
            mivMargin(mivDelUser.ivArrow,16f)
            mivMargin(mivLangSettings.ivArrow,16f)
        }
    }

    /**
     * The cast needs the view's parent to be a RelativeLayout, or it throws ClassCastException.
     * Reassigning layoutParams makes the view lay out again so the new margin applies.
     * Screen.dip2px converts dp to pixels for this context.
     */
    private fun mivMargin(view: View,dp:Float){
        view.apply {
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = Screen.dip2px(context,dp)
            this.layoutParams = layoutParams
        }
    }

    /**
     * 退出登录提示
     */
    private fun logoutTip(){
        // logoutUser is passed as the dialog's callback, so nothing is cleared unless the user
        // confirms.
        showConfirmDialog(getString(R.string.does_logout_user),{
            logoutUser()
        })
    }

    /**
     * 退出登录
     */
    private fun logoutUser(){
        // The loading view shown here is hidden only in the third callback passed to logout.
        showLoading()
        // delMappings is started before logout, and its result is not awaited here.
        viewMode.delMappings()
        viewMode.logout({
            // In the success path, pending HTTP calls are cancelled first, then device, message,
            // cloud-order and alarm-order data are deleted. After that finishAll runs, and the
            // login route is opened last.
            HttpClient.cancelHttpCalls()
            //本地APP设备数据库删除所有数据
            RoomDataBase.getAllDeviceInfo(LogoutUserObserver())
            //清除所有设备的消息数据
            RoomDataBase.deleteDeleteAll {  }
            //删除所有云存订单
            OrderDataBase.deleteCloudOrderAll()
            //删除所有云报警订单
            OrderDataBase.deleteAlarmOrderAll()
            //销毁所有页面
            App.app.finishAll()
            //跳转登录页面
            ARouter.getInstance().build("/account/LoginActivity")
                .navigation()
        },{code, msg ->
            showErrorMsg(msg)
        },{
            // Cancels all requests and resets the request scope, then hides the loading view.
            HttpClient.cancelAllRequests()
            HttpClient.resetRequestScope()
            hindLoading()
        })
    }

    /**
     * Listeners are set again on each call, which replaces the previous ones.
     */
    private fun showPhoneAndEmail() {
        binding.apply {
            //手机号
            mivPhone.setArrowContent(user.phone)
            // The "go bind" badge shows only when no phone is bound; otherwise the badge text is
            // cleared to an empty string.
            mivPhone.setRightOvalContent(if (user.phone.isNullOrEmpty()) getString(R.string.go_bind) else "")
            mivPhone.setOnClickListener {
                phoneAction()
            }
            //邮箱
            mivEmail.setArrowContent(user.email)
            mivEmail.setRightOvalContent(if (user.email.isNullOrEmpty()) getString(R.string.go_bind) else "")
            // The label is read back from the view and shortened when longer than 6 characters.
            // For example, "abcdefgh" becomes "abcde...". That result is 8 characters long, so
            // later onResume passes shorten it to the same text.
            if (!user.email.isNullOrEmpty()){
                var leftContent = mivEmail.tvLeftContent.text.toString()
                if (leftContent.length > 6){
                    leftContent = leftContent.substring(0,5)
                    leftContent += "..."
                }
                mivEmail.setLeftContent(leftContent)
            }
            mivEmail.setOnClickListener {
                emailAction()
            }
            // The divider under the email row shows only when a password is set.
            mivEmail.showLine(!user.pwd.isNullOrEmpty())
            //修改密码 or 设置密码
            mivResetPwd.setLeftContent(if (!user.pwd.isNullOrEmpty()) getString(R.string.change_pwd) else getString(R.string.setting_pwd))

            //微信登录绑定
            ivWx.isVisible = isGoogleTag().not()
            // The WeChat icon is visible only when isGoogleTag is false, and the Line icon only
            // when it is true. Bound and unbound states load different drawables, even when the
            // icon is hidden.
            Glide.with(ivWx.context)
                .load(if (isBindWx()) R.mipmap.ic_user_setting_wx_bind else R.mipmap.ic_user_setting_wx)
                .into(ivWx)
            //Google登录绑定
            ivGoogle.apply {
                // The Google icon's visibility is never changed here; only its bound or unbound
                // drawable is chosen.
                Glide.with(this.context)
                    .load(if (isBindGoogle()) R.mipmap.ic_user_setting_google_bind else R.mipmap.ic_user_setting_google)
                    .into(this)
            }
            //Line登录绑定
            ivLine.isVisible = isGoogleTag()
            Glide.with(ivLine.context)
                .load(if (isBindLine()) R.mipmap.ic_user_setting_line_bind else R.mipmap.ic_user_setting_line)
                .into(ivLine)

        }
    }

    /**
     * A bound email opens the modify screen with the address and jumpType 4. With no email, it
     * opens with jumpType 3 and no account extra.
     */
    private fun emailAction(){
        val email = user.email
        if (!email.isNullOrEmpty()){//跳转界面更改邮箱
            ARouter.getInstance().build("/account/AccountModifyActivity")
                .withString("account",email)
                .withInt("jumpType",4)
                .navigation()
            return
        }else{
            ARouter.getInstance().build("/account/AccountModifyActivity")
                .withInt("jumpType",3)
                .navigation()
        }
    }

    /**
     * The phone row uses the same pattern: jumpType 2 with the current number, or jumpType 1 to
     * bind a new one.
     */
    private fun phoneAction(){
        val phone = user.phone
        if (!phone.isNullOrEmpty()){//跳转界面更改手机号
            ARouter.getInstance().build("/account/AccountModifyActivity")
                .withString("account",phone)
                .withInt("jumpType",2)
                .navigation()
            return
        }else{
            ARouter.getInstance().build("/account/AccountModifyActivity")
                .withInt("jumpType",1)
                .navigation()
        }
    }

    /**
     * Shows the persisted locale's display name. A null locale, or a language code not listed,
     * keeps the lang_cn default.
     */
    private fun getCurrentLangName(){
        val locale = LanguageManager.getPersistedLocale(this)
        var content = getString(R.string.lang_cn)
        if (locale != null) {
            when(locale.language){
                "en"->{
                    content = getString(R.string.lang_en)
                }
                "ja"->{
                    content = getString(R.string.lang_ja)
                }
                "ko"->{
                    content = getString(R.string.lang_ko)
                }
                "es"->{
                    content = getString(R.string.lang_es)
                }
                "pt"->{
                    content = getString(R.string.lang_pt)
                }

                "ro"->{
                    content = getString(R.string.lang_ro)
                }
                "de"->{
                    content = getString(R.string.lang_de)
                }
                "in"->{
                    content = getString(R.string.lang_in)
                }
                "it"->{
                    content = getString(R.string.lang_it)
                }
                "ru"->{
                    content = getString(R.string.lang_ru)
                }
                "zh"->{
                    // Only zh with country HK gets lang_hk; every other zh locale, such as zh_TW,
                    // shows lang_cn.
                    content = if (locale.country == "HK"){
                        getString(R.string.lang_hk)
                    }else{
                        getString(R.string.lang_cn)
                    }
                }
                "nl"->{
                    content = getString(R.string.lang_ni)
                }
                "fr"->{
                    content = getString(R.string.lang_fr)
                }
                "th"->{
                    content = getString(R.string.lang_th)
                }
                "fa"->{
                    content = getString(R.string.lang_fa)
                }
                "ar"->{
                    content = getString(R.string.lang_ar)
                }
                "iw"->{
                    content = getString(R.string.lang_iw)
                }
                "tr"->{
                    content = getString(R.string.lang_tr)
                }
                "ur"->{
                    content = getString(R.string.lang_ur)
                }
                "sr"->{
                    content = getString(R.string.lang_sr)
                }
                "hu"->{
                    content = getString(R.string.lang_hu)
                }
                "vi"->{
                    content = getString(R.string.lang_vi)
                }
            }
        }
        binding.mivLangSettings.setContentStr(content)
    }
}
