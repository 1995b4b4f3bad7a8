/*
 * Screen where a signed-in user links or unlinks WeChat, Google and LINE accounts by flipping
 * switches. Switching on starts the provider's sign-in, and its result becomes a POST through
 * HttpPostTask. Switching off posts an unbind request. Each request carries a code that
 * loginHandler branches on. The handler parses the JSON reply, copies the returned user fields
 * into Prefs, raises the AppState change flags and shows a dialog. On failure it puts the switch
 * back through reUI, reGUI or reLUI, which detach the listener while setting the state so the
 * reset does not fire another request.
 */
package com.belsato.cloudbirds.fm.other

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.cloudbirds.wxapi.WXEntryActivity
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.app.Power
import com.belsato.own.cloud.web.HttpPostTask
import com.belsato.own.box.AppState
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LoadingUtil
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.box.TaskExecutor
import com.belsato.own.md.old.GsonResultBean
import com.belsato.own.md.old.UserInfo
import com.belsato.own.md.old.UserInfoThree
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.kyleduo.switchbutton.SwitchButton
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.linecorp.linesdk.auth.LineLoginResult
import com.tencent.mm.opensdk.modelmsg.SendAuth

import java.util.Arrays

import org.jetbrains.anko.backgroundColorResource
import org.json.JSONObject

/**
 * Nearly every UI call goes through get_mActivity(). Most dialog calls first check that it is
 * non-null and not finishing, because replies arrive asynchronously and can land after the host
 * activity has begun closing.
 */
class OtherLoginAccountFM : BaseFM() {
    /**
     * Google client and its options. Both are rebuilt right before each use (switch-on, and a
     * successful unbind), so nothing relies on values left over from an earlier call.
     */
    var gsc: GoogleSignInClient? = null
    var gso: GoogleSignInOptions? = null

    /**
     * Request code for the Google sign-in activity; onActivityResult compares it with requestCode
     * to route the result to handleSignInResult.
     */
    val RC_SIGN_IN = 2000

    /**
     * Request code for the LINE login activity. It differs from RC_SIGN_IN (3000 versus 2000), so
     * each activity result reaches only one of the two branches in onActivityResult.
     */
    val REQUEST_CODE_LINE = 3000


    // Server responses: 3 login, 30/300 WeChat bind/unbind, 310/3000 LINE bind/unbind, 330/333 Google bind/unbind
    private val loginHandler: Handler = object : Handler() {
        // Built with the no-argument Handler constructor, so messages are handled on the looper of
        // the thread that created the fragment. msg.obj carries the reply text, and null is
        // treated as a failed HTTP request. Each branch dismisses the loading indicator before
        // showing its dialog.
        override fun handleMessage(msg: Message) {
            // Plain login reply, parsed as GsonResultBean<UserInfo>. On success the user fields
            // are stored off this thread and LoginSure is posted afterwards.
            if (msg.what == 3) {
                if (msg.obj != null) {
                    try {
                        val gson = Gson()
                        // Gson returns null for an empty body, which reaches the sys_err branch
                        // below. Text that is not valid JSON for this type throws and ends in the
                        // catch as login_failed.
                        val result: GsonResultBean<UserInfo>? = gson.fromJson(msg.obj!!.toString(), UserInfoResultType().type)
                        if (result != null) {
                            // Status "0" is success and "-2" shows the invalid name or password
                            // message. Any other value, including a null status, falls to the last
                            // branch and shows login_failed.
                            if ("0" == result.status) {
                                val userInfo = result.data
                                if (userInfo != null) {
                                    // The Prefs writes and state flags run in one runnable on
                                    // TaskExecutor's executor. Dismissing the loading and posting
                                    // LoginSure come last in that same runnable, so they follow
                                    // the writes.
                                    TaskExecutor.getExecutor().execute(Runnable {
                                        OWN.own().userID = result.data.id
                                        Prefs.put("user_id", (result.data.id).toString())
                                        // Email and phone are blanked before the optional copies
                                        // below. An account with no email therefore ends with an
                                        // empty user_email rather than keeping the previous
                                        // account's value.
                                        Prefs.put("user_email", "")
                                        Prefs.put("user_phone", "")

                                        if (userInfo.phone != null) {
                                            Prefs.put("user_phone", userInfo.phone)
                                        }

                                        if (userInfo.email != null) {
                                            Prefs.put("user_email", userInfo.email)
                                        }

                                        if (userInfo.pwd != null) {
                                            Prefs.put("", userInfo.pwd)
                                        }

                                        if (userInfo.token != null) {
                                            Prefs.put("token", userInfo.token)
                                        }

                                        // user_type_login_ is the string onViewCreated later scans
                                        // for '2' and '3' to decide the initial state of the
                                        // WeChat and Google switches.
                                        if (userInfo.userType != null) {
                                            Prefs.put("user_type_login_", userInfo.userType)
                                        }

                                        // Both flags are set only after every Prefs write above,
                                        // so code reacting to them reads the new values.
                                        AppState.userInfoChanged = true
                                        AppState.loginStateChanged = true

                                        if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                            LogUtil2.log("")
                                            LoadingUtil.dismiss()
                                            // LoginSure is posted on the EventBus2 instance
                                            // obtained for the host activity, after the loading
                                            // indicator is gone.
                                            EventBus2.getDefault(get_mActivity()).post(Opera.LoginSure())
                                        }
                                    })

                                }
                            } else if ("-2" == result.status) {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()){
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.user_name_or_password_invalid))
                                }
                            } else {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.login_failed))
                                }
                            }
                        } else {
                            if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                LoadingUtil.dismiss()
                                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.sys_err))
                            }
                        }
                    } catch (e: Exception) {
                        // Reached when parsing or the success path throws on this thread; the user
                        // sees a plain login failure.
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.login_failed))
                    }
                } else {
                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.http_request_failed))
                    }
                }
            } else if (msg.what == 30) {
                if (msg.obj != null) {
                    try {
                        val gson = Gson()
                        val result: GsonResultBean<UserInfoThree>? = gson.fromJson(msg.obj!!.toString(), WxLoginResultType().type)
                        if (result != null) {
                            if ("0" == result.status) {
                                val userInfo = result.data
                                if (userInfo != null) {
                                    // result.data is the same object as the already null-checked
                                    // userInfo, so reading its id here cannot hit a null data
                                    // object.
                                    OWN.own().userID = result.data.id
                                    Prefs.put("user_id", (result.data.id).toString())
                                    Prefs.put("user_email", "")
                                    Prefs.put("user_phone", "")

                                    if (userInfo.phone != null) {
                                        Prefs.put("user_phone", userInfo.phone)
                                    }

                                    if (userInfo.username != null) {
                                        // Only the bind branches (30, 310, 330) store user_name_;
                                        // the login and unbind branches leave it untouched.
                                        Prefs.put("user_name_", userInfo.username)
                                    }

                                    if (userInfo.email != null) {
                                        Prefs.put("user_email", userInfo.email)
                                    }

                                    if (userInfo.pwd != null) {
                                        Prefs.put("", userInfo.pwd)
                                    }

                                    if (userInfo.token != null) {
                                        Prefs.put("token", userInfo.token)
                                    }

                                    if (userInfo.userType != null) {
                                        Prefs.put("user_type_login_", userInfo.userType)
                                    }

                                    AppState.userInfoChanged = true
                                    AppState.loginStateChanged = true

                                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                        LogUtil2.log("")
                                        LoadingUtil.dismiss()
                                        // Apart from the plain login, this is the only branch that
                                        // posts LoginSure; the LINE and Google bind branches show
                                        // only the success dialog.
                                        EventBus2.getDefault(get_mActivity()).post(Opera.LoginSure())
                                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_succ))
                                    }


                                }
                            } else if ("-2" == result.status) {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    // result.error is appended after a space. For example, an
                                    // error "exists" gives the bind-failed text followed by "
                                    // exists", and a null error shows as the text "null".
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail) + " " + result.error)
                                }
                                // reUI runs outside the activity guard. It only touches the
                                // fragment's view, and it skips every step when the view is null.
                                reUI(false)
                            } else {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail) + " " + result.error)
                                }
                                reUI(false)
                            }
                        } else {
                            if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                LoadingUtil.dismiss()
                                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.sys_err))
                            }
                            reUI(false)
                        }
                    } catch (e: Exception) {
                        // Parse or handling exceptions end here; the switch is turned back off, as
                        // with every other failure in this branch.
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail))
                        reUI(false)

                    }
                } else {
                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.http_request_failed))
                        reUI(false)
                    }
                }
            } else if (msg.what == 300) {

                if (msg.obj != null) {
                    try {
                        val gson = Gson()
                        val result: GsonResultBean<UserInfoThree>? = gson.fromJson(msg.obj!!.toString(), WxUnbindResultType().type)
                        if (result != null) {
                            if ("0" == result.status) {
                                val userInfo = result.data
                                if (userInfo != null) {
                                    OWN.own().userID = result.data.id
                                    Prefs.put("user_id", (result.data.id).toString())

                                    if (userInfo.phone != null) {
                                        Prefs.put("user_phone", userInfo.phone)
                                    }

                                    if (userInfo.email != null) {
                                        Prefs.put("user_email", userInfo.email)
                                    }

                                    if (userInfo.pwd != null) {
                                        Prefs.put("", userInfo.pwd)
                                    }

                                    if (userInfo.token != null) {
                                        Prefs.put("token", userInfo.token)
                                    }

                                    if (userInfo.userType != null) {
                                        Prefs.put("user_type_login_", userInfo.userType)
                                    }

                                    AppState.userInfoChanged = true
                                    AppState.loginStateChanged = true

                                    // On success the switch is already off, as the user set it, so
                                    // no reUI call is needed; only the dialog is shown.
                                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                        LoadingUtil.dismiss()
                                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_succ))
                                    }


                                }
                            } else if ("-2" == result.status) {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_fail) + " " + result.error)
                                }
                                try {
                                    reUI(true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_fail) + " " + result.error)
                                }
                                try {
                                    reUI(true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                LoadingUtil.dismiss()
                                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.sys_err))
                            }
                            try {
                                reUI(true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {

                        // A reply that is no JSON or lacks these fields is shown as a failed unbind.
                        val jo = try { JSONObject(msg.obj!!.toString()) } catch (e: Exception) { JSONObject() }
                        // Re-reads the raw reply with org.json after Gson failed. optString
                        // returns an empty string for a missing key. For a body like
                        // {"status":"-5"} the status is "-5". A body that is not JSON becomes an
                        // empty object, so both status and err are empty.
                        val err = jo.optString("error")
                        val status = jo.optString("status")
                        // Status -5 shows the email_or_phone_not_null message and ignores the
                        // server error. Any other status shows the unbind failure with err
                        // appended directly, with no space. For example, err "x" yields the
                        // failure text immediately followed by "x".
                        if ("-5" == status) {
                            reUI(true)
                            LoadingUtil.dismiss()
                            IoCtrl.showSharedDialog(
                                get_mActivity(),
                                getString(R.string.email_or_phone_not_null)
                            )
                        } else {
                            LoadingUtil.dismiss()
                            IoCtrl.showSharedDialog(
                                get_mActivity(),
                                getString(R.string.fm_account_unbind_fail) + err
                            )
                            try {
                                reUI(true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.http_request_failed))
                    }
                    try {
                        reUI(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }else if (msg.what == 310) {
                if (msg.obj != null) {
                    try {
                        val gson = Gson()
                        val result: GsonResultBean<UserInfoThree>? = gson.fromJson(msg.obj!!.toString(), LineBindResultType().type)
                        if (result != null) {
                            if ("0" == result.status) {
                                val userInfo = result.data
                                if (userInfo != null) {
                                    OWN.own().userID = result.data.id
                                    Prefs.put("user_id", (result.data.id).toString())

                                    if (userInfo.phone != null) {
                                        Prefs.put("user_phone", userInfo.phone)
                                    }

                                    if (userInfo.username != null) {
                                        Prefs.put("user_name_", userInfo.username)
                                    }

                                    if (userInfo.email != null) {
                                        Prefs.put("user_email", userInfo.email)
                                    }

                                    if (userInfo.pwd != null) {
                                        Prefs.put("", userInfo.pwd)
                                    }

                                    if (userInfo.token != null) {
                                        Prefs.put("token", userInfo.token)
                                    }

                                    if (userInfo.userType != null) {
                                        Prefs.put("user_type_login_", userInfo.userType)
                                    }

                                    AppState.userInfoChanged = true
                                    AppState.loginStateChanged = true

                                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                        LoadingUtil.dismiss()
                                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_succ))
                                    }


                                }
                            } else if ("-2" == result.status) {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail) + " " + result.error)
                                }
                                try {
                                    reLUI(false)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail) + " " + result.error)
                                }
                                try {
                                    reLUI(false)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                LoadingUtil.dismiss()
                                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.sys_err))
                            }
                            try {
                                reLUI(false)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail))

                        try {
                            reLUI(false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.http_request_failed))
                    }
                    try {
                        reLUI(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else if (msg.what == 330) {
                if (msg.obj != null) {
                    try {
                        val gson = Gson()
                        val result: GsonResultBean<UserInfoThree>? = gson.fromJson(msg.obj!!.toString(), GoogleBindResultType().type)
                        if (result != null) {
                            if ("0" == result.status) {
                                val userInfo = result.data
                                if (userInfo != null) {
                                    OWN.own().userID = result.data.id
                                    Prefs.put("user_id", (result.data.id).toString())

                                    if (userInfo.phone != null) {
                                        Prefs.put("user_phone", userInfo.phone)
                                    }

                                    if (userInfo.username != null) {
                                        Prefs.put("user_name_", userInfo.username)
                                    }

                                    if (userInfo.email != null) {
                                        Prefs.put("user_email", userInfo.email)
                                    }

                                    if (userInfo.pwd != null) {
                                        Prefs.put("", userInfo.pwd)
                                    }

                                    if (userInfo.token != null) {
                                        Prefs.put("token", userInfo.token)
                                    }

                                    if (userInfo.userType != null) {
                                        Prefs.put("user_type_login_", userInfo.userType)
                                    }

                                    AppState.userInfoChanged = true
                                    AppState.loginStateChanged = true

                                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                        LoadingUtil.dismiss()
                                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_succ))
                                    }


                                }
                            } else if ("-2" == result.status) {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail) + " " + result.error)
                                }
                                try {
                                    reGUI(false)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail) + " " + result.error)
                                }
                                try {
                                    reGUI(false)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                LoadingUtil.dismiss()
                                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.sys_err))
                            }
                            try {
                                reGUI(false)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_bind_fail))
                        try {
                            reGUI(false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.http_request_failed))
                    }
                    try {
                        reGUI(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else if(msg.what == 333){
                if (msg.obj != null) {
                    try {
                        val gson = Gson()
                        val result: GsonResultBean<UserInfoThree>? = gson.fromJson(msg.obj!!.toString(), GoogleUnbindResultType().type)
                        if (result != null) {
                            if ("0" == result.status) {
                                val userInfo = result.data
                                if (userInfo != null) {
                                    OWN.own().userID = result.data.id
                                    Prefs.put("user_id", (result.data.id).toString())

                                    if (userInfo.phone != null) {
                                        Prefs.put("user_phone", userInfo.phone)
                                    }

                                    if (userInfo.email != null) {
                                        Prefs.put("user_email", userInfo.email)
                                    }

                                    if (userInfo.pwd != null) {
                                        Prefs.put("", userInfo.pwd)
                                    }

                                    if (userInfo.token != null) {
                                        Prefs.put("token", userInfo.token)
                                    }

                                    if (userInfo.userType != null) {
                                        Prefs.put("user_type_login_", userInfo.userType)
                                    }

                                    // A new client is built here instead of reusing gsc, which
                                    // stays null if the Google switch was never turned on in this
                                    // screen. Signing out clears the account chosen earlier, so
                                    // the next sign-in intent asks again.
                                    gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestIdToken("")
                                        .requestServerAuthCode("")
                                        .requestEmail()
                                        .build()
                                    gsc = GoogleSignIn.getClient(get_mActivity(), gso!!)
                                    // signOut returns a Task that is not awaited; the flags and
                                    // dialog below follow without waiting for it to finish.
                                    gsc!!.signOut()

                                    AppState.userInfoChanged = true
                                    AppState.loginStateChanged = true

                                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                        LoadingUtil.dismiss()
                                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_succ))
                                    }


                                }
                            } else if ("-2" == result.status) {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_fail) + " " + result.error)
                                }
                                try {
                                    reGUI(true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_fail) + " " + result.error)
                                }
                                try {
                                    reGUI(true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                LoadingUtil.dismiss()
                                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.sys_err))
                            }
                            try {
                                reGUI(true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {

                        // A reply that is no JSON or lacks these fields is shown as a failed unbind.
                        val jo = try { JSONObject(msg.obj!!.toString()) } catch (e: Exception) { JSONObject() }
                        // Same -5 and non-JSON fallback as the WeChat unbind branch, with the
                        // switch restored through reGUI(true).
                        val err = jo.optString("error")
                        val status = jo.optString("status")
                        if ("-5" == status) {
                            reGUI(true)
                            LoadingUtil.dismiss()
                            IoCtrl.showSharedDialog(
                                get_mActivity(),
                                getString(R.string.email_or_phone_not_null)
                            )
                        } else {
                            LoadingUtil.dismiss()
                            IoCtrl.showSharedDialog(
                                get_mActivity(),
                                getString(R.string.fm_account_unbind_fail) + err
                            )
                            try {
                                reGUI(true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.http_request_failed))
                    }
                    try {
                        reGUI(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }else if (msg.what == 3000) {

                if (msg.obj != null) {
                    try {
                        val gson = Gson()
                        val result: GsonResultBean<UserInfoThree>? = gson.fromJson(msg.obj!!.toString(), LineUnbindResultType().type)
                        if (result != null) {
                            if ("0" == result.status) {
                                val userInfo = result.data
                                if (userInfo != null) {
                                    OWN.own().userID = result.data.id
                                    Prefs.put("user_id", (result.data.id).toString())
                                    Prefs.put("line_accessToken", "")
                                    if (userInfo.phone != null) {
                                        Prefs.put("user_phone", userInfo.phone)
                                    }

                                    if (userInfo.email != null) {
                                        Prefs.put("user_email", userInfo.email)
                                    }

                                    if (userInfo.pwd != null) {
                                        Prefs.put("", userInfo.pwd)
                                    }

                                    if (userInfo.token != null) {
                                        Prefs.put("token", userInfo.token)
                                    }

                                    if (userInfo.userType != null) {
                                        Prefs.put("user_type_login_", userInfo.userType)
                                    }

                                    AppState.userInfoChanged = true
                                    AppState.loginStateChanged = true

                                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                        LoadingUtil.dismiss()
                                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_succ))
                                    }


                                }
                            } else if ("-2" == result.status) {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_fail) + " " + result.error)
                                }
                                try {
                                    reLUI(true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                    LoadingUtil.dismiss()
                                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_account_unbind_fail) + " " + result.error)
                                }
                                try {
                                    reLUI(true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                                LoadingUtil.dismiss()
                                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.sys_err))
                            }
                            try {
                                reLUI(true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {

                        // A reply that is no JSON or lacks these fields is shown as a failed unbind.
                        val jo = try { JSONObject(msg.obj!!.toString()) } catch (e: Exception) { JSONObject() }
                        // Same -5 and non-JSON fallback as the other unbind branches, with the
                        // switch restored through reLUI(true).
                        val err = jo.optString("error")
                        val status = jo.optString("status")
                        if ("-5" == status) {
                            reLUI(true)
                            LoadingUtil.dismiss()
                            IoCtrl.showSharedDialog(
                                get_mActivity(),
                                getString(R.string.email_or_phone_not_null)
                            )
                        } else {
                            LoadingUtil.dismiss()
                            IoCtrl.showSharedDialog(
                                get_mActivity(),
                                getString(R.string.fm_account_unbind_fail) + err
                            )
                            try {
                                reLUI(true)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else {
                    if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                        LoadingUtil.dismiss()
                        IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.http_request_failed))
                    }
                    try {
                        reLUI(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
    }


    /**
     * Inflated with attachToRoot false; container only supplies layout parameters, and the
     * fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fm_other_login_account, container, false)
    }

    /**
     * Shows the WeChat and Google rows, sets each switch from the stored account type, and then
     * attaches the listeners that start binding or unbinding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<View>(R.id.fmSettingBar) as Toolbar
        // The toolbar's navigation arrow closes the host activity, the same as
        // onBackPressedSupport.
        toolbar.setNavigationOnClickListener { get_mActivity().finish() }

        view.findViewById<View>(R.id.wx_account).visibility = View.VISIBLE
        (view.findViewById<View>(R.id.fmWX) as TextView).text = getString(R.string.fm_account_wx_tip)


        // user_type_login_ holds the userType copied from the last server reply. A '2' in it turns
        // the WeChat switch on and a '3' the Google switch. For example, "2" turns only WeChat on,
        // and null or "1" leaves both off.
        val type_login = Prefs.get("user_type_login_")
        (view.findViewById<View>(R.id.fmWXChooseN) as SwitchButton).setChecked(type_login != null && type_login.contains("2"))

        (view.findViewById<View>(R.id.fmWXChooseN) as SwitchButton).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                WXEntryActivity.longinWx(this@OtherLoginAccountFM)
                LoadingUtil.show(get_mActivity())
            }else{
                unbindThree()
            }
        }


        view.findViewById<View>(R.id.google_account).visibility = View.VISIBLE
        val vertical = view.findViewById<View>(R.id.fmSettingVerticalN) as TextView
        vertical.text = getString(R.string.fm_account_google_tip)
        view.findViewById<View>(R.id.fmSettingVerticalN).backgroundColorResource = R.drawable.shape_dialog_bt

        (view.findViewById<View>(R.id.fmSettingVerticalChooseN) as SwitchButton).setChecked(type_login != null && type_login.contains("3"))
        (view.findViewById<View>(R.id.fmSettingVerticalChooseN) as SwitchButton).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // The options request an ID token, a server auth code and the email; loginThree
                // later forwards these as identityToken, code and email.
                gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("")
                    .requestServerAuthCode("")
                    .requestEmail()
                    .build()
                gsc = GoogleSignIn.getClient(get_mActivity(), gso!!)
                val signInIntent = gsc!!.getSignInIntent()
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN)
                // The loading indicator shown here is dismissed in onActivityResult, whatever the
                // sign-in outcome.
                LoadingUtil.show(get_mActivity())
            }else{
                // Turning off posts the Google unbind; if it cannot be sent, the switch is put
                // back on.
                unbindThreeGoogle()
            }
        }

    }


    /**
     * Google unbind. It posts type "3" to the unbind URL with the session token and, if one is
     * stored, the Google id saved by loginThree as openid. The reply is handled under code 333. No
     * network, or an exception while building the request, puts the switch back on with
     * reGUI(true).
     */
    private fun unbindThreeGoogle() {
        if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
            try {
                LoadingUtil.show(get_mActivity())
                val params: MutableMap<String, String> = HashMap()
                // Type codes used throughout this class are "2" WeChat, "3" Google and "4" LINE.
                // The first two are the digits onViewCreated looks for in user_type_login_.
                params["type"] = "3"
                val tokenHttp = Prefs.getString("token", "")
                // The token parameter is left out entirely when no session token is stored, rather
                // than sent empty.
                if (!TextUtils.isEmpty(tokenHttp)) {
                    params["token"] = tokenHttp
                }
                // platform, appkey (the app's package name) and secret are sent with every request
                // this class builds.
                params["platform"] = "ANDROID"
                params["appkey"] = get_mActivity().getPackageName()
                params["secret"] = "YOUR_APP_SECRET"



                val gIdUser = Prefs.getString("user_google_id", "")
                if(!TextUtils.isEmpty(gIdUser)){
                    params["openid"] = gIdUser
                }
                val urlParams: MutableMap<String, String> = HashMap()
                urlParams["url"] = Power.Url.API_USER_THREE_OFF_URL
                // 333 is the code loginHandler uses to select the Google unbind branch when this
                // request's reply comes back.
                val task = HttpPostTask(loginHandler, 333)
                task.execute(urlParams, params)
            } catch (e: Exception) {
                reGUI(true)
                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_login_three_account_error))
            }
        } else {
            reGUI(true)
            IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
        }

    }

    /**
     * LINE unbind, built like the Google unbind with type "4". It sends the stored LINE access
     * token as identityToken, and the reply is handled under code 3000.
     */
    private fun unbindLineThree() {
        if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
            try {
                LoadingUtil.show(get_mActivity())
                val params: MutableMap<String, String> = HashMap()
                params["type"] = "4"
                val tokenHttp: String = Prefs.getString("token", "")
                if (!TextUtils.isEmpty(tokenHttp)) {
                    params["token"] = tokenHttp
                }
                val gIdUser = Prefs.get("line_accessToken")
                // Only a missing key is skipped here. An empty value, as left by an earlier
                // successful unbind, is still sent as identityToken.
                if(gIdUser!=null){
                    params["identityToken"] = gIdUser
                }
                params["platform"] = "ANDROID"
                params["appkey"] = get_mActivity().getPackageName()
                params["secret"] = "YOUR_APP_SECRET"
                val urlParams: MutableMap<String, String> = HashMap()
                urlParams["url"] = Power.Url.API_USER_THREE_OFF_URL
                val task = HttpPostTask(loginHandler, 3000)
                task.execute(urlParams, params)
            } catch (e: Exception) {
                reLUI(true)
                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_login_three_account_error))
            }
        } else {
            reLUI(true)
            IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
        }

    }



    /**
     * Both the Google and the LINE sign-in activities report here; each request code is checked
     * separately.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RC_SIGN_IN == requestCode) {
            // Loading is dismissed before the result is read, whether or not sign-in succeeded;
            // loginThree shows it again if it goes on to send the bind request.
            if (get_mActivity() != null && !get_mActivity().isFinishing()) {
                LoadingUtil.dismiss()
            }
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }

        if (REQUEST_CODE_LINE == requestCode) {
            // SUCCESS goes on to the bind request. A cancel or any other code turns the LINE
            // switch back off and shows a dialog; in the latter case the dialog text is the
            // response code's name.
            val result: LineLoginResult = LineLoginApi.getLoginResultFromIntent(data)
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    handleLineSignInResult(result)
                }
                LineApiResponseCode.CANCEL -> {
                    reLUI(false)
                    // The cancel message is a fixed English string, not a string resource, so it
                    // is not localized.
                    IoCtrl.showSharedDialog(get_mActivity(), "LINE Login Canceled by user.")
                    Log.e("ERROR", "LINE Login Canceled by user.")
                }
                else -> {
                    reLUI(false)
                    IoCtrl.showSharedDialog(get_mActivity(), result.responseCode.toString())
                    Log.e("ERROR", "Login FAILED!")
                    Log.e("ERROR", result.responseCode.toString())
                }
            }
        }
    }

    /**
     * getResult(ApiException::class.java) throws the ApiException when sign-in failed or was
     * cancelled. That exception, or any other, turns the Google switch back off. A null account
     * makes loginThree return without sending anything.
     */
    private fun handleSignInResult(dataT: Task<GoogleSignInAccount>) {
        try {
            val account: GoogleSignInAccount? = dataT.getResult(ApiException::class.java)
            loginThree(account)
        } catch (e: Exception) {
            reGUI(false)
            e.printStackTrace()
        }
    }

    /**
     * Turns a successful LINE login into a bind request. The access token string is sent as
     * identityToken with type "4" to the login URL, and the reply is handled under code 310. An
     * empty token, no network, or an exception while building the request turns the LINE switch
     * off.
     */
    private fun handleLineSignInResult(result: LineLoginResult) {
        val cre: LineCredential = result.lineCredential!!
        val lineAccessToken = cre.accessToken.tokenString
        if(!TextUtils.isEmpty(lineAccessToken)) {
            if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                try {
                    // loignUse is emptied before each third-party bind request, here and in
                    // getAccessToken.
                    Prefs.put("loignUse", "")
                    LoadingUtil.show(get_mActivity())
                    val params: MutableMap<String, String> = HashMap()
                    // TextUtils.isEmpty treats null as empty, so the check above guarantees this
                    // non-null assertion holds.
                    params["identityToken"] = lineAccessToken!!
                    params["type"] = "4"
                    params["platform"] = "ANDROID"
                    params["appkey"] = get_mActivity().getPackageName()
                    params["secret"] = "YOUR_APP_SECRET"
                    val tokenHttp = Prefs.getString("token", "")
                    if (!TextUtils.isEmpty(tokenHttp)) {
                        params["token"] = tokenHttp
                    }
                    val urlParams: MutableMap<String, String> = HashMap()
                    urlParams["url"] = Power.Url.API_USER_THREE_LOGIN_URL
                    val task = HttpPostTask(loginHandler, 310)
                    // The token is saved before the request runs and is kept even if the bind
                    // reply reports failure; unbindLineThree reads it later.
                    Prefs.put("line_accessToken", lineAccessToken)
                    task.execute(urlParams, params)
                } catch (e: Exception) {
                    reLUI(false)
                    LoadingUtil.dismiss()
                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_login_three_account_error))
                }
            } else {
                reLUI(false)
                LoadingUtil.dismiss()
                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
            }
        }else{
            reLUI(false)
            IoCtrl.showSharedDialog(get_mActivity(), "LINE APP SIGN TOKEN IS NULL")
        }


    }

    /**
     * Builds the Google bind request from the signed-in account and posts it to the login URL; the
     * reply is handled under code 330. A null account does nothing.
     */
    private fun loginThree(account: GoogleSignInAccount?) {
        if (account != null) {
            if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
                try {
                    LoadingUtil.show(get_mActivity())
                    val params: MutableMap<String, String> = HashMap()

                    // idToken!! throws when the account carries no ID token; the catch below then
                    // turns the switch off and shows the account error.
                    params["identityToken"] = account.idToken!!
                    params["type"] = "3"
                    // serverAuthCode and email are optional and omitted from the request when
                    // empty.
                    if (!TextUtils.isEmpty(account.serverAuthCode)) {
                        params["code"] = account.serverAuthCode!!
                    }
                    val tokenHttp = Prefs.getString("token", "")
                    if (!TextUtils.isEmpty(tokenHttp)) {
                        params["token"] = tokenHttp
                    }
                    params["userId"] = account.id!!
                    // The Google id is stored before any reply arrives, so unbindThreeGoogle can
                    // send it as openid even if this bind fails.
                    Prefs.put("user_google_id", account.id!!)

                    params["platform"] = "ANDROID"
                    params["appkey"] = get_mActivity().getPackageName()
                    params["secret"] = "YOUR_APP_SECRET"

                    if (!TextUtils.isEmpty(account.email)) {
                        params["email"] = account.email!!
                    }

                    val urlParams: MutableMap<String, String> = HashMap()
                    urlParams["url"] = Power.Url.API_USER_THREE_LOGIN_URL

                    val task: HttpPostTask = HttpPostTask(loginHandler, 330)
                    task.execute(urlParams, params)
                } catch (e: Exception) {
                    reGUI(false)
                    IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_login_three_account_error))
                }
            } else {
                reGUI(false)
                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
            }
        }
    }

    /**
     * Back closes the whole host activity rather than popping this fragment; returning true
     * reports the press as handled.
     */
    override fun onBackPressedSupport(): Boolean {
        get_mActivity().finish()
        return true
    }

    /**
     * WeChat unbind. It posts type "2" and the session token to the unbind URL, with no account
     * id, and the reply is handled under code 300. If the request cannot be sent, the switch is
     * put back on.
     */
    private fun unbindThree() {
        if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
            try {
                LoadingUtil.show(get_mActivity())
                val params: MutableMap<String, String> = HashMap()
                params["type"] = "2"
                val tokenHttp = Prefs.getString("token", "")
                if (!TextUtils.isEmpty(tokenHttp)) {
                    params["token"] = tokenHttp
                }
                params["platform"] = "ANDROID"
                params["appkey"] = get_mActivity().getPackageName()
                params["secret"] = "YOUR_APP_SECRET"
                val urlParams: MutableMap<String, String> = HashMap()
                urlParams["url"] = Power.Url.API_USER_THREE_OFF_URL
                val task = HttpPostTask(loginHandler, 300)
                task.execute(urlParams, params)
            } catch (e: Exception) {
                reUI(true)
                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_login_three_account_error))
            }
        } else {
            reUI(true)
            IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
        }
    }

    /**
     * Takes the WeChat authorization response and posts the bind request to the login URL under
     * code 30. The auth code is sent both as code and as identityToken, and openId is sent as
     * userId.
     */
    fun getAccessToken(resp: SendAuth.Resp) {
        val code = resp.code

        // An empty code sends nothing: the switch goes back off and login_failed is shown.
        if(code.isEmpty()){
            reUI(false)
            IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.login_failed))
            return
        }



        if (NetworkUtil2.isNetworkAvailable(get_mActivity())) {
            try {
                Prefs.put("loignUse", "")
                LoadingUtil.show(get_mActivity())

                val params: MutableMap<String, String> = HashMap()

                params["type"] = "2"

                if (!TextUtils.isEmpty(resp.code)) {
                    params["code"] = resp.code
                    params["identityToken"] = resp.code
                }

                if (!TextUtils.isEmpty(resp.openId)) {
                    params["userId"] = resp.openId
                }


                val tokenHttp = Prefs.getString("token", "")

                if (!TextUtils.isEmpty(tokenHttp)) {
                    params["token"] = tokenHttp
                }
                // openId is saved as user_wx_id before the request runs, whatever the reply turns
                // out to be.
                Prefs.put("user_wx_id", resp.openId)
                params["platform"] = "ANDROID"
                params["appkey"] = get_mActivity().getPackageName()
                params["secret"] = "YOUR_APP_SECRET"

                val urlParams: MutableMap<String, String> = HashMap()
                urlParams["url"] = Power.Url.API_USER_THREE_LOGIN_URL

                // Code 30 selects the WeChat bind branch of loginHandler when the reply arrives.
                val task: HttpPostTask = HttpPostTask(loginHandler, 30)
                task.execute(urlParams, params)
            } catch (e: Exception) {
                // Failures here dismiss the loading shown when the switch was turned on and return
                // the switch to off.
                reUI(false)
                LoadingUtil.dismiss()
                IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.fm_login_three_account_error))
            }
        } else {
            reUI(false)
            LoadingUtil.dismiss()
            IoCtrl.showSharedDialog(get_mActivity(), getString(R.string.net_work_err))
        }


    }

    /**
     * Sets the WeChat switch without running its listener: the listener is removed, the state set,
     * then an identical listener attached again. Without the removal, resetting to false after a
     * failed bind would call unbindThree, and resetting to true after a failed unbind would start
     * another WeChat login. With a null view every step is skipped.
     */
    fun reUI(checked:Boolean){
        if(view!=null){
            var mSwitchButton = view!!.findViewById<View>(R.id.fmWXChooseN) as SwitchButton?
            if(mSwitchButton!=null) {
                mSwitchButton!!.setOnCheckedChangeListener(null)
            }
        }
        (view?.findViewById<View>(R.id.fmWXChooseN) as SwitchButton?)?.setChecked(checked)
        // The reattached listener repeats the one set in onViewCreated, so later toggles behave
        // exactly as the first.
        if(view!=null){
            var mSwitchButton = view!!.findViewById<View>(R.id.fmWXChooseN) as SwitchButton?
            if(mSwitchButton!=null) {
                mSwitchButton!!.setOnCheckedChangeListener { compoundButton, isChecked ->
                    if (isChecked) {
                        WXEntryActivity.longinWx(this@OtherLoginAccountFM)
                        LoadingUtil.show(get_mActivity())
                    } else {
                        unbindThree()
                    }
                }
            }
        }

    }

    /**
     * Google counterpart of reUI for fmSettingVerticalChooseN. The reattached listener rebuilds
     * the sign-in options on every switch-on, as onViewCreated does.
     */
    fun reGUI(checked:Boolean){
        if(view!=null){
            var mSwitchButton = view!!.findViewById<View>(R.id.fmSettingVerticalChooseN) as SwitchButton?
            if(mSwitchButton!=null) {
                mSwitchButton!!.setOnCheckedChangeListener(null)
            }
        }
        (view?.findViewById<View>(R.id.fmSettingVerticalChooseN) as SwitchButton?)?.setChecked(checked)

        if(view!=null){
            var mSwitchButton = view!!.findViewById<View>(R.id.fmSettingVerticalChooseN) as SwitchButton?
            if(mSwitchButton!=null) {
                mSwitchButton!!.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("")
                            .requestServerAuthCode("")
                            .requestEmail()
                            .build()
                        gsc = GoogleSignIn.getClient(get_mActivity(), gso!!)
                        val signInIntent = gsc!!.getSignInIntent()
                        startActivityForResult(signInIntent, RC_SIGN_IN)
                        LoadingUtil.show(get_mActivity())
                    }else{
                        unbindThreeGoogle()
                    }
                }
            }
        }

    }


    /**
     * LINE counterpart of reUI for fmLineChooseN. The listener it attaches starts LINE login with
     * the PROFILE scope on switch-on and calls unbindLineThree on switch-off.
     */
    fun reLUI(checked:Boolean){
        if(view!=null){
            var mSwitchButton = view!!.findViewById<View>(R.id.fmLineChooseN) as SwitchButton?
            if(mSwitchButton!=null) {
                mSwitchButton!!.setOnCheckedChangeListener(null)
            }
        }
        (view?.findViewById<View>(R.id.fmLineChooseN) as SwitchButton?)?.setChecked(checked)
        if(view!=null){
            var mSwitchButton = view!!.findViewById<View>(R.id.fmLineChooseN) as SwitchButton?
            if(mSwitchButton!=null) {
                mSwitchButton!!.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        try {
                            // If building or starting the login intent throws, the switch is reset
                            // to off through this same method, which detaches the listener first
                            // so the reset does not trigger an unbind.
                            val loginIntent = LineLoginApi.getLoginIntent(
                                get_mActivity(),
                                "",
                                LineAuthenticationParams.Builder()
                                    .scopes(Arrays.asList(Scope.PROFILE))
                                    .build()
                            )
                            // The result comes back to onActivityResult under REQUEST_CODE_LINE.
                            startActivityForResult(loginIntent, REQUEST_CODE_LINE)
                        }catch(e:Exception){
                            reLUI(false)
                            Log.e("ERROR", e.toString())
                        }
                    }else{
                        unbindLineThree()
                    }
                }
            }
        }

    }


    companion object {
        /**
         * The default empty Bundle means setArguments always receives a non-null bundle from this
         * factory.
         */
        fun newInstance(bundle: Bundle = Bundle()): OtherLoginAccountFM {
            val fm = OtherLoginAccountFM()
            fm.setArguments(bundle)
            return fm
        }
    }
}
