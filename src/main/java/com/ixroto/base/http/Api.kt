/*
 * Declares the app's HTTP calls as Retrofit suspend functions. Each function is bound to an
 * absolute URL in its annotation, so no base URL set on the Retrofit builder is applied to these
 * paths. Requests are built in three shapes: a prebuilt RequestBody passed through @Body, a string
 * map sent as form fields through @FormUrlEncoded and @FieldMap, or a multipart upload. The
 * converter decodes every response except getVdCode's into a BaseRepo wrapper. Many parameters
 * default to the stored token, the app package name, the current time or the default time zone,
 * and those defaults are read afresh on every call.
 */
package com.ixroto.base.http

import android.os.Build

import com.ixroto.base.app.App
import com.ixroto.base.bean.AdBlockConfig
import com.ixroto.base.bean.AdMarket
import com.ixroto.base.bean.AddDevice
import com.ixroto.base.bean.AdvList
import com.ixroto.base.bean.AiDeviceSuit
import com.ixroto.base.bean.AiLiveDesc
import com.ixroto.base.bean.AiScenePreset
import com.ixroto.base.bean.AiSr
import com.ixroto.base.bean.AlarmOrder
import com.ixroto.base.bean.AppVer
import com.ixroto.base.bean.CardMonthFlg
import com.ixroto.base.bean.CheckOrder
import com.ixroto.base.bean.CloudFreeState
import com.ixroto.base.bean.CloudTfFree
import com.ixroto.base.bean.CloudTfRecordMode
import com.ixroto.base.bean.CloudTfTsUrl
import com.ixroto.base.bean.CustomAlarmEvent
import com.ixroto.base.bean.Device
import com.ixroto.base.bean.DeviceAlarmState
import com.ixroto.base.bean.DeviceCloudServer
import com.ixroto.base.bean.DeviceConfig
import com.ixroto.base.bean.DeviceServer
import com.ixroto.base.bean.DeviceVer
import com.ixroto.base.bean.Domain
import com.ixroto.base.bean.EmergencyConfig
import com.ixroto.base.bean.EmergencyEventDetail
import com.ixroto.base.bean.EmergencyList
import com.ixroto.base.bean.EmergencyListBatch
import com.ixroto.base.bean.EventNoticeResult
import com.ixroto.base.bean.FlowDisplay
import com.ixroto.base.bean.FlowShowConfig
import com.ixroto.base.bean.GroupTags
import com.ixroto.base.bean.HomeTabStatus
import com.ixroto.base.bean.Hook
import com.ixroto.base.bean.ImageDesc
import com.ixroto.base.bean.LimitLte
import com.ixroto.base.bean.Login
import com.ixroto.base.bean.M3u8
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.MonthFlg
import com.ixroto.base.bean.MsgCount
import com.ixroto.base.bean.Order
import com.ixroto.base.bean.OrderState
import com.ixroto.base.bean.PetHandlePage
import com.ixroto.base.bean.PreDid
import com.ixroto.base.bean.PushInfo
import com.ixroto.base.bean.ServiceInfo
import com.ixroto.base.bean.ShareUser
import com.ixroto.base.bean.StoragePlan
import com.ixroto.base.bean.Suit
import com.ixroto.base.bean.SummariesList
import com.ixroto.base.bean.SummaryDetailList
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.TagId
import com.ixroto.base.bean.Tags
import com.ixroto.base.bean.UploadFile
import com.ixroto.base.bean.VideoCallMsg
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.utils.PhoneDeviceUtil

import java.util.TimeZone

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit builds the implementation of this interface at runtime from the annotations, so no
 * class here implements it by hand. The functions are suspend and most return a decoded body type.
 * For those calls a non-2xx HTTP status surfaces as an HttpException and a transport failure as an
 * IOException, so callers must catch both. Kotlin default arguments are computed by the generated
 * default stub before the Retrofit proxy is invoked. A token rewritten in SharedPreferencesUtil
 * after login is therefore sent on the next call without rebuilding the client, while passing an
 * explicit value skips that read entirely.
 */
interface Api {


    /**
     * 根据did获取默认分组
     */
    @GET("https://push.cam-service.example/icp/tag/getTagsDefaultScene")
    suspend fun getTagsDefaultScene(@Query("did") did: String, @Query("trainType") trainType: Int): BaseRepo<GroupTags>

    /**
     * 查询tag
     */
    @GET("https://push.cam-service.example/icp/tag/getTagsByDid")
    suspend fun getTagsByDid(@Query("did") did: String, @Query("userId") userId: String): BaseRepo<Tags>

    /**
     * 添加自定义标签
     */
    @POST("https://push.cam-service.example/icp/tag/addCustomTag")
    suspend fun addCustomTag(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 删除自定义标签
     */
    @POST("https://push.cam-service.example/icp/tag/deleteCustomTag")
    suspend fun deleteCustomTag(@Body json: RequestBody): BaseRepo<Any>


    /**
     * 查询存储计划
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://order.cam-service.example/suit/getStoragePlan")
    suspend fun getStoragePlan(@FieldMap body: Map<String, String>): BaseRepo<StoragePlan>

    /**
     * 校验订阅支付结果
     */
    @POST("https://billing.cam-service.example/payment/api/validSubscription")
    suspend fun validGoogleShop(@Body json: RequestBody): BaseRepo<CheckOrder>

    /**
     * 订单状态检查
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://order.cam-service.example/drp/order/checkOrderState")
    suspend fun checkCloudOrder(@FieldMap body: Map<String, String>): BaseRepo<OrderState>


    /**
     * 获取登录短信验证码
     */
    @POST("https://user.cam-service.example/v3/user/getSmsLogin")
    suspend fun getSmsLogin(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 验证码登录
     */
    @POST("https://user.cam-service.example/v3/user/verifySmsLogin")
    suspend fun smsLogin(@Body json: RequestBody): BaseRepo<Login>

    /**
     * 获取或校验短信验证码
     */
    @POST("https://user.cam-service.example/v3/user/verifySmsCode")
    suspend fun getOrVerifySmsCode(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 查询开放的国家码
     */
    @POST("https://user.cam-service.example/user/getOpenCountryCode")
    suspend fun getOpenCountryCode(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 获取广告配置
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://common.cam-service.example/public/checkAdv")
    suspend fun getAdConfig(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 获取AI内容
     */
    @GET("https://user.cam-service.example/device/getAiContent")
    suspend fun getAiContent(): BaseRepo<Any>

    /**
     * 获取广告屏蔽按钮配置
     */
    @GET("https://common.cam-service.example/public/getAdvBlockCusBtn")
    suspend fun getAdBlockConfig(): BaseRepo<AdBlockConfig>


    /**
     * 查询获取AI活动配置
     */
    @GET("https://user.cam-service.example/device/getAiLiveShow")
    suspend fun getAiLiveShow(): BaseRepo<AiLiveDesc>

    /**
     * 查询设备AI套餐
     */
    @GET("https://voice.cam-service.example/ai/deviceSuit/getDeviceSuit")
    suspend fun getAiDeviceSuit(@Query("did") did: String, @Query("token") tk: String = SharedPreferencesUtil.getString("token")): BaseRepo<AiDeviceSuit>

    /**
     * 开启关闭获取广告块按钮
     */
    @GET("https://common.cam-service.example/public/fitAdvBlockCusBtn")
    suspend fun setAdBlockOff(@Query("ifOff")ifOff:String): BaseRepo<Any>

    /**
     * 查询订单
     */
    @GET("https://order.cam-service.example/cstOrder/queryCloudOrderList")
    suspend fun queryCloudOrderList(@Query("did") did: String,
                                    @Query("state") state: String,
                                    @Query("isShare") isShare: String,
                                    @Query("devType") deviceType: String,
                                    @Query("scenario") scenario: String = "",
                                    @Query("row") row: String = "1",
                                    @Query("tk") tk: String = SharedPreferencesUtil.getString("token"),
                                    @Query("appKey") appKey: String = App.app.packageName): BaseRepo<List<Order>>

    /**
     * 删除云卡
     */
    @GET("https://order.cam-service.example/cloudCard/delete")
    suspend fun delCloudCard(@Query("did") did: String): BaseRepo<Any>


    /**
     * 添加标签
     */
    @POST("https://push.cam-service.example/icp/tag/addTag")
    suspend fun setAddTag(@Body json: RequestBody): BaseRepo<Boolean>

    /**
     * 切换标签推送开关
     */
    @POST("https://push.cam-service.example/icp/tag/setTagPushSwitch")
    suspend fun setTagPushSwitch(@Body json: RequestBody): BaseRepo<Boolean>

    /**
     * 切换标签统计开关
     */
    @POST("https://push.cam-service.example/icp/tag/setTagStatsSwitch")
    suspend fun setTagStatsSwitch(@Body json: RequestBody): BaseRepo<Boolean>

    /**
     * 批量切换统计开关
     */
    @POST("https://push.cam-service.example/icp/tag/setTagStatsBatch")
    suspend fun setTagStatsBatch(@Body json: RequestBody): BaseRepo<Any>


    /**
     * 扫码分享设备
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://user.cam-service.example/deviceShare/v2/shareByQrcode.html")
    suspend fun shareByQrcode(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 查询云卡月份录像标记
     */
    @GET("https://order.cam-service.example/cloudCard/monthFlg")
    suspend fun getCloudCardMonthFlg(
        @Query("did") did: String,
        @Query("ym") ym: String
    ): BaseRepo<CardMonthFlg>


    /**
     * Fetches the playlist entries for one device and one day of access-based recording, decoded
     * as a list of M3u8. A call with only did and date still sends five query parameters, because
     * token, dsIndex and timeZone are filled in from their defaults. For example, on a JVM whose
     * default zone is Europe/Berlin, the request carries timeZone=Europe/Berlin. Changing the
     * phone's zone therefore changes the request for the same date. dsIndex defaults to 0 here and
     * on deleteTs, downTs and getMonthFlg alike, so a caller working on another index passes it
     * explicitly to each of them.
     */
    @GET("https://order.cam-service.example/access/getPlayUrl")
    suspend fun getPlayUrl(
        @Query("did") did: String,
        @Query("date") date: String,
        @Query("token") token: String = SharedPreferencesUtil.getString("token"),
        @Query("dsIndex") dsIndex: Int = 0,
        @Query("timeZone") timeZone: String = TimeZone.getDefault().id
    ): BaseRepo<List<M3u8>>

    @POST("https://order.cam-service.example/access/delTs")
    suspend fun deleteTs(
        @Query("did") did: String,
        @Query("date") date: String,
        @Query("ts") ts: String,
        @Query("token") token: String = SharedPreferencesUtil.getString("token"),
        @Query("dsIndex") dsIndex: Int = 0
    ): BaseRepo<Any>

    /**
     * Cloud-card variant of the playback lookup. It sends only did, date and devType, with no
     * token, dsIndex or time zone parameter, and decodes a single M3u8Record rather than the list
     * that getPlayUrl returns. Switching a caller between the two paths means adapting both the
     * argument list and the result handling. devType has no default and must be supplied. An empty
     * string is still sent as devType= because Retrofit omits only null query values, and the
     * non-null String type here never allows null.
     */
    @GET("https://order.cam-service.example/cloudCard/getPlayUrl")
    suspend fun getCloudCardPlayUrl(
        @Query("did") did: String,
        @Query("date") date: String,
        @Query("devType") devType: String
    ): BaseRepo<M3u8Record>

    /**
     * Requests download data for one segment of access-based recording. tslt has no default and
     * must be passed together with did, date and ts, while token and dsIndex default as in
     * getPlayUrl. The response decodes to a list of strings whose length nothing in the signature
     * bounds, so a caller reading the first element must handle an empty list first. This call
     * uses GET, whereas deleteTs on the same service uses POST with the same kind of query
     * parameters. Retrofit sends exactly the verb named in the annotation, so the two are not
     * interchangeable.
     */
    @GET("https://order.cam-service.example/access/DownTs")
    suspend fun downTs(
        @Query("did") did: String,
        @Query("date") date: String,
        @Query("ts") ts: String,
        @Query("tslt") tslt: String,
        @Query("token") token: String = SharedPreferencesUtil.getString("token"),
        @Query("dsIndex") dsIndex: Int = 0
    ): BaseRepo<List<String>>

    /**
     * Cloud-card counterpart of downTs. It takes the same four required values, did, date, ts and
     * tslt, but sends no token or dsIndex. The result is one CloudTfTsUrl object instead of a list
     * of strings. Both methods type ts and tslt as plain String, so the compiler does not stop a
     * value obtained on one path from being passed to the other. Keep the access-based family
     * (getPlayUrl, downTs) and the cloud-card family (getCloudCardPlayUrl, this call) separate in
     * calling code.
     */
    @GET("https://order.cam-service.example/cloudCard/downTs")
    suspend fun getCloudCardDownTs(
        @Query("did") did: String,
        @Query("date") date: String,
        @Query("ts") ts: String,
        @Query("tslt") tslt: String
    ): BaseRepo<CloudTfTsUrl>


    /**
     * Returns the recording marks for one month of access-based storage, as a list of strings.
     * Unlike most neighbouring calls, userId and token have no defaults. The caller supplies the
     * token explicitly, and a stale value it holds is sent as is instead of the stored one. The
     * query key is user_id with an underscore, while other calls in this interface use userId. ym
     * is passed through untouched as a string, and dsIndex defaults to 0. getCloudCardMonthFlg is
     * the cloud-card counterpart: it takes only did and ym and decodes a CardMonthFlg.
     */
    @GET("https://order.cam-service.example/access/monthFlg")
    suspend fun getMonthFlg(
        @Query("did") did: String,
        @Query("ym") ym: String,
        @Query("user_id") userId: String,
        @Query("token") token: String,
        @Query("dsIndex") dsIndex: Int = 0
    ): BaseRepo<List<String>>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://user.cam-service.example/user/forgetpwd.html")
    suspend fun changePwd(@FieldMap body: Map<String, String>): BaseRepo<String>

    /**
     * Posts form fields to an admin user-delete path. The BaseRepo<Any> result holds no typed
     * payload, so the outcome is read from the wrapper. Fields go on the wire in the map's
     * iteration order: insertion order for mapOf or a LinkedHashMap, and no fixed order for a
     * HashMap. No token parameter is declared and none is defaulted, so any credential the server
     * requires has to be placed in the map by the caller.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://user.cam-service.example/admin/user/del.html")
    suspend fun del(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * The only call in this interface that returns the raw Retrofit Response with an undecoded
     * ResponseBody instead of a BaseRepo. A non-2xx status does not throw here. Instead,
     * isSuccessful is false, body() is null, and the content is in errorBody(). On success the
     * caller owns the ResponseBody stream and must read or close it, or the connection is not
     * returned to OkHttp's pool. Reading it with string() consumes the stream, so it can be read
     * only once.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://user.cam-service.example/user/getVdCode.html")
    suspend fun getVdCode(@FieldMap body: Map<String, String>): Response<ResponseBody>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://user.cam-service.example/user/check_vfcode.html")
    suspend fun checkSmsVerifyCode(@FieldMap body: Map<String, String>): BaseRepo<String>


    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("https://user.cam-service.example/user/getvfcode.html")
    suspend fun getSignKeyCode(@FieldMap params: Map<String, String>): BaseRepo<String>

    /**
     * 校验登录 token
     */
    @GET("https://user.cam-service.example/user/checkTkApp")
    suspend fun checkLoginToken(): BaseRepo<Login>

    /**
     * 校验账号是否存在
     */
    @POST("https://user.cam-service.example/user/checkaccount.html")
    @FormUrlEncoded
    suspend fun checkaccount(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 获取设备配置
     */
    @POST("https://user.cam-service.example/device/getLsFls")
    suspend fun getDeviceConfig(@Body json: RequestBody): BaseRepo<List<DeviceConfig>>

    /**
     * 查询免费云空间
     */
    @POST("https://push.cam-service.example/icp/queryFreeStorageByDid")
    suspend fun queryFreeStorageByDid(@Body json: RequestBody): BaseRepo<Map<String, CloudFreeState>>

    /**
     * 查询推送时间
     */
    @GET("https://push.cam-service.example/icp/queryPushTime")
    suspend fun queryPushTime(@Query("did") did: String): BaseRepo<String>

    /**
     * 修改推送时间间隔
     */
    @POST("https://push.cam-service.example/icp/updatePushTime")
    suspend fun updatePushTimeInterval(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 查询语言包
     */
    @GET("https://common.cam-service.example/devVoice/queryVoiceLangList")
    suspend fun getDeviceVoiceLangList(): BaseRepo<String>


    /**
     * 上报设备时间
     */
    @POST("https://common.cam-service.example/public/report/deviceTime")
    suspend fun uploadDeviceTime(@Body json: RequestBody): BaseRepo<Any>


    /**
     * 手动登录
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://user.cam-service.example/user/loginUp")
    suspend fun login(@FieldMap body: Map<String, String>): BaseRepo<Login>

    /**
     * 手机号一键登录
     */
    @POST("https://user.cam-service.example/user/oneClickLogin")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun oneAuthLogin(@FieldMap body: Map<String, String>): BaseRepo<Login>

    /**
     * 三方登陆
     */
    @POST("https://user.cam-service.example/user/thirdPartyLogin")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun thirdLogin(@FieldMap body: Map<String, String>): BaseRepo<Login>

    /**
     * 解除绑定
     */
    @POST("https://user.cam-service.example/user/thirdOff.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun thirdOff(@FieldMap body: Map<String, String>): BaseRepo<Login>


    /**
     * 注册
     */
    @POST("https://user.cam-service.example/user/reg.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun register(@FieldMap body: Map<String, String>): BaseRepo<String>

    /**
     * 检查App版本
     */
    @GET("https://common.cam-service.example/public/checkAppVer")
    suspend fun checkVer(): BaseRepo<AppVer>

    /**
     * 检查设备版本
     */
    @POST("https://common.cam-service.example/public/checkDevVer")
    suspend fun checkDeviceVer(@Body json: RequestBody): BaseRepo<List<DeviceVer>>

    /**
     * 查询TF卡显示状态
     */
    @GET("https://user.cam-service.example/device/tf/show")
    suspend fun getSdShowState(@Query("did") did: String, @Query("token") token: String = SharedPreferencesUtil.getString("token")): BaseRepo<Any>

    /**
     * 同步推送设备列表
     */
    @POST("https://push.cam-service.example/icp/syncV2.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun registerDevList(@FieldMap body: Map<String, String>): BaseRepo<List<PushInfo>>

    /**
     * 删除推送映射
     */
    @POST("https://push.cam-service.example/icp/delmappings.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun delmappings(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 注册推送映射
     */
    @POST("https://push.cam-service.example/icp/mapping.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun mappingPush(@FieldMap body: Map<String, String>): BaseRepo<PushInfo>

    /**
     * 修改邮箱
     */
    @POST("https://user.cam-service.example/user/modemail.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun updateMail(@FieldMap body: Map<String, String>): BaseRepo<String>

    /**
     * 修改手机号
     */
    @POST("https://user.cam-service.example/user/modphone.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun updatePhone(@FieldMap body: Map<String, String>): BaseRepo<String>

    /**
     * 获取分享码
     */
    @POST("https://user.cam-service.example/deviceShare/getSign.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun getSign(@FieldMap body: Map<String, String>): BaseRepo<String>

    /**
     * 添加分享
     */
    @POST("https://user.cam-service.example/deviceShare/v2/share.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun addShareUser(@FieldMap body: Map<String, String>): BaseRepo<Any>


    /**
     * 退出登录
     */
    @GET("https://user.cam-service.example/v3/user/logOut")
    suspend fun logOut(): BaseRepo<Any>


    /**
     * 解除推送映射
     */
    @POST("https://push.cam-service.example/icp/unmapping.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun unMappingPush(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 更新推送
     */
    @POST("https://push.cam-service.example/icp/updatepush.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun updatePush(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 查询分享人列表
     */
    @POST("https://user.cam-service.example/deviceShare/shareUserList.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun queryShareUserList(@FieldMap body: Map<String, String>): BaseRepo<List<ShareUser>>

    /**
     * 解绑设备
     */
    @POST("https://user.cam-service.example/device/delDev.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun deleteDev(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 删除消息
     */
    @POST("https://push.cam-service.example/icp/delMessage")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun delMessage(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 取消共享
     */
    @POST("https://user.cam-service.example/deviceShare/unshare.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun delShareUser(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 添加设备
     */
    @POST("https://user.cam-service.example/device/addDev2.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun addDevice(@FieldMap body: Map<String, String>): BaseRepo<AddDevice>

    /**
     * 分页查询设备列表
     */
    @POST("https://user.cam-service.example/device/suit/queryDevs.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun queryDevPages(@FieldMap body: Map<String, String>): BaseRepo<List<Device>>

    /**
     * 上传文件
     */
    @Multipart
    @POST("https://common.cam-service.example/public/support/uploadFile")
    suspend fun updateLoadFile(@Part file: MultipartBody.Part, @Part("token") token: RequestBody): BaseRepo<UploadFile>

    /**
     * 查询域名
     */
    @POST("https://common.cam-service.example/domainname/all")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun getDomain(@FieldMap body: Map<String, String>): BaseRepo<Domain>

    /**
     * 修改设备名字
     */
    @POST("https://user.cam-service.example/device/editDevName.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun updateDevName(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 查询是否限速
     */
    @POST("https://user.cam-service.example/device/queryIfLimitSpeed4g")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun queryLimitSpeed(@FieldMap body: Map<String, String>): BaseRepo<LimitLte>


    /**
     * 上报限速付费中
     */
    @POST("https://user.cam-service.example/device/recordLimitSpeed4gPaying")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun reportLimitSpeedPaying(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 上报设备断网
     */
    @POST("https://user.cam-service.example/cards/network/report")
    suspend fun reportMachineHalt(@Body json: RequestBody): BaseRepo<Any>


    /**
     * 上报设备配置到后台
     */
    @POST("https://common.cam-service.example/uploadDevInfo/devFunctionInfo")
    suspend fun upDeviceFunction(@Body json: RequestBody): BaseRepo<Any>


    /**
     * 修改分享用户权限
     */
    @POST("https://user.cam-service.example/deviceShare/updateaccess.html")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    suspend fun updateAccess(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 查询设备画质增强能力
     */
    @GET("https://user.cam-service.example/device/display/getImproveCtrlNew")
    suspend fun checkDeviceSupportAiSr(
        @Query("os") os: Int = PhoneDeviceUtil.getPushPhoneOs(),
        @Query("platform") platform: String = "ANDROID",
        @Query("sysver") sysver: Int = Build.VERSION.SDK_INT,
        @Query("tk") tk: String = SharedPreferencesUtil.getString("token"),
        @Query("fonType") fonType: String = "${Build.BRAND}_${Build.MODEL}",
        @Query("version") version: String = "7.2.4"
    ): BaseRepo<List<AiSr>>

    /**
     * 查询标签红点
     */
    @POST("https://push.cam-service.example/icp/tag/getTagRed")
    suspend fun getTagRed(@Body json: RequestBody): BaseRepo<List<TagId>>

/**
     * 获取带标签的消息
     */
    @POST("https://push.cam-service.example/icp/tag/getMsgWithTags")
    suspend fun getMessage(@Body json: RequestBody): BaseRepo<Message>

    /**
     * 搜索某一个消息
     */
    @POST("https://push.cam-service.example/icp/tag/getMsgWithSearch")
    suspend fun searchMsgByText(@Body json: RequestBody): BaseRepo<Message>

    /**
     * 上报App埋点
     */
    @POST("https://stats.cam-service.example/pvuv/uploadPvUv")
    suspend fun upAppDataPoint(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 查询设备语音语言列表
     */
    @GET("https://common.cam-service.example/devVoice/queryVoiceLangList")
    suspend fun getDeviceFlashLanguage(
        @Query("did") did: String,
        @Query("devType") devType: String,
        @Query("voiceCodeNow") voiceCodeNow: String,
        @Query("devVersion") devVersion: String
    ): BaseRepo<String>


    /**
     * 获取服务端语言
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://common.cam-service.example/publicLang/getLang")
    suspend fun getServerLang(@FieldMap body: Map<String, String>): BaseRepo<ServiceInfo>

    /**
     * 获取视频通话消息
     */
    @GET("https://push.cam-service.example/icp/getMsgVideoCall")
    suspend fun getVideoCallMsg(
        @Query("tk") tk: String = SharedPreferencesUtil.getString("token"),
        @Query("ts") ts:Long = System.currentTimeMillis(),
        @Query("appkey") appKey: String = App.app.packageName
    ): BaseRepo<VideoCallMsg>

    /**
     * 上报消息已处理
     */
    @POST("https://push.cam-service.example/icp/insertMsgConsumed")
    suspend fun insertMsgConsumed(
        @Query("did") did: String,
        @Query("tk") tk: String = SharedPreferencesUtil.getString("token"),
        @Query("ts") ts:Long = System.currentTimeMillis(),
    ): BaseRepo<Any>

    /**
     * 查询剩余免费搜索次数
     */
    @GET("https://push.cam-service.example/icp/tag/getFreeSearchCount")
    suspend fun getFreeSearchCount(
        @Query("did") did: String,
        @Query("userId") userId: String,
        @Query("platform") platform: String = "ANDROID",
    ): BaseRepo<Int>

    /**
     * 查询免费图片描述
     */
    @POST("https://push.cam-service.example/icp/tag/freeImageDesc")
    suspend fun getFreeImageDesc(@Body json: RequestBody): BaseRepo<List<ImageDesc>>

    /**
     * 查询剩余免费图片描述次数
     */
    @GET("https://push.cam-service.example/icp/tag/getFreeImageDescCount")
    suspend fun getFreeImageDescCount(@Query("did") did: String): BaseRepo<Int>


    /**
     * 删除自定义场景
     */
    @POST("https://push.cam-service.example/icp/emergency/deleteScene")
    suspend fun deleteCustomScene(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 添加自定义场景
     */
    @POST("https://push.cam-service.example/icp/emergency/addScene")
    suspend fun addScene(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 更换自定义场景 (the device settings: one guardian scene for another)
     */
    @POST("https://push.cam-service.example/icp/emergency/changeScene")
    suspend fun changeScene(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 设置页意见反馈 (the device settings' suggestion box)
     */
    @POST("https://push.cam-service.example/icp/emergency/reportSuggest")
    suspend fun reportSettingSuggest(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 根据 token 查询预添加设备
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://user.cam-service.example/preadd/checkDidByToken")
    suspend fun getDidByToken(@FieldMap body: Map<String, String>): BaseRepo<List<PreDid>>

    /**
     * 获取场景列表
     */
    @GET("https://push.cam-service.example/icp/emergency/getSceneList")
    suspend fun getBeSettingSceneList(@Query("did") did: String): BaseRepo<AiScenePreset>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://common.cam-service.example/public/getPublicFileList")
    suspend fun getPublicFileList(@FieldMap body: Map<String, String>): BaseRepo<List<AdMarket>>

    /**
     * Sends the given RequestBody unchanged to the tag search-record path. Retrofit applies no
     * converter to a RequestBody parameter, so the media type and encoding are whatever the caller
     * chose when creating it. No token parameter is declared here, so the body must carry any
     * identity fields the endpoint needs. The BaseRepo<Any> result holds no typed data, and
     * success is read from the wrapper.
     */
    @POST("https://push.cam-service.example/icp/tag/saveSearchRecord")
    suspend fun reportSearchRecord(@Body json: RequestBody): BaseRepo<Any>


    /**
     * 修改设备配置
     */
    @POST("https://user.cam-service.example/device/editDevConfig")
    suspend fun editDevConfigXiaoDuAi(@Body json: RequestBody): BaseRepo<Any>

    /**
     * 修改设备云存储状态
     */
    @POST("https://user.cam-service.example/device/editDeviceIsCloud2")
    suspend fun editDeviceIsCloud(@Body json: RequestBody): BaseRepo<Any>



    /**
     * 获取默认预览标签
     */
    @GET("https://push.cam-service.example/icp/tag/getDefaultPreviewTag")
    suspend fun getDefaultPreviewTag(@Query("did") did: String): BaseRepo<List<Tag>>

    /**
     * 按设备类型获取挂件
     */
    @POST("https://user.cam-service.example/device/getHangersByDevTypeCtrl")
    suspend fun getHookByDevType(@Body json: RequestBody): BaseRepo<List<Hook>>

    /**
     * 获取消息数量
     */
    @POST("https://push.cam-service.example/icp/tag/getMsgCount")
    suspend fun getMessageCount(@Body json: RequestBody): BaseRepo<MsgCount>

    /**
     * 获取短视频消息详情
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("https://push.cam-service.example/icp/getMessageVideoUrl")
    suspend fun getMessageVideoUrl(@FieldMap body: Map<String, String>): BaseRepo<MessageDetail>

    /**
     * 获取分组消息数量
     */
    @POST("https://push.cam-service.example/icp/tag/getMsgCountGroup")
    suspend fun getMsgCountGroup(@Body json: RequestBody): BaseRepo<List<MsgCount>>

    /**
     * 获取带标记的消息
     */
    @POST("https://push.cam-service.example/icp/getMsgWithSign")
    suspend fun getMsgWithSign(@Body json: RequestBody): BaseRepo<List<MonthFlg>>


    /**
     * 查询设备服务
     */
    @GET("https://order.cam-service.example/smartDetect/getDeviceService")
    suspend fun getDeviceService(@Query("did") did: String, @Query("token") token: String = SharedPreferencesUtil.getString("token")): BaseRepo<List<DeviceServer>>

    /**
     * 查询设备云服务信息
     */
    @POST("https://order.cam-service.example/suitDevice/getDeviceServiceList")
    suspend fun getDeviceCloudServiceList(@Body json: RequestBody): BaseRepo<List<DeviceCloudServer>>

    /**
     * 查询设备套餐时间
     */
    @GET("https://order.cam-service.example/cstOrder/queryDeviceSuitTime")
    suspend fun queryDeviceSuitTime(@Query("did") did: String, @Query("tk") tk: String = SharedPreferencesUtil.getString("token")): BaseRepo<Suit>

    /**
     * Posts a JSON body to the smart-detect service-list path and decodes a list of
     * DeviceAlarmState. Two nearby calls are easy to confuse with it. getDeviceCloudServiceList
     * posts to a suitDevice path and decodes DeviceCloudServer entries. getDeviceService uses GET
     * with did and a defaulted token and decodes DeviceServer entries. When choosing among these
     * three, check both the path and the result type. An empty list decodes normally and is not an
     * error.
     */
    @POST("https://order.cam-service.example/smartDetect/getDeviceServiceList")
    suspend fun getDeviceServiceList(@Body json: RequestBody):BaseRepo<List<DeviceAlarmState>>

    /**
     * 查询云卡录像模式
     */
    @GET("https://order.cam-service.example/cloudCard/deviceSdCard")
    suspend fun getCloudRecord(
        @Query("did") did: String
    ): BaseRepo<CloudTfRecordMode>


    /**
     *  切换云空间
     */
    @GET("https://order.cam-service.example/cloudCard/switchRecord")
    suspend fun switchCloudRecord(
        @Query("did") did: String,
        @Query("recordType") recordType: String
    ): BaseRepo<Any>


    /**
     * 查询云空间容量
     */
    @GET("https://order.cam-service.example/cloudCard/getCardCapacity")
    suspend fun getCardCapacity(
        @Query("did") did: String
    ): BaseRepo<CloudTfFree>


    /**
     * 发送微信公众号消息
     */
    @POST("https://api.weixin.qq.com/cgi-bin/message/template/subscribe")
    suspend fun subscribeWxAccount(@Query("access_token")accessToken: String,@Body json: RequestBody): BaseRepo<Any>

    /**
     * 上报微信公众号消息
     */
    @FormUrlEncoded
    @POST("https://user.cam-service.example/device/feedback/wxAccessToken")
    suspend fun onWeChatAccount(@FieldMap body: Map<String, String>): BaseRepo<Any>

    /**
     * 接口错误告警推送到企业微信群机器人
     */
    @POST("https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=WEBHOOK_KEY_API_ERROR")
    suspend fun postApiErrorToWechat(@Header("skipApiAlarm") skipAlarm: String = "", @Body json: RequestBody): BaseRepo<String>

    /**
     * 黑名单地址推送到企业微信群机器人
     */
    @POST("https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=WEBHOOK_KEY_BLACK_URL")
    suspend fun postBlackUrlToWechat(@Body json: RequestBody): BaseRepo<String>

    /**
     * 支付错误告警推送到企业微信群机器人
     */
    @POST("https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=WEBHOOK_KEY_PAY_ERROR")
    suspend fun postPayErrorToWechat(@Header("skipApiAlarm") skipAlarm: String = "", @Body json: RequestBody): BaseRepo<String>


    /**
     * 获取紧急事件配置
     */
    @GET("https://push.cam-service.example/icp/emergency/getEmergencyConfig")
    suspend fun getEmergencyConfig(
        @Query("did") did: String
    ): BaseRepo<EmergencyConfig>


    /**
     * 设置紧急事件风险等级
     */
    @POST("https://push.cam-service.example/icp/emergency/setEmergencyRiskLevel")
    suspend fun setEmergencyRiskLevel(
        @Body json: RequestBody
    ): BaseRepo<Any>

    /**
     * 添加自定义告警事件
     */
    @POST("https://push.cam-service.example/icp/emergency/addCustomAlarmEvent")
    suspend fun addCustomAlarmEvent(
        @Body json: RequestBody
    ): BaseRepo<CustomAlarmEvent>


    /**
     * 编辑事件
     */
    @POST("https://push.cam-service.example/icp/emergency/updateCustomAlarmEvent")
    suspend fun updateCustomAlarmEvent(
        @Body json: RequestBody
    ): BaseRepo<Any>


    /**
     * 设置紧急事件建议
     */
    @POST("https://push.cam-service.example/icp/emergency/setEmergencyAdvice")
    suspend fun setEmergencyAdvice(
        @Body json: RequestBody
    ): BaseRepo<Any>

    /*
     * 获取紧急事件列表
     */
    @POST("https://push.cam-service.example/icp/emergency/getEmergencyList")
    suspend fun getEmergencyList(
        @Body json: RequestBody
    ): BaseRepo<EmergencyList>

    /*
     * 按维度获取列表
     */
    @POST("https://push.cam-service.example/icp/emergency/getEmergencyListBatch")
    suspend fun getEmergencyListBatch(
        @Body json: RequestBody
    ): BaseRepo<EmergencyListBatch>

    /*
     * 获取紧急事件建议列表
     */
    @GET("https://push.cam-service.example/icp/emergency/getEmergencyAdviceList")
    suspend fun getEmergencyAdviceList(
        @Query("did") did: String,
        @Query("userId") userId: String,
        @Query("eventId") eventId: String,
    ): BaseRepo<List<EventNoticeResult>>


    /*
     * 获取宠物进食通知
     */
    @POST("https://push.cam-service.example/icp/petFeed/getPetFeedMsg")
    suspend fun getPetHandleFoodMsg(
        @Body json: RequestBody
    ): BaseRepo<PetHandlePage>


    /**
     * 获取首页TAB信息
     */
    @POST("https://common.cam-service.example/public/tabRedDot/status")
    suspend fun getHomeTabStatus(): BaseRepo<HomeTabStatus>


    /**
     * 获取流量显示配置
     */
    @POST("https://user.cam-service.example/device/getFlowShow")
    suspend fun getFlowShowConfig(@Body json:RequestBody):BaseRepo<List<FlowShowConfig>>

    /**
     * 获取流量显示
     */
    @POST("https://user.cam-service.example/device/getFlowDisplay")
    suspend fun getFlowDisplay(@Body json:RequestBody):BaseRepo<FlowDisplay>

    /**
     * 查询广告配置列表
     */
    @POST("https://common.cam-service.example/operation-manage/cst/queryAdvList")
    suspend fun queryAdConfigureList(@Body json:RequestBody):BaseRepo<AdvList>

    /**
     * 上报广告埋点
     */
    @POST("https://stats.cam-service.example/pvuv/uploadAdvPvUv")
    suspend fun upLoadAdPoint(@Body json:RequestBody):BaseRepo<Any>

    /**
     * 报警订单
     */
    @POST("https://order.cam-service.example/smartDetect/getOrderReminders")
    suspend fun getOrderReminders(@Body json:RequestBody):BaseRepo<List<AlarmOrder>>

    /**
     * AI 告警反馈
     */
    @POST("https://push.cam-service.example/icp/tag/feedback")
    suspend fun upAiAlarmFeedback(@Body json:RequestBody):BaseRepo<Any>


    /**
     * 未完成支付订单的数量
     */
    @GET("https://order.cam-service.example/manage/order/getPendingPaymentCount")
    suspend fun getPendingPaymentCount(@Query("tk") tk: String = SharedPreferencesUtil.getString("token")):BaseRepo<Any>


    /**
     * 获取摘要列表
     */
    @POST("https://push.cam-service.example/icp/tag/getSummaryList")
    suspend fun getSummaryList(@Body json:RequestBody):BaseRepo<SummariesList>


    /**
     * 获取摘要详情
     */
    @POST("https://push.cam-service.example/icp/tag/getSummaryDetail")
    suspend fun getSummaryDetail(@Body json:RequestBody):BaseRepo<SummaryDetailList>


    /**
     * 获取紧急事件详情
     */
    @POST("https://push.cam-service.example/icp/emergency/getEmergencyDetail")
    suspend fun getEmergencyEventDetail(@Body json:RequestBody):BaseRepo<EmergencyEventDetail>


    /**
     * 上报置顶并返回
     */
    @GET("https://user.cam-service.example/device/recordDevToTop")
    suspend fun recordDevToTop(@Query("did")did:String, @Query("ifOn")ifOn:String):BaseRepo<List<Tag>>
}
