package com.belsato.cloudbirds.fm.other

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.app.Power
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LoadingUtil
import com.belsato.own.box.StringUtils
import com.belsato.own.box.WindowHelper
import com.belsato.own.box.LocaleChecker
import com.belsato.own.box.Prefs
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.ext.hide
import com.belsato.own.box.ext.show
import com.belsato.own.cloud.web.HttpPostTask
import com.belsato.own.md.db.Code
import com.belsato.own.md.old.Friends
import org.jetbrains.anko.textResource

class RegisterFM : BaseFM() {
    private val CHECK_CODE: Int
    private lateinit var registerHandler: Handler
    /**
     * Selects the flow; the validation rules in onCheckTime and onCheckSure and the branch taken
     * in onCheckCode all depend on it. Defaults to 0.
     */
    private var type = 0
    /**
     * When true, onCheckSure for types 5 and 6 calls onChangeAccount itself instead of going
     * through onCheckCode.
     */
    private var isCheck = false
    private var account = ""
    private var countryCode: Friends? = null
    private var code = ""
    private var key = ""
    private var onceKey: String? = null
    private var twiceKey: String? = null
    private var bind_type: String? = null

    /**
     * Validates the account for the current type, then starts the countdown through onTimeCount
     * only when the network is available; otherwise a network error dialog is shown.
     */
    private fun onCheckTime(view: View) {
        when (type) {
            5 -> {
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_phone_account_warn
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                        onTimeCount(60000)
                    } else {
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
                    }
                }
            }
            6 -> {
                if (!NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_email_account_warn
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                        onTimeCount(60000)
                    } else {
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
                    }
                }
            }
            // Types 0 and 1 accept either a phone number or an email address.
            0, 1 -> {
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account) && !NetworkUtil2.isValidEmail(account)) {
                    // No text is assigned here, so the warning shows whatever text the view
                    // already holds, which may be the phone or email message set for types 5 or 6.
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                } else {
                    if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                        onTimeCount(60000)
                    } else {
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
                    }
                }
            }
            else -> {
                if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                    onTimeCount(60000)
                } else {
                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
                }
            }
        }
    }

    /**
     * Handles the confirm button. Type 5 needs a phone account, 6 an email, 0 and 1 either; all
     * need a 6-character code before onCheckCode or onChangeAccount runs.
     */
    private fun onCheckSure(view: View) {
        when (type) {
            5 -> {
                if (bind_type != null) {
                    // Only bind_type "4" needs a new password; its warnings are refreshed before
                    // the account is checked.
                    if (bind_type == "4") {
                        if (NetworkUtil2.isPasswordValid(onceKey)) {
                            view.findViewById<TextView>(R.id.fmRegisterOnceWarn)?.hide()
                            if (StringUtils.isEmpty(twiceKey)) {
                                view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.show()
                            } else {
                                if (onceKey != twiceKey) {
                                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.show()
                                } else {
                                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.hide()
                                }
                            }
                        } else {
                            view.findViewById<TextView>(R.id.fmRegisterOnceWarn)?.show()
                            // An invalid first password disables the button, but an empty or
                            // mismatched confirmation above only shows a warning.
                            view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                        }
                    }
                }
                // This account check runs whatever the password block above found, so with
                // bind_type "4" the password and account warnings can both show at once.
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_phone_account_warn
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                } else {
                    // The code must be exactly 6 characters; any other length shows the code
                    // warning and disables the button.
                    if (code.length == 6) {
                        if (bind_type != null) {
                            if (bind_type == "4") {
                                if (NetworkUtil2.isPasswordValid(onceKey)) {
                                    // A password mismatch only shows the twice warning; the button
                                    // stays enabled, and pressing it again does nothing until both
                                    // keys match.
                                    if (onceKey == twiceKey) {
                                        // With isCheck false, onCheckCode for types 5 and 6 calls
                                        // onChangeAccount directly, without hiding the keyboard or
                                        // showing the loading dialog as the other branch does.
                                        if (!isCheck) {
                                            onCheckCode()
                                        } else {
                                            WindowHelper.hideKeyboard(get_mActivity(), view)
                                            LoadingUtil.show(get_mActivity())
                                            onChangeAccount()
                                        }
                                    }
                                }
                            } else if (!isCheck) {
                                onCheckCode()
                            } else {
                                WindowHelper.hideKeyboard(get_mActivity(), view)
                                LoadingUtil.show(get_mActivity())
                                onChangeAccount()
                            }
                        } else if (!isCheck) {
                            onCheckCode()
                        } else {
                            WindowHelper.hideKeyboard(get_mActivity(), view)
                            LoadingUtil.show(get_mActivity())
                            onChangeAccount()
                        }
                    } else {
                        view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                    }
                }
            }
            // Same flow as type 5, except the account must be an email address.
            6 -> {
                if (bind_type != null) {
                    if (bind_type == "4") {
                        if (NetworkUtil2.isPasswordValid(onceKey)) {
                            view.findViewById<TextView>(R.id.fmRegisterOnceWarn)?.hide()
                            if (StringUtils.isEmpty(twiceKey)) {
                                view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.show()
                            } else {
                                if (onceKey != twiceKey) {
                                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.show()
                                } else {
                                    view.findViewById<TextView>(R.id.fmRegisterTwiceWarn)?.hide()
                                }
                            }
                        } else {
                            view.findViewById<TextView>(R.id.fmRegisterOnceWarn)?.show()
                            view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                        }
                    }
                }

                if (!NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).textResource = R.string.fm_register_email_account_warn
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                } else {
                    if (code.length == 6) {
                        if (bind_type != null) {
                            if (bind_type == "4") {
                                if (NetworkUtil2.isPasswordValid(onceKey)) {
                                    if (onceKey == twiceKey) {
                                        if (!isCheck) {
                                            onCheckCode()
                                        } else {
                                            WindowHelper.hideKeyboard(get_mActivity(), view)
                                            LoadingUtil.show(get_mActivity())
                                            onChangeAccount()
                                        }
                                    }
                                }
                            } else if (!isCheck) {
                                onCheckCode()
                            } else {
                                WindowHelper.hideKeyboard(get_mActivity(), view)
                                LoadingUtil.show(get_mActivity())
                                onChangeAccount()
                            }
                        } else if (!isCheck) {
                            onCheckCode()
                        } else {
                            WindowHelper.hideKeyboard(get_mActivity(), view)
                            LoadingUtil.show(get_mActivity())
                            onChangeAccount()
                        }
                    } else {
                        view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                    }
                }
            }
            0 -> {
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account) && !NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                } else {
                    if (code.length == 6) {
                        // Type 0 also requires the agreement box; without it the code is not
                        // passed on, and the tip image is picked in Chinese or English by locale.
                        if (view.findViewById<CheckBox>(R.id.fmRegisterCheck).isChecked) {
                            onCheckCode()
                        } else {
                            IoCtrl.showDialog(get_mActivity(), getString(R.string.fm_register_choose_warn))
                            view.findViewById<LinearLayout>(R.id.agree_tip_pic_ll).show()
                            if (LocaleChecker.isChinese()) {
                                view.findViewById<ImageView>(R.id.img_agreepic).setImageResource(R.mipmap.agree_tip_pic)
                            } else {
                                view.findViewById<ImageView>(R.id.img_agreepic).setImageResource(R.mipmap.agree_tip_pic_en)
                            }
                        }
                    } else {
                        view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                    }
                }
            }
            // Same as type 0 but without the agreement check.
            1 -> {
                if (!NetworkUtil2.isValidPhone(get_mActivity(), account) && !NetworkUtil2.isValidEmail(account)) {
                    view.findViewById<TextView>(R.id.fmRegisterAccountWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                } else {
                    if (code.length == 6) {
                        onCheckCode()
                    } else {
                        view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                        view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                    }
                }
            }
            else -> {
                if (code.length == 6) {
                    onCheckCode()
                } else {
                    view.findViewById<TextView>(R.id.fmRegisterCodeWarn).show()
                    view.findViewById<Button>(R.id.fmRegisterSure).isEnabled = false
                }
            }
        }
    }

    /**
     * Types 0 and 1 open KeyFM with the entered data, 3 and 4 post the code for server
     * verification, and 5 and 6 go to onChangeAccount.
     */
    private fun onCheckCode() {
        when (type) {
            0 -> {
                LoadingUtil.dismiss()
                // Bundle(arguments) copies the fragment's arguments, so the keys below are added
                // on top of what the caller passed. The result comes back under request code 3.
                startForResult(KeyFM.create(Bundle(arguments).apply {
                    putInt("bundle_default_key_type", 0)
                    putString("bundle_default_account", account)
                    putString("bundle_default_code", code)
                    putString("bundle_default_key", key)
                    // countryCode is a var property, so Kotlin cannot smart-cast it after the null
                    // check and needs !!; with no country chosen the place is an empty string.
                    putString("bundle_default_place", if (countryCode == null) "" else countryCode!!.servercode)
                }), 3)
            }
            1 -> {
                LoadingUtil.dismiss()
                startForResult(KeyFM.create(Bundle(arguments).apply {
                    putInt("bundle_default_key_type", 1)
                    putString("bundle_default_account", account)
                    putString("bundle_default_code", code)
                    putString("bundle_default_key", key)
                    putString("bundle_default_place", if (countryCode == null) "" else countryCode!!.servercode)
                }), 3)
            }
            3 -> {
                WindowHelper.hideKeyboard(get_mActivity(), getView())
                LoadingUtil.show(get_mActivity())
                val map = HashMap<String, String>()
                map["appkey"] = get_mActivity().packageName
                map["secret"] = "YOUR_APP_SECRET"
                map["vfcode"] = code
                map["token"] = Prefs.getString(Power.Prefer.TOKEN, "")
                val fUrl = HashMap<String, String>()
                fUrl["url"] = Power.Url.CHECK_VFCODE_URL
                val disk = HashMap<String, String>()
                // The sid depends on both the account and the type, so the same account can give a
                // different sid for types 3 and 4.
                disk["sid"] = Code.onVerify(account, type)
                // The reply is delivered to registerHandler under the message code CHECK_CODE.
                HttpPostTask(registerHandler, CHECK_CODE).execute(fUrl, map, disk)
            }
            4 -> {
                WindowHelper.hideKeyboard(get_mActivity(), getView())
                LoadingUtil.show(get_mActivity())
                val map = HashMap<String, String>()
                map["appkey"] = get_mActivity().packageName
                map["secret"] = "YOUR_APP_SECRET"
                map["vfcode"] = code
                map["token"] = Prefs.getString(Power.Prefer.TOKEN, "")
                val fUrl = HashMap<String, String>()
                fUrl["url"] = Power.Url.CHECK_VFCODE_URL
                val disk = HashMap<String, String>()
                disk["sid"] = Code.onVerify(account, type)
                HttpPostTask(registerHandler, CHECK_CODE).execute(fUrl, map, disk)
            }
            // Types 5 and 6 skip the server code check and go straight to onChangeAccount; any
            // other type not listed here, such as 2, does nothing.
            5 -> {
                onChangeAccount()
            }
            6 -> {
                onChangeAccount()
            }
        }
    }

}
