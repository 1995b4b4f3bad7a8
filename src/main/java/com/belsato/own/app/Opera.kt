/*
 * Defines small message classes that sit together under one singleton namespace. Each class either
 * has no body and no fields, so its type alone carries the meaning, or it holds read-only
 * constructor properties that are set once when it is created. None of them has methods or shared
 * state, and no call order is needed. They are plain classes, not data classes, so equality and
 * hashing go by identity: two instances built from equal values still compare unequal.
 */
package com.belsato.own.app

import android.view.View
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.mate.Push
import com.belsato.own.md.mate.Ts
import com.belsato.own.md.old.EpdBean
import com.belsato.own.md.old.EventBaseBean
import com.belsato.own.md.old.LightBean
import com.belsato.own.md.old.ProContentBean

/**
 * Opera holds no state of its own, so the nested classes serve only as names, used as Opera.Name,
 * and their instances are independent of one another.
 */
object Opera {
    class LoginKeyBoard(val show:Boolean)
    class LoginSure
    class LoginPlaying(val playing:Boolean)

    class MainBottom(val show: Boolean)
    class MainBack
    class MainCamera
    class MainNews
    class MainPlayBack(val show:Boolean)
    class MainSave
    class MainMe
    class MainAmuse
    class MainKeyBoard(val show:Boolean)
    class MainBg(val type:Int)
    class MainShareAddSu
    class MainChangeBg
    class MainSign(val pre:Int,val num:Int)
    class MainSync
    class MainClose
    class MainCloseTwo

    class PrivacyAgree
    class PrivacyUnAgree

    /**
     * state defaults to false, so a caller may pass only num.
     */
    class RealSign(val num:Int,val state:Boolean=false)
    /**
     * Kotlin stores the ArrayList reference without copying it, so later changes to that list by
     * its owner are visible through result; both fields may be null.
     */
    class RealCloudDownloadDialog(val result:ArrayList<Ts>?,val path:String?)
    class RealCloudDownloadNewDialog(val startTs:String?,val durationTime:String?,val path:String?)
    class RealCloudDownloadRunningDialog(val isOK:Boolean)
    class RealCloudDownloadRunningDialogCancel(val isOK:Boolean)
    class RealCloudDeleteRunningDialog(val isOK:Boolean)
    class RealCloudDeleteDialog(val sameKey:String?)
    class RealQualty(val qualty:Int?)
    class RealLiveContinue
    class RealLiveDisContinue
    class RealFinish
    class RealCloudDeleteDialogNew

    /**
     * All five values are required and passed by position; hour and minute are plain Ints with no
     * range check here.
     */
    class LightDialog(val enable:Boolean,val channel:Int,val isOpen:Boolean,val hour:Int,val minute:Int)
    class LightView(val position: Int,val isDelete:Boolean)
    class Temp

    class CloudClose

    class HostSettingLEDMode(val mode:Int)
    class HostSettingClose
    class ChangeAccountClose

    class NetChangeWifi
    class LoginGuide
    class ForgetSue
    class ForgetSuee
    class CameraStyle(val isBig:Boolean)
    class CameraListRefresh
    class CameraIP
    class CameraIPRefresh(val path:String,val device:String)
    class CameraDisConnect
    class CameraAdapterRefresh(val device:String?)
    class CameraKeyError(val yes:Boolean,val id:String)
    /**
     * The list may be null, and it is kept by reference, not copied.
     */
    class CameraDataBaseKeyError(val cameras:ArrayList<CameraMate>?)
    class CameraUpdate
    class CameraUpdateByDid(val did:String?)

    class NewsSelect
    class NewsDelete
    class NewsDeletebByid(val ids:String)
    class NewsSelectBydid(val dids:String,val name:String,val playBackPage:Boolean)
    class NewsAdd(val data:EventBaseBean)
    class NewsImgLargen(val yes:Boolean)
    class NewsPlayVideo(val did:String,val msgId:String,val url: String) //点击视频
    class NewsItemClike

    class SaveSelect(val page:Int)
    class SaveResult(val page:Int)
    class SaveRefresh(val page:Int)
    class MeRefresh(val page:Int)
    class AccountRefresh
    class AccountLogout
    class AccountNewPhone
    class AccountNewEmail
    class KeyDialog
    class KeyLogout
    class RegisterLogout
    class RegisterExist

    class SaveDeletePhoto
    class SaveDeleteVideo

    class ProitemMove(val value: ProContentBean,val index:Int)
    class ProitemRefresh(val index:Int)
    class PirSet(val index:Int)
    class AiSet(val index:Int)
    class LightSet(val value: LightBean)
    class ExplosionProofDisassemblySet(val value: EpdBean)

    class NetBox(val type:Int)

    // 设备重置
    class DeviceReset

    // 删除设备
    class DeleteDev

    class ChangeDevName(val didName:String,val name: String)

    class ChangeDevVersion(val did:String,val version:String,val isSuccess:Boolean)
    /**
     * These three classes have the same shape but are separate types, so a receiver can tell them
     * apart by class alone; view may be null.
     */
    class UNADFeedAdView(val view: View?, val isAdd:Boolean)
    class UNADFeedAdView2(val view: View?, val isAdd:Boolean)
    class UNADFeedAdView3(val view: View?, val isAdd:Boolean)
    class SettingReBoot
    class isInKey
    class isInRegist

    class RealSGY(val sgy:Int?)
    class RealCall(val push: Push,val mobNotifyId:String?)
    class RealCallUp(val did: String, val dev_name: String, val mesg_type:String, val mobNotifyId: String?)
    class CallEnd
    class MorePicEnd(val keepdids:String)

    class RealQQQualty(val qualty:Int?, val type:String?)
    class RealQQSGY(val sgy:Int?, val type:String?)
    /**
     * Both offsets are nullable Shorts, so a receiver has to handle a missing x or y.
     */
    class ADJUST(val x:Short?, val y:Short?)

    class GoogleEvent
    class Finish

    class RealSelectDate

    class RefreshOrders

    class LampRefresh
    class PaymentNotice

    class HostBackRefreshAd

    class NewsRefresh
    class NewsCloudPurchase(val did: String?)
    /** 0 edit (delete), 1 cancel, 2 select all. */
    class NewsEditVideo(val type: Int)
    class NewsInitVideoPlay
    /** 0 when the cloud storage was paid. */
    class NotifyPaymentResults(val type: Int)
}
