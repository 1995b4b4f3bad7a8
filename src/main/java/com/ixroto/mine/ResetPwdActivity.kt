/*
 * Lets the user change their password, or set one when no old password exists, using three fields
 * backed by ResetPwdViewModel. Every edit passes through addAction, which filters characters and
 * length and then reports the text to the view model. The confirm button follows the mInputValue
 * observer. On click it runs three checks in a fixed order and only then calls updatePwd. A
 * loading state is shown until updatePwd's complete callback runs.
 */
package com.ixroto.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.mine.databinding.MineInfoChangePwdActivityBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.extra.checkPwdRule
import com.ixroto.base.utils.MoveBox.onTitle
import com.ixroto.mine.helper.addInputConfig
import com.ixroto.mine.helper.newInputFilter
import com.ixroto.mine.viewmodel.ResetPwdViewModel
import com.sdk.debug.LogUtils
import java.util.regex.Pattern

class ResetPwdActivity : BaseActivity<MineInfoChangePwdActivityBinding>() {

    companion object {
        fun startResetPwdActivity(activity: Activity) {
            activity.startActivity(Intent(activity, ResetPwdActivity::class.java))
        }
    }

    /**
     * Lazily obtained from ViewModelProvider, so the observer, the text callbacks and the click
     * handler all share one activity-scoped instance.
     */
    private val viewMode: ResetPwdViewModel by lazy {
        ViewModelProvider(this)[ResetPwdViewModel::class.java]
    }


    override fun getViewBind(): MineInfoChangePwdActivityBinding {
        return MineInfoChangePwdActivityBinding.inflate(layoutInflater)
    }

    override fun setTitle(): Int {
        return 0
    }

    override fun onDate(savedInstanceState: Bundle?) {

        // Runs on every mInputValue change and enables the confirm button only while isInputNull
        // reports false.
        viewMode.mInputValue.observe(this) {
            val isInputNull = viewMode.isInputNull()
            LogUtils.e("---ext mInputValue $isInputNull")
            binding.btnSure.isEnabled = !isInputNull
        }

    }

    override fun onViewBing() {

        setStatusBarColor(R.color.color_dcecfc, false)

        binding.run {

            // With no old password, the first field is repurposed to show the account, prefilled
            // from getAccount, with its eye toggle hidden.
            if (!viewMode.isOldPwdNotEmpty()) {
                tvHead.text = resources.getString(R.string.setting_pwd)
                tvInputOldPwd.text = resources.getString(R.string.account_infor)
                tvInputNewPwd.text = resources.getString(R.string.setting_pwd)
                // The account is written before addAction below installs this field's input
                // filters and callback.
                etInputOldPwd.setText(viewMode.getAccount())
                passwordOldEye.visibility = View.GONE
            }

            // Each field forwards its text to its own slot in the view model; the non-empty flag
            // passed in is not used here.
            addAction(etInputOldPwd) { str, enable ->
                viewMode.updateOldPwd(str)
            }

            addAction(etInputNewPwd) { str, enable ->
                viewMode.updateNewPwd(str)
            }

            addAction(etInputNewPwd2) { str, enable ->
                viewMode.updateNewPwd2(str)
            }
            btnSure.run {
                // Starts disabled until the mInputValue observer enables it.
                this.isEnabled = false
                setOnClickListener {
                    viewMode.run {
                        // Each failed check shows its message and returns early, so later checks
                        // and the request never run and the button stays usable.
                        if (!viewMode.isNewPwdValid()) {
                            val string = getString(R.string.pwd_not_like)
                            showErrorMsg(string)
                            return@setOnClickListener
                        }
                        if (!viewMode.isOldPwdCorrect()) {
                            val string = getString(R.string.fm_key_change_warn)
                            showErrorMsg(string)
                            return@setOnClickListener
                        }
                        if (!mNewPwd.value.toString().checkPwdRule()) {
                            val string = getString(R.string.pwd_does_not_comply_with_rules)
                            showErrorMsg(string)
                            return@setOnClickListener
                        }
                        showLoading()
                        // The third argument is "0" when an old password exists and "2" when one
                        // is being set; success closes the screen and a failure shows the server's
                        // message.
                        viewMode.updatePwd(
                            mOldPwd.value.toString(),
                            mNewPwd.value.toString(),
                            if (viewMode.isOldPwdNotEmpty()) "0" else "2",
                            result = {
                                // 修改成功
                                finish()
                            },
                            error = { code, msg ->
                                // msg 服务器返回的错误消息
                                showErrorMsg(msg)
                            },
                            complete = {
                                hindLoading()
                            })
                    }
                }
            }

            tvHead.onTitle()
            tvTip.onTitle()

            // In account mode the first field uses the visible-password type so the prefilled
            // account reads plainly; otherwise it starts masked.
            if (!viewMode.isOldPwdNotEmpty()) {
                etInputOldPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                etInputOldPwd.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
            }

            passwordOldEye.setOnClickListener {
                // The toggle compares against the exact visible value. TYPE_CLASS_TEXT (1) plus
                // TYPE_TEXT_VARIATION_PASSWORD (128) gives 129 for masked, while visible is 144.
                // So a field at 129 switches to 144, and any value other than 144 switches to 129.
                if (etInputOldPwd.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordOldEye.setImageResource(R.mipmap.ic_hind_pwd)
                    etInputOldPwd.inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
                } else {
                    passwordOldEye.setImageResource(R.mipmap.ic_show_pwd)
                    etInputOldPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
            }
            // Both new-password fields start masked, and each eye toggle flips only its own field.
            etInputNewPwd.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
            passwordNewEye.setOnClickListener {
                if (etInputNewPwd.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordNewEye.setImageResource(R.mipmap.ic_hind_pwd)
                    etInputNewPwd.inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
                } else {
                    passwordNewEye.setImageResource(R.mipmap.ic_show_pwd)
                    etInputNewPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
            }
            etInputNewPwd2.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
            passwordNew2Eye.setOnClickListener {
                if (etInputNewPwd2.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordNew2Eye.setImageResource(R.mipmap.ic_hind_pwd)
                    etInputNewPwd2.inputType =
                        InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT
                } else {
                    passwordNew2Eye.setImageResource(R.mipmap.ic_show_pwd)
                    etInputNewPwd2.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
            }
        }
    }

    /**
     * Sets HideReturnsTransformationMethod before the inputType assignments later in onViewBing.
     * Each change first goes to the shared updateInput, then to the field-specific action along
     * with whether the text is non-empty.
     */
    private fun addAction(
        editText: EditText, action: (String, Boolean) -> Unit
    ) {

        editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        addInputBackCall(editText) { inputStr ->
            viewMode.updateInput(inputStr)
            action.invoke(
                inputStr, !inputStr.isEmpty()
            )
        }
    }

    /**
     * 输入回调，并限制可输入的字符与最大长度（32）
     */
    private fun addInputBackCall(
        editText: EditText, action: (String) -> Unit
    ) {

        // The regex is checked against each inserted chunk as a whole, so one bad character drops
        // the entire chunk. For example, pasting "ab c" inserts nothing because of the space. A
        // deletion's empty source also fails the "+" match, and returning "" for it keeps the
        // deletion. LengthFilter then caps the text at 32 characters.
        editText.addInputConfig(action,
            editText.newInputFilter { source, start, end ->
                // 仅允许字母、数字及部分英文符号
                val regex = "^[a-zA-Z0-9!.,?;:@#\$%^&*()_+{}|<>'\"-]+$"
                val pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(source.toString())
                if (!matcher.matches()) {
                    // 对于不符合要求的字符，过滤掉，并返回空字符串替换该字符
                    return@newInputFilter ""
                }
                // 对于符合要求的字符，没有改变
                null
            },
            InputFilter.LengthFilter(32)
        )

    }

    /**
     * Sets App.app.hotOnlyLoadSplashAd to true every time it is asked, then returns the base
     * class's answer.
     */
    override fun canShowAd(): Boolean {
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }
}
