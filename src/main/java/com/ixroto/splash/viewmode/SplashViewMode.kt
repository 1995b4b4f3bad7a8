/*
 * A splash-screen view model that asks the server for the device list and may show a cached
 * home-page ad for the first device that has one. queryDevice calls showHomeAdDialog for the first
 * such device and stops there. If no device qualifies, it calls the error callback instead.
 * showHomeAdDialog checks the cached ad's end time, the device's database record and the popup
 * count/interval rules before it opens a web view, and it posts true to closeCountTime when it
 * does. getAiContent separately refreshes the alarm text shown by AlarmTextManager.
 */
package com.ixroto.splash.viewmode

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixroto.base.bean.AdvData
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.aesDecrypt
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.httpRequest
import com.ixroto.base.extra.toObject
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.http.HttpClient
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil
import org.json.JSONObject

class SplashViewMode: ViewModel() {

    /**
     * 关闭开始页面  否则最大时间
     */
    val closeCountTime:MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * error fires when the request fails or no device has an ad config; complete is passed as
     * httpRequest's last callback.
     */
    fun queryDevice(context: Context,error:(msg:String, code:String)->Unit,complete:()->Unit) {

        val params =mutableMapOf<String,String>()
        params["did"] = ""
        params["type"] = ""
        params["token"] = SharedPreferencesUtil.getString("token")
        params["platform"] =  "ANDROID"

        httpRequest({ HttpClient.api.queryDevPages(params) },
            { deviceList ->

                deviceList.forEach {
                    // The returned did is encrypted and must be decrypted before it can key
                    // DeviceInfoSp lookups.
                    val rDid = it.did.aesDecrypt("AES_KEY_16_BYTES")
                    // 判断首页对应的did是否有首页广告配置数据
                    if (DeviceInfoSp.getHomeIsHaveAdConfig4(rDid)) {

                        showHomeAdDialog(context,rDid)
                        // Leaves the success lambda, so later devices are skipped and error is not
                        // called.
                        return@httpRequest
                    }
                }

               // Reached only when no device matched, including when the list is empty.
               error("","")

            }, { message, code ->
                error(message,code ?: "")
            }, {
                complete()
            })
    }

    /**
     * 显示首页广告配置
     */
    fun showHomeAdDialog(context: Context, did: String) {
        try {

            if(DeviceInfoSp.getAdPopupsPeriorShow("did","home")){
                val bodyStr = DeviceInfoSp.getHomeAdConfigData(did)
                if(bodyStr.isNotEmpty()){
                    val data = bodyStr.toObject(AdvData::class.java)
                    if(data.endTime.isNullOrEmpty()) return
                    // endTime holds epoch seconds; for example, 1700000000 becomes 1700000000000
                    // ms before formatting.
                    val endTime = (data.endTime.toLong() * 1000).toYYYYMMDD_HHMMSS()
                    val isDisplay = compareTimesByTimestamp(getCurrentTime(),endTime)

                    // 根据设备did + 广告id 来确定是否打开过广告弹框
                    val key = "${data.advId}_${data.did}"
                    val device: DeviceInfo? = RoomDataBase.getDeviceInfo(data.did)
                    // Without a DeviceInfo record nothing is shown, because the web view call
                    // needs the device.
                    if(device == null){
                        return
                    }

                    if(isDisplay && DeviceInfoSp.getAdPopupsConditionShow(key,"home",data.popUpsTotal,data.popUpsInterval)){
                        // Only marketType 4 has a branch; every other type does nothing.
                        when(data.marketType){
                            4 ->{
                                if(data.goUrl.isNullOrEmpty()) return
                                // 跳转第三方链接  打开内置浏览器webview
                                WebViewUtil.gotoMarkeAdConfig(context,device,"L240AD${data.advId}",data.goUrl.toString())

                                DeviceInfoSp.setAdPopupsConditionShow(key,"home")
                                DeviceInfoSp.setAdPopupsPeriorShow("did","home",false)

                                // 重置  用于该设备显示广告
                                DeviceInfoSp.setHomeIsHaveAdConfig4("",device.did)
                                // postValue can be called from any thread; observers get true and
                                // close the splash.
                                closeCountTime.postValue(true)
                            }
                        }
                    }
                }
            }
        }catch (e:Exception){
            // Malformed JSON, a non-numeric endTime or any other exception is only logged, so the
            // splash flow goes on.
            e.printStackTrace()
        }
    }

    fun getAiContent(){
        httpRequest( {  HttpClient.api.getAiContent() }, {
            // Throws if the response has no anomWarn field; failures and completion are ignored.
            val anomWarn = JSONObject(it.toString()).getString("anomWarn")
            AlarmTextManager.update(anomWarn)
        }, {msg,code ->  }, { })
    }
}
