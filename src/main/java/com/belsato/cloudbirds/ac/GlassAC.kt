/*
 * Translucent activity that logs one line and finishes straight away in onCreate, while back-key
 * presses are swallowed during its brief life.
 */
package com.belsato.cloudbirds.ac

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.belsato.own.box.ext.log

class GlassAC : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        log("Glass一次性百度推送使用透明页面")
        finish()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            // 禁用返回键
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
