/*
 * Extension helpers for the verification and input screens. sendSms checks the account through the
 * view model and, if it passes, showCheckCaptcha sets up a VdCodeHttp. The picture check then
 * loads its image through the view model and hands the typed captcha to checkCaptchaCode, which
 * requests the SMS code. On success it starts a 120-second countdown on the TextView. Other
 * helpers attach text watchers and input filters to EditText, draw a QR code into an ImageView,
 * toggle password visibility and return fixed share-permission strings.
 */
package com.ixroto.mine.helper

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.belsato.cloudbirds.res.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ixroto.base.extra.countDown
import com.ixroto.base.extra.ioSwitchMain
import com.ixroto.base.qrcode.QRCodeAnalyzer
import com.ixroto.base.utils.PictureCheck
import com.ixroto.base.utils.Screen
import com.ixroto.mine.viewmodel.VerifyCodeViewModel
import java.util.Locale

/**verify code */
fun TextView.sendSms(
    account: String?,
    viewMode: VerifyCodeViewModel,
    countryCode:Int = PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().country),
    errorMsg: String = context.getString(viewMode.sendSmsError())
) {
    // countryCode defaults to the dialing code of the device locale's region, for example 1 for
    // region US. A failed check reports errorMsg through the view model and no picture check is
    // shown.
    if (viewMode.checkAccount(account,countryCode)) {
        showCheckCaptcha(account.toString(),countryCode,viewMode)
    } else {
        viewMode.errorMsg(errorMsg)
    }
}

fun TextView.showCheckCaptcha(phoneNumber:String,countryCode: Int, viewMode: VerifyCodeViewModel) {
    // A new VdCodeHttp is made on each call, and its callbacks capture this TextView, so the
    // countdown runs on the view that was tapped.
    val http = VdCodeHttp()
    http.account = phoneNumber
    http.reqViewMode = viewMode
    http.imgAction = {
        PictureCheck.setImage(it)
    }
    http.codeAction = {
        checkCaptchaCode(viewMode,phoneNumber,countryCode, this, it)
    }
    PictureCheck.showPictureCheck(http.vdCodeReq)
}

/**
 * Shows loading, then asks the view model to send the SMS with the captcha text. On success a 120
 * countdown labelled send_check_code starts, an error message is posted to mErrorValue, and the
 * complete callback closes loading.
 */
private fun checkCaptchaCode(model: VerifyCodeViewModel,phoneNumber:String,
                             countryCode: Int, view: TextView, inputCode: String) {
    model.loading()
    model.sendSmsCode(phoneNumber,inputCode,countryCode,{
        view.countDown(view.context.getString(R.string.send_check_code)
            ,120)
    },error = { _,msg->
        model.mErrorValue.value  = msg
    }, complete = {
        model.closeLoading()
    })
}

/**
 * Reports the full text after every change, with a null Editable passed on as an empty string.
 */
fun EditText.addInputConfig(action:(String)->Unit,vararg filterList:InputFilter) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            action.invoke(s?.toString() ?: "")
        }
    })
    // Replaces any filters already on the view instead of adding to them, so an empty vararg
    // removes them all.
    filters = arrayOf(*filterList)
}

/** 分享权限  */
fun devShareLook(): String {
    // Fixed code strings for the three share permission levels.
    return "1"
}

fun devShareLookAndVideo(): String {
    return "2"
}

fun devShareLookAndVideoAndCall(): String {
    return "3"
}
/**
 * 创建二维码
 */
fun ImageView.createQrCode(
    content:String,
    size: Int = Screen.dip2px(context, 277f)
){
    // The first block builds a black-on-color_ffffff bitmap of size pixels, 277dp by default, and
    // the second sets it on this view.
    ioSwitchMain({
       val  qrCodeAnalyzer =  QRCodeAnalyzer(this.context){
        }
        qrCodeAnalyzer.encodeQRCode(content,size,Color.BLACK,context.getColor(R.color.color_ffffff))
    },{
        this.setImageBitmap(it)
    })
}
/***
 * 可见或或者不可见
 */
fun ImageView.seeHideEvent(editView:EditText,
                                @DrawableRes seeRes:Int = R.mipmap.ic_see_pwd,
                                @DrawableRes noSeeRes:Int = R.mipmap.ic_no_see_pwd
){
    this.setOnClickListener {
        // The view's tag holds the state: null means hidden, so the first tap shows the text with
        // seeRes and the next tap hides it with noSeeRes.
        if (it.tag == null) {
            it.tag = 1
            editView.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            (it as ImageView).setImageResource(seeRes)
        } else {
            it.tag = null
            editView.transformationMethod =
                PasswordTransformationMethod.getInstance()
            (it as ImageView).setImageResource(noSeeRes)
        }
        // Puts the cursor back at the end of the text after the switch.
        editView.setSelection(editView.length())
    }
}

fun EditText.addTextChanged(
    changeAction:(CharSequence?, Int, Int, Int)->Unit,
    afterAction:(Editable?)->Unit
):EditText {
    // Returns the same EditText so calls can be chained, and beforeTextChanged is ignored.
    this.addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeAction.invoke(s,start,before,count)
            }

            override fun afterTextChanged(s: Editable?) {
                afterAction.invoke(s)
            }
        }
    )
    return this
}


/**
 * Passes only the source text and its range to action and drops the destination arguments. Under
 * InputFilter's contract, a null result keeps the input unchanged.
 */
fun EditText.newInputFilter(action:(CharSequence, Int, Int)->CharSequence?)=
    InputFilter { source, start, end, spanned, dstart, dend ->
        action.invoke(source.toString(),start,end)
    }
