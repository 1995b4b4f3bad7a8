/*
 * Holds per-device runtime flags and the live player panel in process memory, with one HashMap per
 * kind of value, each keyed by device id. Nothing is persisted, so after the process ends every
 * getter falls back to its default. Setters overwrite the previous entry for that did. No method
 * here removes an entry, so a did keeps its last value for the life of the process.
 */
package com.ixroto.base.data.temp

import com.sdk.media.IPCVideoViewPanel

/**
 * 存储多设备的临时缓存信息
 * 采用hashMap缓存设备did来做缓存
 * 每个设备需要的缓存
 */

    object DeviceTempCache {

        /***************************** 设备仿真相关 *******************************/

        //设备仿真
        private val simCirClipHashMap: HashMap<String, Int> by lazy { hashMapOf() }

        /***************************** 密码错误状态 ******************************/
        private val passwordErrorHashMap: HashMap<String, Boolean> by lazy { hashMapOf() }
        /***************************** 连接状态 ******************************/
        private val connectStatusHashMap: HashMap<String, Int> by lazy { hashMapOf() }
        /***************************** 广告开关状态 CloudOne******************************/
        private val nowListCloudOneAdStatusHashMap: HashMap<String, Boolean> by lazy { hashMapOf() }
        /***************************** 广告开关状态 CloudTwo******************************/
        private val nowListCloudTwoAdStatusHashMap: HashMap<String, Boolean> by lazy { hashMapOf() }
        /********************* 闪光灯状态 **********************/
        private val nowDeviceFlashStateHashMap: HashMap<String, Boolean> by lazy { hashMapOf() }
        /********************* 设置当前设备直播播放器 **********************/
        private val nowLiveIpcVideoViewHashMap: HashMap<String, IPCVideoViewPanel?> by lazy { hashMapOf() }

        /****************************************** 设备仿真 开关 ********************************************/

        /** 设置设备仿真值 */
        fun addSimCirClip(did: String, cirClip:Int){
            simCirClipHashMap[did] = cirClip
        }

        /** 获取设备仿真值 */
        fun getSimCirClip (did: String): Int {
            // An unknown did reads as 0, so callers cannot tell a stored 0 from a missing entry.
            return simCirClipHashMap[did]?:0
        }

        /****************************************** 密码错误 开关 ********************************************/

        /** 设置设备密码错误状态 */
        fun addPasswordError(did: String, isError:Boolean){
            passwordErrorHashMap[did] = isError
        }

        /** 获取设备密码错误状态 */
        fun getPasswordError (did: String): Boolean {
            // A did with nothing recorded reads as false, so no password error is assumed until
            // one is set.
            return passwordErrorHashMap[did]?:false
        }

        /****************************************** 设置连接状态 开关 ********************************************/

        /** 设置设备连接状态 */
        fun addConnectStatus(did: String, connectStatus:Int){
            connectStatusHashMap[did] = connectStatus
        }

        /** 获取设备连接状态 */
        fun getConnectStatus(did: String): Int {
            // An unknown did gives 0, which looks the same as a stored 0.
            return connectStatusHashMap[did]?:0
        }

        /***************************** 广告开关状态 CloudOne******************************/

        /** 设置当前设备CloudOne广告是否显示 */
        fun setNowAppLiveNewsCloudOneAdShow(did:String, isShow:Boolean) {
            nowListCloudOneAdStatusHashMap[did] = isShow
        }

        /** 判断当前设备CloudOne中，广告是否可以显示，默认可以显示 */
        fun getNowAppLiveNewsCloudOneAdShow(did:String): Boolean {
            // Ads default to shown: only an explicit false for this did hides them. The CloudTwo
            // map below follows the same rule on its own, so hiding one ad does not hide the
            // other.
            return nowListCloudOneAdStatusHashMap[did]?:true
        }

        /***************************** 广告开关状态 CloudTwo******************************/

        /** 设置当前设备CloudTwo广告是否显示 */
        fun setNowAppLiveNewsCloudTwoAdShow(did:String, isShow:Boolean) {
            nowListCloudTwoAdStatusHashMap[did] = isShow
        }
        /** 判断当前设备CloudTwo中，广告是否可以显示，默认可以显示 */
        fun getNowAppLiveNewsCloudTwoAdShow(did:String): Boolean {
            return nowListCloudTwoAdStatusHashMap[did]?:true
        }

        /***************************** 闪光灯状态，默认是开启状态******************************/

        /** 获取闪光灯开关状态 */
        fun getNowDeviceFlashShowState(did:String):Boolean{
            // A did that was never set reads as true, so the flash counts as on until set
            // otherwise.
            return nowDeviceFlashStateHashMap[did]?:true
        }

        /** 设置闪光灯开关状态 */
        fun setNowDeviceFlashShowState(did:String, isShow:Boolean){
            nowDeviceFlashStateHashMap[did] = isShow
        }

        /***************************** 当前设备直播播放器******************************/

        /** 获取当前设备直播播放器 */
        fun getNowDeviceLiveIPCVideoView(did:String): IPCVideoViewPanel? {
            // Gives null for a did with no panel registered. The map keeps holding the panel until
            // another set call for the same did replaces it.
            return nowLiveIpcVideoViewHashMap[did]?: null
        }

        /** 设置当前设备直播播放器 */
        fun setNowDeviceLiveIPCVideoView(did:String, ipcVideoViewPanel: IPCVideoViewPanel){
            nowLiveIpcVideoViewHashMap[did] = ipcVideoViewPanel
        }



    }
