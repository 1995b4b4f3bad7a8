/*
 * Both onCreate and onNewIntent send the intent to handle, which passes it to a WeChat API made
 * with WxManager.APP_ID; WeChat then calls back onReq or onResp. A refused intent, a request and
 * an answer each end in finish, so the screen shows nothing of its own.
 */
package com.belsato.cloudbirds.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.third.WxManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat answers the payment sent by [WxManager.wxPay] here; a paid order gives
 * [Event.CloudStoragePayNotify] (aliPay false), a cancelled or failed one nothing.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent on the latest answer when this screen is reused for a new one.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        if (!WXAPIFactory.createWXAPI(this, WxManager.APP_ID, false).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // A null resp fails the first test, so nothing is posted; other answer types and error
        // codes are only closed.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK)
            EventBusUtil.eventBus.post(Event.CloudStoragePayNotify())
        finish()
    }
}
