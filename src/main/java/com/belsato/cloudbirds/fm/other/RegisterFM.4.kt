package com.belsato.cloudbirds.fm.other

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.CountryCodeActivity
import com.belsato.cloudbirds.fm.login.LoginFM
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.AnimationHelper
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.box.StringUtils
import com.belsato.own.box.WindowHelper
import kotlinx.android.synthetic.main.fm_register.*
import org.jetbrains.anko.h_2

class RegisterFM : BaseFM() {
    private var type = OLD_USER 			//根据type显示不同的内容
    private  var code =""
    private  var account =""
    private  var onceKey =""
    private  var twiceKey =""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fmRegisterBack.setOnClickListener {
            // Types 0 and 1 replace this page with LoginFM, types 3 to 6 pop and post
            // ChangeAccountClose, and any other type leaves the back button doing nothing.
            if(type == 0 || type == 1){//登录\修改绑定->绑定新邮箱
                startWithPop(LoginFM.newInstance())
            }else if(type == 3 || type == 4 || type == 5 || type == 6){//找回密码\注册老用户\设置安全密码\修改绑定密码\注销账号 -> 密码
                pop()
                EventBus2.a(_mActivity).post(Opera.ChangeAccountClose())
            }
        }
        //--------------验证码--------------
            fmRegisterCode.setOnEditorActionListener { _, actionId, _ ->
                if(actionId == EditorInfo.IME_ACTION_DONE && !StringUtils.c(code)){
                    WindowHelper.a(_mActivity, view)
                }
                // Returning true consumes every editor action, including ones other than DONE.
                true
            }
            fmRegisterCodeClean.setOnClickListener {
                fmRegisterCode.setText("")
            }
            fmRegisterCode.addTextChangedListener { it ->
                code = it.toString()
                fmRegisterCodeClean.vis(it)
                // fmRegisterTime is also set by the account listener, so whichever field was
                // edited last decides its state.
                fmRegisterTime.isEnabled =  !StringUtils.c(code)
                fmRegisterSure.isEnabled = !StringUtils.c(account) && !StringUtils.c(code)
            }
            fmRegisterTime.setOnClickListener {
                onCheckTime(view)
            }

            if(type == BAND_EMAIL){//----绑定新邮箱----
                fmRegisterSure.setOnClickListener {
                    onCheckSure(view)
                }
                fmRegisterSure.text = _mActivity?.getString(R.string.sure_modify)
                fmEditFinish.vis(true)
                fmEditFinish.setOnClickListener {
                    onCheckSure(view)
                }
                fmRegisterAccountTip.text = context?.getString(R.string.input_new_email)
                fmRegisterAccount.addTextChangedListener {
                    account = it.toString()
                    fmRegisterAccountClean.vis(it)
                    // In this mode the sure button needs both a non-empty account and a non-empty
                    // code. fmRegisterTime follows only the code field.
                    fmRegisterSure.isEnabled = !StringUtils.c(account) && !StringUtils.c(code)
                    fmRegisterAccountTip.vis(!StringUtils.c(account))
                }
            }else{
                //--------------账号--------------
                fmRegisterAccount.setOnEditorActionListener { _, actionId, _ ->
                    if(actionId == EditorInfo.IME_ACTION_DONE && !StringUtils.c(account)){
                        fmRegisterCode.requestFocus()
                        StringUtils.a(fmRegisterCode)
                    }
                    true
                }
                fmRegisterAccountClean.setOnClickListener {
                    fmRegisterAccount.setText("")
                }
                fmRegisterAccount.addTextChangedListener {
                    account = it.toString()
                    fmRegisterAccountClean.vis(it)
                    fmRegisterTime.isEnabled =  NetworkUtil2.a(_mActivity,account) || NetworkUtil2.c(account)
                    fmRegisterAccountTip.vis(!StringUtils.c(account))
                    if(type == CHANGE_ONCE_KEY){
                        fmRegisterSure.isEnabled = !StringUtils.c(account) && !StringUtils.c(code)
                    }
                }

                if(type == CHANGE_ONCE_KEY){//找回密码
                    fmRegisterAccountTip.text = context?.getString(R.string.input_forget_email)
                    fmRegisterAreaCodeLayout.vis(false)
                    fmRegisterAccountLayout.vis(true)
                    fmRegisterSure.visibility = View.VISIBLE
                    fmRegisterSure.setOnClickListener {
                        onCheckSure(view)
                    }
                    // The button starts disabled and is enabled only once both the account and the
                    // code are non-empty.
                    fmRegisterSure.isEnabled = false
                    fmRegisterSure.text = context?.getString(R.string.sure_new_onekey)
                }else{
                    activity?.let {
                        fmAreaCodeLayout.setOnClickListener {
                            // Request code 100 marks the country-code pick in the returned
                            // activity result.
                            startActivityForResult(Intent(_mActivity,CountryCodeActivity::class.java), 100)
                        }
                    }
                    fmRegisterAreaCode.addTextChangedListener {
                        fmAreaCodeLayout.setTextSize(it.toString(), R.mipmap.arrow_down)
                    }
                    // The area code is set after its listener is attached so the initial value
                    // also resizes fmAreaCodeLayout.
                    fmRegisterAreaCode.text = AreaCodeBean.getAreaCode()
                    fmRegisterAreaCodeLayout.vis(true)
                    fmRegisterAccountLayout.vis(true)

                    if(type == NEW_USER || type == BAND_EMAIL){//绑定新邮箱
                        fmRegisterAccountTip.text = if(type == NEW_USER) context?.getString(R.string.input_email) else context?.getString(R.string.input_new_email)
                        fmRegisterSure.visibility = View.GONE
                    }else{
                        fmRegisterAccountTip.text = context?.getString(R.string.iphone_num)
                        // before_unregister hides the sure button but still labels it "next".
                        fmRegisterSure.visibility = if(before_unregister == type) View.GONE else View.VISIBLE
                        fmRegisterSure.setOnClickListener {
                            onCheckSure(view)
                        }
                        fmRegisterSure.isEnabled = false

                        if(before_unregister == type){//下一步
                            fmRegisterSure.text = context?.getString(R.string.next)
                        }else{
                            // A logged-in user sees "modify" and anyone else sees "next".
                            fmRegisterSure.text = if(UserData.isLogin()) context?.getString(R.string.sure_modify) else context?.getString(R.string.next)
                        }

                    }
                }
            }


    //密码
        fmRegisterOnce.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE && !StringUtils.c(onceKey)){
                fmRegisterTwice.requestFocus()
                StringUtils.a(fmRegisterTwice)
            }
            true
        }
        fmRegisterTwice.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE && !StringUtils.c(twiceKey)){
                WindowHelper.a(_mActivity,view)
            }
            true
        }
        //是否记住密码
        fmRegisterRemenberKey.setOnCheckedChangeListener { _, isChecked ->
            Prefs.a("p_remenber", isChecked)
        }
        //清除密码
        fmRegisterOnceClean.setOnClickListener {
            fmRegisterOnce.setText("")
        }
        fmRegisterTwiceClean.setOnClickListener {
            fmRegisterTwice.setText("")
        }
        //密码显示隐藏
        fmRegisterOnceEye.setOnClickListener {
            // The hidden state sets TYPE_TEXT_VARIATION_PASSWORD (128) plus TYPE_CLASS_TEXT (1),
            // giving 129, and the visible state sets 144 with no class bits, so only an exact
            // match on 144 counts as visible.
            if(fmRegisterOnce.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                h_2.a(fmRegisterOnceEye, R.mipmap.no_see_pwd)
                // The two flags occupy disjoint bits, so adding them gives the same value as OR.
                fmRegisterOnce.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD+InputType.TYPE_CLASS_TEXT
            }else{
                h_2.a(fmRegisterOnceEye, R.mipmap.yes_see_pwd)
                fmRegisterOnce.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            StringUtils.a(fmRegisterOnce)
        }
        fmRegisterTwiceEye.setOnClickListener {
            if(fmRegisterTwice.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                h_2.a(fmRegisterTwiceEye, R.mipmap.no_see_pwd)
                fmRegisterTwice.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD+InputType.TYPE_CLASS_TEXT
            }else{
                h_2.a(fmRegisterTwiceEye, R.mipmap.yes_see_pwd)
                fmRegisterTwice.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            StringUtils.a(fmRegisterTwice)
            getTwiceWatcher().b()
        }
        fmRegisterOnce.addTextChangedListener {
            onceKey = it.toString()
            fmRegisterOnceClean.vis(it)
            // The remember-password box shows only while the first password is non-empty and the
            // type is not before_unregister.
            fmRegisterRemenberKey.vis(!StringUtils.c(it.toString()) && (before_unregister != type))
            getTwiceWatcher().a()
            // The button needs this field to be non-empty and getTwiceWatcher().a() to be true.
            // The same rule is applied again from the second field.
            fmRegisterSure.isEnabled = !StringUtils.c(it.toString()) && getTwiceWatcher().a()
        }
        fmRegisterTwice.addTextChangedListener {
            twiceKey = it.toString()
            fmRegisterTwiceClean.vis(it)
            fmRegisterSure.isEnabled = !StringUtils.c(it.toString()) && getTwiceWatcher().a()
        }
        //------点击修改------
            fmRegisterAccountTips.setOnClickListener {
                start(BandEmailFM.newInstance(""))
            }


    //底部按钮
        fmChangeRePwd.setOnClickListener {
            start(ForgetPwdFM.newInstance())
        }
        fmChangeNewUser.setOnClickListener {
            start(RegisterFM.newInstance(if (type == 5) NEW_EMAIL else BAND_EMAIL))//5为绑定邮箱
        }

    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        WindowHelper.a(_mActivity,this.view)

        // layout!! relies on fmRegisterTitleLayout being present whenever the view exists.
        if(this.view != null){
            val layout = view?.findViewById<ConstraintLayout>(R.id.fmRegisterTitleLayout)
            AnimationHelper.a(layout!!)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Back is consumed only for types 0 and 1. Every other type posts ChangeAccountClose and
        // returns false so the default back handling still runs, which covers more types than the
        // title back button.
        if(type == 0 || type == 1){//登录->注册页
            startWithPop(LoginFM.newInstance())
            return true
        }else{
            EventBus2.a(_mActivity).post(Opera.ChangeAccountClose())
        }
        return false
    }

}
