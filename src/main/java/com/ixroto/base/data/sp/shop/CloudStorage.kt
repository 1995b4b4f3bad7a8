/*
 * Keeps each device's cloud storage purchase state in shared preferences. Every getter and setter
 * pair builds its key from a fixed prefix plus the device id, so values for different devices
 * never overwrite each other.
 */
package com.ixroto.base.data.sp.shop

import com.ixroto.base.data.sp.SharedPreferencesUtil

object CloudStorage {


    /******************** 设置和获取当前这个设备是否购买了云存储 ********************/
    /** 设置这个设备是否购买了云存或已经刚购买了云存 */
    fun setNowBuyDid(did: String, isBuy: Boolean) {
        // The key joins prefix and did with no separator check, so a did of "A1" is stored under
        // now_buy_cloud_storage_did_A1, and the getter must pass exactly the same did to read it
        // back.
        SharedPreferencesUtil.putBoolean("now_buy_cloud_storage_did_$did", isBuy)
    }


    /** 获取这个设备是否购买了云存 */
    fun getNowBuyDid(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("now_buy_cloud_storage_did_$did")
    }

    /** 设置设备云存服务状态开关值 */
    fun setCloudSwitchState(did: String, state: Int) {
        SharedPreferencesUtil.putInt("device_cloud_state_switch_$did", state)
    }

    /** 获取设备云存服务状态开关值 */
    fun getCloudSwitchState(did: String): Int {
        // Returns -1 when no state was ever saved for this did, so callers can tell "never set"
        // apart from a stored value.
        return SharedPreferencesUtil.getInt("device_cloud_state_switch_$did", -1)
    }

    /** 设置当前这个设备购买云存储的订单号 */
    fun setNowBuyDeviceCloudStorageOrderNo(did: String, orderNo: String) {
        SharedPreferencesUtil.putString("now_buy_cloud_storage_order_no_$did", orderNo)
    }


    /** 获取这个设备购买云存储的订单号 */
    fun getNowBuyDeviceCloudStorageOrderNo(did: String): String? {
        return SharedPreferencesUtil.getString("now_buy_cloud_storage_order_no_$did")
    }

    /** 设置是否点击过立即购买云存储按钮 */
    fun setDeviceClickPayButton(did: String, isClickPay: Boolean) {
        SharedPreferencesUtil.putBoolean("device_click_pay_button_$did", isClickPay)
    }


    /** 获取是否点过购买云存储按钮 */
    fun getDeviceClickPayButton(did: String): Boolean {
        return SharedPreferencesUtil.getBoolean("device_click_pay_button_$did")
    }

}
