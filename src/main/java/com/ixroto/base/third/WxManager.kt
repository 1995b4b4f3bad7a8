/*
 * Wraps the WeChat OpenSDK so the rest of the app can log in, pay, share text or images, and open
 * mini programs, subscription messages, customer-service chat and a business web view. Each public
 * method builds a fresh IWXAPI from the activity and APP_ID, fills in one SDK request object and
 * hands it to sendReq. Nothing is cached between calls, so the methods share no state and need no
 * particular call order. Handling of a missing WeChat app varies by method: some run a callback,
 * some show an error through BaseActivity and return false, and the share methods send without
 * checking.
 */
package com.ixroto.base.third

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseActivity
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.util.HashMap

/**
 * @Description 微信管理器
 */
object WxManager {

    /**
     * Application id passed to every createWXAPI call in this object, so all requests are issued
     * under it.
     */
    const val APP_ID = "YOUR_WECHAT_APP_ID"

    fun init(context: Context) {
        // The IWXAPI created here is not kept; every later method creates its own.
        WXAPIFactory.createWXAPI(context, APP_ID, false).registerApp("")
    }


    /**
     * Starts WeChat authorization. If WeChat is missing, only noWxInstall runs and no request is
     * sent; the default callback does nothing. The request carries fixed scope and state strings,
     * and the sendReq result is ignored.
     */
    fun loginByWx(activity: Activity,noWxInstall: () -> Unit = { }) {
        if (!checkWxIsInstall(activity)) {
            noWxInstall.invoke()
            return
        }
        val wxApi = WXAPIFactory.createWXAPI(activity, APP_ID, false)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "app_wechat"
        wxApi.sendReq(req)
    }

    /**
     * 打开微信小程序
     */
    fun startWxApplet(activity: Activity,appletId:String,url:String):Boolean{
        val wxApi = WXAPIFactory.createWXAPI(activity, APP_ID)
        // The activity is cast to BaseActivity to show the error, so callers must pass a
        // BaseActivity subclass or the cast throws ClassCastException.
        if (!wxApi.isWXAppInstalled) {
            (activity as BaseActivity<*>).showErrorMsg(activity.getString(R.string.wechat_not_install))
            return false
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = appletId // 填小程序原始id
        req.path = url  //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 打开正式版
        // Returns sendReq's result, so false means either WeChat is absent or the SDK did not
        // accept the request.
        return  wxApi.sendReq(req)
    }

    /**
     * 跳转公众号
     */
    fun startWxAccount(activity: Activity,noWxInstall: () -> Unit = { }) {
        if (!checkWxIsInstall(activity)) {
            noWxInstall.invoke()
            return
        }
        val wxApi = WXAPIFactory.createWXAPI(activity, APP_ID, false)
        val req = SubscribeMessage.Req()
        // The scene value and template id are fixed, and reserved is sent empty.
        req.scene = 1000
        req.templateID ="YOUR_SUBSCRIBE_TEMPLATE_ID"
        req.reserved = ""
        wxApi.sendReq(req)
    }

    /**
     * Copies the server-signed payment fields unchanged into a PayReq. did travels in extData and
     * defaults to an empty string.
     */
    fun wxPay(
        activity: Activity,
        appId: String,
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timeStamp: String,
        packageValue: String,
        signStr: String,
        orderNo: String,
        did: String = "",
    ):Boolean {
        val wxApi = WXAPIFactory.createWXAPI(activity, APP_ID)
        // Same BaseActivity cast as startWxApplet: a caller that is not a BaseActivity fails here
        // instead of getting false.
        if (!wxApi.isWXAppInstalled) {
            (activity as BaseActivity<*>).showErrorMsg(activity.getString(R.string.wechat_not_install))
            return false
        }
        val payReq = PayReq().apply {
            this.appId = appId
            this.partnerId = partnerId
            this.prepayId = prepayId
            this.nonceStr = nonceStr
            this.timeStamp = timeStamp
            this.packageValue = packageValue
            this.sign = signStr
            this.extData = did
        }
        return wxApi.sendReq(payReq)
    }

    /**
     * 检查微信是否安装
     */
    fun checkWxIsInstall(activity: Activity): Boolean {
        // Creates a throwaway IWXAPI just to query isWXAppInstalled; loginByWx and startWxAccount
        // rely on it for their early exit.
        return WXAPIFactory.createWXAPI(activity, APP_ID).isWXAppInstalled
    }

    /**
     * 分享文本内容到微信
     * @param activity
     * @param text 分享的文本内容
     * @param isToFriend 是否发送给好友 true: 发送给好友, false: 发送到朋友圈
     */
    fun shareTextToWeChat(activity: Activity, text: String, isToFriend: Boolean) {
        // There is no install check here, and the sendReq result is dropped, so the caller gets no
        // signal either way.
        val wxApi = WXAPIFactory.createWXAPI(activity, APP_ID)

        val wxTextObject = WXTextObject().apply {
            this.text = text
        }

        val wxMediaMessage = WXMediaMessage().apply {
            this.mediaObject = wxTextObject
            this.description = text
        }

        val req = SendMessageToWX.Req().apply {
            // The prefix followed by the current milliseconds gives each request a distinct
            // transaction; two text shares in the same millisecond would get the same value.
            this.transaction = "text${System.currentTimeMillis()}"  // transaction字段用于唯一标识一个请求
            this.message = wxMediaMessage
            // true targets a chat session, false the timeline.
            this.scene = if (isToFriend) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        }

        wxApi.sendReq(req)
    }

    /**
     * 分享图片到微信
     * @param activity
     * @param bitmap 要分享的图片 Bitmap
     * @param isToFriend 是否发送给好友 true: 发送给好友, false: 发送到朋友圈
     */
    fun shareImageToWeChat(activity: Activity, bitmap: Bitmap, isToFriend: Boolean) {
        val wxApi = WXAPIFactory.createWXAPI(activity, APP_ID)

        val imageObject = WXImageObject(bitmap)

        val wxMediaMessage = WXMediaMessage(imageObject).apply {
            // The thumbnail is the whole bitmap encoded as PNG. bitmapToByteArray then recycles
            // the bitmap, so callers must not draw or reuse it after this call.
            this.thumbData = bitmapToByteArray(bitmap, true)
        }

        val req = SendMessageToWX.Req().apply {
            this.transaction = "img${System.currentTimeMillis()}"
            this.message = wxMediaMessage
            this.scene = if (isToFriend) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        }

        wxApi.sendReq(req)
    }

    /**
     * Encodes the bitmap losslessly as PNG, where the quality argument has no effect, and returns
     * the bytes. With needRecycle true the bitmap is recycled after encoding and becomes unusable.
     */
    private fun bitmapToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        val result = output.toByteArray()
        // Clean up
        if (needRecycle) {
            bitmap.recycle()
        }
        return result
    }

    /**
     * 启动微信客服聊天
     * @param activity 当前 Activity
     * @param corpId 企业微信 ID
     * @param url 客服会话链接
     */
    fun startWeChatService(activity: Activity, corpId: String, url: String) {
        val wxApi = WXAPIFactory.createWXAPI(activity, APP_ID)
        // Sends only when the installed WeChat reports a supported API level at or above this
        // threshold; otherwise the call does nothing. checkCanStartServiceChat uses the same
        // threshold, so the two must change together.
        if (wxApi.wxAppSupportAPI >= 671090490) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = corpId // 企业微信 ID
            req.url = url // 客服会话链接
            wxApi.sendReq(req)
        }
    }

    /**
     * Lets callers find out in advance whether startWeChatService will send anything.
     */
    fun checkCanStartServiceChat(activity: Activity):Boolean{
        val wxApi = WXAPIFactory.createWXAPI(activity, APP_ID)
        return  wxApi.wxAppSupportAPI >= 671090490
    }


    /**
     * 开启微信自动续订的网页授权页面
     * @param activity 当前 Activity
     * @param preEntrustWebId 预委托网页ID
     */
    fun openWechatAutoRenewWebView(activity: Activity, preEntrustWebId: String): Boolean {
        val wxApi: IWXAPI = WXAPIFactory.createWXAPI(activity, APP_ID)
        if (wxApi.isWXAppInstalled) {
            val req = WXOpenBusinessWebview.Req()
            // The business type and the pre_entrustweb_id key are fixed; only the caller's id
            // varies.
            req.businessType = 12
            val extInfo = HashMap<String, String>()
            extInfo["pre_entrustweb_id"] = preEntrustWebId
            req.queryInfo = extInfo
            return wxApi.sendReq(req)
        }
        // Returns false when WeChat is not installed, and unlike wxPay it shows no error message.
        return false
    }

}
