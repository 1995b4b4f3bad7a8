/*
 * Main activity that sets up the database on creation and needs two back presses within two
 * seconds to exit. The second press closes all camera connections, shuts down the camera SDK,
 * clears the cached camera list and resets the first flag before finishing.
 */
package com.belsato.cloudbirds.ac

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.R
import com.belsato.own.app.App
import com.belsato.own.app.OWN
import com.belsato.own.box.AppState
import com.belsato.own.box.LogUtil2
import com.ixrelor.ipcam.lib.control.IpCamManager

class MainBaseAC : MainAC() {

    /**
     * Set by the first back press and cleared by a delayed handler 2000 ms later.
     */
    private var isExit: Boolean = false

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate() {
        super.onCreate()

        // Database setup runs only after the parent's onCreate has finished.
        AppState.DatabaseInit.initDatabase(this as Activity, false)

    }

    override fun onBackPressed() {
        if (isExit) {//触发条件二：2秒内第二次触发

            //(★联网相关★)先退出所有相机
            IpCamManager.getInstance().disConnAll()
            IpCamManager.getInstance().unInitsdk()
            OWN.own().cameras.clear()

            //跳转过渡效果
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            ActivityCompat.finishAfterTransition(this)

            //触发条件三：第二次成功点击返回键，触发退出时，重置首次标记
            App.now().first = true

            LogUtil2.log("广告:数据重置走这里")
            finish()

        } else {//触发条件一：2秒内第一次触发

            Toast.makeText(this, R.string.hint_2out, Toast.LENGTH_LONG).show()
            isExit = true

            // A Handler built without a Looper argument posts to the current thread's looper.
            Handler().postDelayed({ isExit = false }, 2000)
        }
    }

}
