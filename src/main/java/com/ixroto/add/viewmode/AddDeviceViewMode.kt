/*
 * Finds devices on the local network in two ways: a UDP search, and multicast broadcasts with a
 * reply listener. It can also ask the server for device ids linked to Wi-Fi credentials. Searches
 * run in GlobalScope IO coroutines, which are not tied to this ViewModel's lifecycle. Each found
 * result is posted to the Main dispatcher before the caller's callback runs.
 */
package com.ixroto.add.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.add.device.MulticastResult
import com.ixroto.add.device.SearchDeviceByMulticast
import com.ixroto.add.device.SearchDeviceByUDP
import com.ixroto.base.bean.PreDid
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.http.HttpClient
import com.sdk.debug.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddDeviceViewMode : ViewModel() {

    //局域网广播搜索设备
    private val searchDeviceByMulticast: SearchDeviceByMulticast by lazy {
        SearchDeviceByMulticast()
    }

    //UDP局域网搜索设备
    private val searchDeviceByUDP: SearchDeviceByUDP by lazy {
        SearchDeviceByUDP()
    }

    fun getDidByToken(
        ssid: String,
        pwd: String,
        result: (data: List<PreDid>) -> Unit,
        error: (code: String, msg: String) -> Unit,
        complete: () -> Unit
    ) {

        val params = mapOf(
            "relatInfo" to ssid + "&" + pwd,
            "tk" to SharedPreferencesUtil.getString("token"),
            "platform" to "ANDROID"
        )

        httpRequest(
            block = { HttpClient.api.getDidByToken(params) },
            result = { result(it) },
            error = { code, msg -> error(code, msg ?: "") },
            complete = { complete() }
        )
    }

    fun startSearchDevice(result: (did: String) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            searchDeviceByUDP.startSearchDevice {
                LogUtils.e(it)
                GlobalScope.launch(Dispatchers.Main) {
                    result(it)
                }
                // Stops the UDP search as soon as an id is reported, so the caller normally gets
                // one device per start.
                stopSearchDevice()
            }
        }
    }

    fun stopSearchDevice() {
        searchDeviceByUDP.stopSearchDevice()
    }

    //向局域网广播 搜索设备
    fun searchDeviceByMulticast(
        result: (data: MulticastResult) -> Unit
    ) {
        //开启一个线程监听
        GlobalScope.launch(Dispatchers.IO) {
            // Each reply supplies ip, name and id. The database lookup below runs on this IO
            // coroutine, off the main thread.
            searchDeviceByMulticast.startListenerStartResult { ip, devName, did ->
                val multicastResult =
                    MulticastResult(did, devName, ip, RoomDataBase.getDeviceInfo(did) != null)
                GlobalScope.launch(Dispatchers.Main) {
                    result(multicastResult)
                }
            }
        }

        //开启一个线程 发送四次广播
        GlobalScope.launch(Dispatchers.IO) {
            // Four sends with 500 ms pauses keep broadcasting to about two seconds.
            for (i in 0 until 4) {
                searchDeviceByMulticast.sendMulticast()
                try {
                    Thread.sleep(500)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Clears the searcher's search flag after the last broadcast.
            stopSearchDeviceByMulticast()
        }
    }

    /**
     * Callers may also invoke this early to end the multicast search before all four sends finish.
     */
    fun stopSearchDeviceByMulticast() {
        searchDeviceByMulticast.setSearchDevice(false)
    }

}
