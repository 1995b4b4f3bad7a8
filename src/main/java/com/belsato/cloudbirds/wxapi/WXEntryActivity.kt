package com.belsato.cloudbirds.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.fm.other.OtherLoginAccountFM
import com.ixroto.base.bean.ContentBean
import com.ixroto.base.bean.DataBean
import com.ixroto.base.bean.WxMsg
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.third.WxManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference

/**
 * WeChat answers the requests of [WxManager] here: a sign-in gives [Event.WeChatLoginEvent], an
 * accepted subscription to the official account gives [Event.WeChatAccountEvent].
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        private var loginFm: WeakReference<OtherLoginAccountFM>? = null

        /** The older account page's WeChat binding: the sign-in answer goes to its getAccessToken. */
        @JvmStatic
        fun longinWx(fm: OtherLoginAccountFM) {
            loginFm = WeakReference(fm)
            WxManager.loginByWx(fm.requireActivity()) { fm.getAccessToken(SendAuth.Resp().apply { code = "" }) }
        }

        /**
         * The older pages' WeChat service account (a 4G camera's help): the subscription request the
         * current [WxManager.startWxAccount] sends (its scene and template), from the app's context, as
         * the callers pass no activity; the camera ([did], [name]) is not sent. Without WeChat nothing opens.
         */
        @JvmStatic
        fun longinAccountWx(did: String?, name: String?) {
            val api = WXAPIFactory.createWXAPI(com.ixroto.base.app.App.app, WxManager.APP_ID, false)
            if (!api.isWXAppInstalled) return
            api.sendReq(SubscribeMessage.Req().apply { scene = 1000; templateID = "YOUR_SUBSCRIBE_TEMPLATE_ID"; reserved = "" })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // An intent that is no WeChat answer closes the screen as well.
        if (!WXAPIFactory.createWXAPI(this, WxManager.APP_ID, false).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        when (resp) {
            is SendAuth.Resp -> {
                EventBusUtil.eventBus.post(Event.WeChatLoginEvent(resp.errCode, resp.code, resp.openId))
                loginFm?.get()?.getAccessToken(resp.apply { if (code == null) code = "" })
                loginFm = null
            }
            // Only a "confirm" subscribes; the receiver adds the account's url.
            is SubscribeMessage.Resp -> if (resp.action == "confirm") {
                val content = ContentBean(getString(R.string.wx_account_msg_content), "#000000")
                EventBusUtil.eventBus.post(Event.WeChatAccountEvent(WxMsg("", resp.openId.orEmpty(), resp.templateID.orEmpty(),
                    "", resp.scene.toString(), getString(R.string.wx_account_msg_title), DataBean(content))))
            }
        }
        finish()
    }
}
