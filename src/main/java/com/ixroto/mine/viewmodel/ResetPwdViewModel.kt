/*
 * Holds the three password fields of a reset-password screen as LiveData, checks them against each
 * other and against the stored user's password, and sends the change request. Each update method
 * posts its value to its own field and also to mInputValue, so an observer of mInputValue sees
 * whichever field was edited last. The checks read the current LiveData values, and because the
 * updates use postValue, a check run on the main thread straight after an update can still see the
 * previous value. updatePwd encrypts both passwords, builds the request, and on success stores the
 * new password and returned token before calling result.
 */
package com.ixroto.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.app.App
import com.ixroto.base.bean.Login
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.aesDecrypt
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.extra.realHttpRequest
import com.ixroto.base.extra.updateUserInfo
import com.ixroto.base.extra.forgetPwdError
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AesUtil

class ResetPwdViewModel : ViewModel() {

    /**
     * The getter calls getUserInfo() on every access, so each read reflects the currently stored
     * user rather than a snapshot.
     */
    private val user: Login get() = getUserInfo()

    val mOldPwd by lazy { MutableLiveData<String>() }
    val mNewPwd by lazy { MutableLiveData<String>() }
    val mNewPwd2 by lazy { MutableLiveData<String>() }

    val mInputValue by lazy { MutableLiveData<String>() }

    /**
     * Sets the value synchronously, unlike the three methods below, which post theirs.
     */
    fun updateInput(input: String) {
        mInputValue.value = input
    }

    fun updateOldPwd(pwd: String) {
        mOldPwd.postValue(pwd)
        mInputValue.postValue(pwd)
    }

    fun updateNewPwd(pwd: String) {
        mNewPwd.postValue(pwd)
        mInputValue.postValue(pwd)
    }

    fun updateNewPwd2(pwd: String) {
        mNewPwd2.postValue(pwd)
        mInputValue.postValue(pwd)
    }

    /**
     * Compares the string forms of the two new-password fields; nothing here checks length or
     * content.
     */
    fun isNewPwdValid() = (mNewPwd.value.toString() == mNewPwd2.value.toString())

    // A stored password that is missing or empty counts as correct
    fun isOldPwdCorrect(): Boolean = getUserInfo()?.pwd?.aesDecrypt("AES_KEY_PLACEHOLDER").let {
        if (it.isNullOrEmpty()) return true
        return it == mOldPwd.value
    }

    /**
     * Returns true when any required field is blank: all three fields if the stored user has a
     * password, otherwise only the two new ones; e.g. no stored password, mOldPwd null and both
     * new fields filled gives false.
     */
    fun isInputNull(): Boolean {
        return if (isOldPwdNotEmpty()) {
            mOldPwd.value.isNullOrBlank() || mNewPwd.value.isNullOrBlank() || mNewPwd2.value.isNullOrBlank()
        } else mNewPwd.value.isNullOrBlank() || mNewPwd2.value.isNullOrBlank()
    }

    fun isOldPwdNotEmpty(): Boolean {
        return !user.pwd.isNullOrEmpty()
    }

    /**
     * Email takes precedence over phone, and an empty string is returned when neither is set.
     */
    fun getAccount(): String? {
        return when {
            !user.email.isNullOrEmpty() -> {
                user.email
            }

            !user.phone.isNullOrEmpty() -> {
                user.phone
            }

            else -> ""
        }
    }

    fun updatePwd(
        oldPwd: String,
        newPwd: String,
        type: String,
        result: (newPwd: String) -> Unit,
        error: (code: String, message: String) -> Unit,
        complete: () -> Unit
    ) {

        val pwdNew = AesUtil.encrypt(newPwd, "AES_KEY_PLACEHOLDER")
        val pwdOld = AesUtil.encrypt(oldPwd, "AES_KEY_PLACEHOLDER")

        val user = getUserInfo()
        // Same precedence as getAccount, but the fallback is the user id as text instead of an
        // empty string.
        val account = when {
            !user.email.isNullOrEmpty() -> user.email
            !user.phone.isNullOrEmpty() -> user.phone
            else -> user.id.toString()
        }

        val map = mapOf(
            "email_phone" to account,
            "token" to SharedPreferencesUtil.getString("token"),
            "oldp" to pwdOld,
            "newp" to pwdNew,
            "platform" to "ANDROID",
            "appkey" to App.app.packageName,
            "secret" to "APP_SECRET_PLACEHOLDER",
            "type" to type
        )

        // realHttpRequest receives the call, a success handler, a failure handler and a completion
        // handler, in that order.
        realHttpRequest(
            { HttpClient.api.changePwd(map) },
            {
                // An empty string from forgetPwdError marks the response as accepted; any other
                // text is passed to error together with the response status.
                val errorContent = forgetPwdError(it)
                if (errorContent.isEmpty()) {
                    // The plain new password is stored, and the token comes from the response
                    // data, or is empty when data is null.
                    updateUserInfo(mPwd = newPwd, mTk = it.data.orEmpty())
                    result(newPwd)
                } else {
                    error(it.status, errorContent)
                }
            },
            { code, message -> error(code, message.orEmpty()) },
            { complete() }
        )
    }
}
