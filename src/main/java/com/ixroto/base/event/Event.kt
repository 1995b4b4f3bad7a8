/*
 * Declares payload types grouped inside Event, each nested class carrying the values for one kind
 * of notification, such as a device id, a DeviceInfo, a flag or a list of MessageDetail. The file
 * holds no methods or shared state, so the code that builds and delivers these objects decides
 * their meaning and order. Classes without parameters carry no data, so only their type tells
 * receivers apart.
 */
package com.ixroto.base.event

import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.WxMsg
import com.ixroto.base.data.entity.DeviceInfo

import ppcs.sdk.cmd.CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode

/**
 * Event itself only groups the nested classes. They are not inner, so each is built as
 * Event.X(...) without an Event instance.
 */
class Event {
    /**
     * 云存卡被格式化
     */
    class CloudCardClearTf(var did: String) {
    }

    /**
     * 云存卡格式化，关闭页面
     */
    class ClosePageCloudStorage(val did: String) {
    }

    class UpdateDevice(val dev: DeviceInfo) {

    }
    class TabShowNews {

    }
    class TabMarkeHasEmergencyEvent {

    }

    class ClickPayButtonShouldRefresh(val did: String,val type:Int) {

    }

    class CancelSmartAlarmPayOrder(val did: String,val level:Boolean) {

    }

    class CancelCloudPayOrder(val did: String) {

    }

    class NewsCommonData(var total: Int) {

    }

    class NewsAction (val action : Int){

    }

    class NewsPullToRefresh {

    }

    class ChaPingAdDisplayState(var isShow: Boolean){

    }

    /**
     * aliPay defaults to false when the constructor gets no argument.
     */
    class CloudStoragePayNotify(val aliPay: Boolean = false) {

    }

    class CloudStorageRefresh(val did: String, var type: Int = 0) {

    }

    class PrivacyAction(val requestCode: Int, val action: Boolean = false) {

    }

    class EventsReadRefresh {
    }

    class WeChatLoginEvent(val errorCode: Int, val code: String?, val openId: String?) {

    }

    class RegisterSuc {

    }

    class WeChatAccountEvent(val wxMsg: WxMsg) {

    }

    class BleConnect(val state: Int) {

    }

    class NoticeGotoAlarmSetting {

    }

    class RefreshQueryAdConConfig {

    }

    /**
     * type is a plain Int, and nothing here limits it to LOCAL_TYPE or CLOUD_TYPE, so receivers
     * must handle any other value.
     */
    class PlayBackSearchMessage(val type: Int,val isSearch: Boolean,val searchKey: String) {
        companion object {
            const val LOCAL_TYPE = 0
            const val CLOUD_TYPE = 1
        }
    }

    class DeleteDeviceFinish(val did: String) {

    }

    /**
     * As a data class, its equality and hashCode compare planList and plan. planList is held by
     * reference, so later changes to the sender's list show through here and can change those
     * results. plan may be null.
     */
    data class AddFeedingPlan(val planList: MutableList<FeedPetPlanNode>,val plan: FeedPetPlanNode?)

    class AddDeviceFinish(val did: String) {

    }

    class AddApDeviceFinish(val dev: DeviceInfo) {

    }

    class PaymentOrdersSmartAlarm(val did: String) {

    }

    class DeleteDeviceMsg {

    }

    class PlayStateMessageDetail(var messageDetail: MessageDetail) {

    }

    /**
     * isExitSearch defaults to false when it is omitted.
     */
    class SearchListMessageDetail(var listMessageDetail: List<MessageDetail>, var isExitSearch: Boolean = false) {

    }


    class CloseLiveGoToNews {

    }

    class CloseAd {

    }

    class HomeTabNavigation(val isShow: Boolean) {

    }

    class SetPlayBackMessageDetail(val did: String,val messageDetail: String?,var nowSelectDay: String?) {

    }

    class GotoHomePlayBack(val deviceInfo: DeviceInfo,val messageDetail: String?,var nowSelectDay: String?){

    }

    class PlayBackMessageDetail(var messageDetail: MessageDetail?) {

    }

    /**
     * Both playback times are stored as given, and nothing checks that playbackStartTime is not
     * after playbackEndTime.
     */
    class PlayBackSwitchDate(var selectTime: String,
                             var playbackStartTime: Long,
                             var playbackEndTime: Long) {

    }

    class PlayBackSelectTagsAd(var tag: Tag) {

    }

    class PlayBackSelectTagAd(var isSoundLock: Boolean,var isLock: Boolean) {

    }

    class SetCurrentMessageDetail(val messageDetail: MessageDetail, var nowSelectDay: String) {

    }

    class GotoSearchPage {

    }

    class SwitchCloudPlayBackFragment {

    }

    class SwitchLocalPlayBackFragment {

    }

    class SwitchLiveFragment{

    }

    class SwitchSpeakMode {

    }

    class SwitchToRepairFragment {

    }

    class SwitchCloudState(val did: String, val state: Int) {

    }

    class LiveLastImageChange(val did: String) {

    }

    class AiTagChangeRefresh(val did: String,val isDelectTag: Boolean = false) {

    }

    class AiAlarmRefresh(val did: String) {

    }

    class XiaoDuAiRefresh(val did: String) {

    }

    class AdSwitchHomeFromTypeFragment(var type: Int, val deviceInfo: DeviceInfo)

    class AdSwitchSettingFragment(val deviceInfo: DeviceInfo)

    class AdSwitchMyBackLive(val deviceInfo: DeviceInfo)

    class AdSwitchMessageFragment

    class UpDataDeviceList

    class MessagePlayCalendar(var selectTime: String) {

    }

    class MessagePlaySwitchDate(var selectTime: String) {

    }

    /**
     * page defaults to 0 when it is omitted.
     */
    class MessagePlayRefreshState(val state: Int,var page: Int = 0) {

    }

    class MessagePlayHookAd(val isShowCloud: Boolean,
                            val isShowAlarm: Boolean,
                            val isShowBottom: Boolean) {

    }

    /**
     * url defaults to null, so receivers must handle a missing value.
     */
    class PayBackToApp(val url: String? = null) {

    }

    /**
     * Two instances with the same trainType are equal and share a hashCode, unlike the plain
     * classes here, which compare by identity.
     */
    data class CurrentTrainType(val trainType: Int) {

    }

    data class SoudSourceChange(val state: Int) {

    }

    data class FeedingNumber(val number: Int) {

    }

    class Device4GCloudChange(val did: String, val isCloud:Boolean) {

    }

    class DisplayAiSmartAnalysis(var isShow:Boolean){}

    class DisplayFlowUpdate(){}

    class H5toAddDevice(){}

    class AlbumListChange(val type:Int){}

    class DeviceInfoUpdated(val deviceInfo: DeviceInfo){}

    class SwitchPlayBackSearchIsShow(val isShow:Boolean){}

    class SwitchPlayBackFragment(val type:Int = 0){}

    /**
     * Equality follows the current contents of planList, which is held by reference as in
     * AddFeedingPlan.
     */
    data class FeedingPlanList(val planList: MutableList<FeedPetPlanNode>){}
}
