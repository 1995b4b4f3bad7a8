/*
 * Implements the "me" tab of the main screen. It routes the profile, settings, push, help, about,
 * album, order and AP-connect entries to their activities, shows the account name and device
 * count, and loads an ad into its container the first time the tab is shown. Adding a shared
 * device starts with the camera permission and the external scanner. onActivityResult then
 * decrypts and parses the result, shareByQRCode posts it, and mHandler finishes by storing the
 * device, adding it to OWN's camera list and starting a P2P connection. sharehost and
 * progress_dialog carry state from the scan to the handler, and ShareResponseListener reconciles
 * push mappings once the bind task answers.
 */
package com.belsato.cloudbirds.fm.me

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.AboutAC
import com.belsato.cloudbirds.ac.AccountAC
import com.belsato.cloudbirds.ac.AlbumActivity
import com.ixroto.mine.ApDirectActivity as ConnectActivity
import com.belsato.cloudbirds.ac.HelpAndFeedback
import com.belsato.cloudbirds.ac.MainAC
import com.belsato.cloudbirds.ac.MyOrderActivity
import com.belsato.cloudbirds.ac.Product_Introduction
import com.belsato.cloudbirds.ac.PushSettingAC
import com.belsato.cloudbirds.ac.SettingAC
import com.belsato.cloudbirds.ad.AdCallback
import com.belsato.cloudbirds.ad.AdLoader
import com.p2p.P2pConfig
import com.belsato.cloudbirds.fm.save.SaveFM
import com.belsato.cloudbirds.ui.adapter.BannerAdapter
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2
import com.belsato.cloudbirds.ui.dialog.old.HintDialog
import com.belsato.cloudbirds.ui.function.main.BarView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.app.Power
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.cloud.web.CryptoUtil
import com.belsato.own.cloud.web.HttpPostTask
import com.belsato.own.cloud.DeviceBindTask
import com.belsato.own.cloud.MappingDeleteTask
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.AliasUtil
import com.belsato.own.box.StatusBarUtil
import com.belsato.own.box.StringUtils
import com.belsato.own.box.TaskExecutor
import com.belsato.own.box.AppState
import com.belsato.own.box.DeviceTypeUtil
import com.belsato.own.box.LogUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.md.db.Banner
import com.belsato.own.md.db.Device
import com.belsato.own.md.db.Mapping
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.Dev
import com.belsato.own.md.net.ToMap
import com.belsato.own.md.old.GsonResultBean
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.google.zxing.activity.GGGGUtil
import com.gyf.immersionbar.ImmersionBar
import com.zhpan.bannerview.BannerViewPager

import java.util.HashMap
import java.util.Locale
import java.util.Vector

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

//主页面的我的模块
class MeBaseFM : BaseFM() {
    /**
     * Account id passed to AccountAC as "bundle_default_id". It keeps this initial value until
     * onCountInfo replaces it with the padded user id, which first happens in onResume.
     */
    private var ID = "00000000"
    /**
     * Camera built from a scanned share code in onActivityResult and completed in mHandler once
     * the server accepts the share. mHandler dereferences it with !!, so it must be set before
     * shareByQRCode posts.
     */
    private var sharehost: CameraMate? = null
    /**
     * Device id from the last scanned share code. mHandler uses it as the prefix of the per-device
     * preference keys and as the id to connect.
     */
    private var did: String? = null
    private var accountype = 1
    /**
     * Request code for the camera permission. It differs from the scanner's code 4 and
     * AP_REQUEST_CODE 3, so onRequestPermissionsResult can tell its own request apart.
     */
    private val REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 40
    /**
     * Loading dialog shown while a share request is in flight. stopProgress dismisses it and
     * clears the field, so later calls to stopProgress do nothing.
     */
    private var progress_dialog: ProgressDialogMesg? = null
    val banners: Vector<Banner> by lazy { Vector<Banner>() }
    /**
     * Set on the first visible onHiddenChanged. While it is non-null, later visibility changes do
     * not request another ad.
     */
    private var informationFlowAdMe: AdLoader? = null
    private lateinit var mViewPager: BannerViewPager<Banner>//广告banner
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus2.get(get_mActivity()).register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fm_me, container, false)

    /**
     * Binds every entry of the page. Most entries post Opera.MainChangeBg before they start their
     * activity. The AP and scan entries start activities for a result, which returns to
     * onActivityResult.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val phone = Build.MANUFACTURER
        val manufacture = phone.lowercase(Locale.getDefault())
        val language = Locale.getDefault().language
        // The service row is shown only when the language is "zh" and the lowercased manufacturer
        // is a substring of "huawei". For example, "huawei" passes and "honor" does not.
        val zh = "zh".contentEquals(language)
        if (zh && "huawei".contains(manufacture)) {
            view.findViewById<LinearLayout>(R.id.fmMeservice).visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.fmMeservice).visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.fmAp).setOnClickListener {
            val intent = Intent(get_mActivity(), ConnectActivity::class.java)

            intent.putExtra("deviceType", "01")//连接AP模块
            intent.putExtra("AP", 10)//设置类型
            // Starting through the host activity with this fragment and AP_REQUEST_CODE sends the
            // result back to this fragment's onActivityResult, where the AP branch handles it.
            get_mActivity().startActivityFromFragment(this, intent, AP_REQUEST_CODE)
        }
        view.findViewById<RelativeLayout>(R.id.fmMeBg).setOnClickListener {
            EventBus2.get(get_mActivity()).post(Opera.MainChangeBg())
            val intent = Intent(get_mActivity(), AccountAC::class.java)
            // Passes the current ID, which is still the initial value if onCountInfo has not run
            // yet.
            intent.putExtra("bundle_default_id", ID)
            get_mActivity().startActivity(intent)
        }
        view.findViewById<TextView>(R.id.fmMeSetting).setOnClickListener {
            EventBus2.get(get_mActivity()).post(Opera.MainChangeBg())
            get_mActivity().startActivity<SettingAC>()
        }
        view.findViewById<TextView>(R.id.fmMePushSetting).setOnClickListener {
            EventBus2.get(get_mActivity()).post(Opera.MainChangeBg())
            get_mActivity().startActivity<PushSettingAC>()
        }
        view.findViewById<TextView>(R.id.fmMeTool).setOnClickListener {
            EventBus2.get(get_mActivity()).post(Opera.MainChangeBg())
            get_mActivity().startActivity<Product_Introduction>()
        }
        view.findViewById<TextView>(R.id.fmMeHelp).setOnClickListener {
            EventBus2.get(get_mActivity()).post(Opera.MainChangeBg())
            get_mActivity().startActivity<HelpAndFeedback>()
        }
        view.findViewById<TextView>(R.id.fmMeAbout).setOnClickListener {
            EventBus2.get(get_mActivity()).post(Opera.MainChangeBg())
            get_mActivity().startActivity<AboutAC>()
        }
        // The share entry and the scan icon both go through the explanatory dialog before any
        // system permission request.
        view.findViewById<TextView>(R.id.fmMeAddShare).setOnClickListener {

            showCameraPermissionDialog()
        }
        // The banner pager gets its adapter and the fragment lifecycle before create() is called.
        mViewPager = view.findViewById<BannerViewPager<Banner>>(R.id.banner)
        mViewPager.setAdapter(BannerAdapter())
        mViewPager.setLifecycleRegistry(lifecycle)//设置宿主 Activity 的 Lifecycle
        mViewPager.create()
        view.findViewById<ImageView>(R.id.saoyisao).setOnClickListener {
            showCameraPermissionDialog()
        }
        view.findViewById<ImageView>(R.id.shezhi_e).setOnClickListener {
            EventBus2.get(get_mActivity()).post(Opera.MainChangeBg())
            get_mActivity().startActivity<SettingAC>()
        }
        view.findViewById<TextView>(R.id.fmMeGGGG).setOnClickListener {
            AppState.DatabaseInit.start(get_mActivity(), "", "")
        }

        view.findViewById<RelativeLayout>(R.id.fmAlbum).setOnClickListener {
            get_mActivity().startActivity<AlbumActivity>()
        }
        view.findViewById<RelativeLayout>(R.id.fmOrder).setOnClickListener {
            get_mActivity().startActivity<MyOrderActivity>()
        }
    }

    /**
     * Asks the system for the camera permission, and the answer arrives in
     * onRequestPermissionsResult. If the permission is already granted, the scanner is started
     * through TaskExecutor instead.
     */
    private fun onPermission() {
        if (ActivityCompat.checkSelfPermission(
                get_mActivity(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                get_mActivity(), arrayOf(Manifest.permission.CAMERA),
                REQUEST_CODE_ASK_CAMERA_PERMISSIONS
            )
        } else {
            TaskExecutor.getInstance().execute({ startQrcodeActivity() })
        }

    }

    /**
     * Shows a confirm dialog explaining why the camera is needed when the permission is missing.
     * Cancel only closes it, and OK closes it and calls onPermission. With the permission already
     * granted, the scanner starts directly.
     */
    private fun showCameraPermissionDialog() {
        if (ActivityCompat.checkSelfPermission(
                get_mActivity(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val dialog = ConfirmDialog2()
            dialog.show(requireContext(), getString(R.string.host_gggg_dev_tip),
                getString(R.string.camera_permission_hine),
                getString(R.string.cancel), getString(R.string.ok),
                { dialog.dismiss() },
                {
                    dialog.dismiss()
                    onPermission()
                })
        } else {
            TaskExecutor.getInstance().execute({ startQrcodeActivity() })
        }

    }

    /**
     * Requests an ad only when the tab becomes visible and no loader exists yet, so the ad is
     * requested once for the life of the fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil2.debug("hidden:$hidden")
        if (!hidden) {
            if (informationFlowAdMe == null) {
                loadAdgo()
            }
        }
    }

    /**
     * Creates the loader before calling load, which makes informationFlowAdMe non-null at once. A
     * visibility change that arrives while the ad is loading therefore does not start a second
     * request.
     */
    fun loadAdgo() {
        informationFlowAdMe = AdLoader()
        informationFlowAdMe?.load(context, "YOUR_AD_PLACEMENT_ID", object : AdCallback {
            override fun onAdLoaded(o: Any?) {
                LogUtil2.debug("hidden:显示广告")
                // The loaded object is cast to a View and added to the ad container. If the
                // fragment has no view at that moment, the ad is dropped.
                view?.findViewById<FrameLayout>(R.id.mAdContainer)?.addView(o as View)
            }

            override fun onAdClicked() {

            }

            override fun onAdClosed() {
            }

            override fun onAdError() {
            }
        })
    }

    /**
     * Opens the scanner for a result. The "from" extra is set to 2 for the scanner.
     */
    private fun startQrcodeActivity() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The scanner (the current ScanActivity, its text under "result") is named by class name, not
        // class reference. Request code 4 matches the QR branch in onActivityResult.
        intent.setClassName(
            get_mActivity().applicationContext,
            "com.ixroto.scan.ScanActivity"
        )
        intent.putExtra("from", 2)
        startActivityForResult(intent, 4)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSIONS) {
            // An empty grantResults array, which can occur when the request is interrupted, is
            // handled like a denial and shows the deny_camera dialog.
            when (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                true -> startQrcodeActivity()
                false -> IoCtrl.showSharedDialog(
                    get_mActivity(),
                    getString(R.string.deny_camera)
                )
            }
        } else {
            // Other request codes are passed to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Each time the tab becomes visible, it restyles the status and navigation bars and refreshes
     * the device count from OWN's camera list.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        LogUtil2.info("-----MeFM onSupportVisible")
        StatusBarUtil.setBackground((get_mActivity()), R.drawable.shape_camera_me_top)
        StatusBarUtil.setStyle(get_mActivity())
        ImmersionBar.with(get_mActivity())
            .fitsSystemWindows(true)
            .statusBarColorInt(Color.parseColor("#2375FF"))
            .navigationBarColorInt(Color.BLACK)
            .autoDarkModeEnable(true)
            .init()
        deviceNum()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
    }

    /**
     * Refreshes the account label, ID and device count on every resume. This also picks up changes
     * made in AccountAC or SettingAC.
     */
    override fun onResume() {
        super.onResume()
        onCountInfo(view)
    }

    /**
     * Unregisters before super.onDestroy, which pairs with the registration in onCreate.
     */
    override fun onDestroy() {
        EventBus2.get(get_mActivity()).unregister(this)
        super.onDestroy()
    }

    /**
     * Handles two results. Request code 4 carries a scanned share code, and AP_REQUEST_CODE
     * carries a device configured through the AP flow. A result that is cancelled or has no data
     * does nothing in the QR branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var isshare: Boolean
        if (requestCode == 4) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                // "result" is the scanned text, which is decrypted before parsing. An empty result
                // falls through to the invalid-code dialog.
                val decstr = CryptoUtil.decrypt(data.getStringExtra("result"))
                val invalidCodeText = get_mActivity().getString(R.string.device_qrcode_invalid)
                if (decstr.isNotEmpty()) {
                    // the decrypted content carries the device password, so only its arrival is logged
                    Log.i("CamApp", "---decstr received")
                    try {
                        // fastjson maps the decrypted text onto Dev. Malformed text throws and
                        // lands in the catch below, and text that parses to null shows the
                        // invalid-code dialog.
                        val dev = JSON.parseObject(decstr, Dev::class.java)
                        if (dev != null) {
                            this.did = dev.did
                            LogUtil2.info("---decstr = ${dev.type}")
                            isshare = false
                            // Compares the scanned did with every known camera, ignoring case. For
                            // example, "abc123" matches an existing "ABC123", and such a device is
                            // not added a second time.
                            for (i in OWN.own().cameras.indices) {
                                if (did.equals(OWN.own().cameras[i].did, true)) {
                                    isshare = true
                                }
                            }
                            if (isshare) {
                                // The let chain replaces the invalid-code text with the
                                // device_exist string, so the dialog reports an existing device.
                                invalidCodeText.let { getString(R.string.device_exist) }.let {
                                    IoCtrl.showSharedDialog(get_mActivity(), it)
                                }
                            } else {
                                progress_dialog = ProgressDialogMesg(
                                    get_mActivity(),
                                    getString(R.string.dialog_loading), true
                                )
                                progress_dialog!!.show()
                                // The camera starts with id 0. mHandler replaces this id with the
                                // database row id after the server accepts the share.
                                sharehost = CameraMate(
                                    0, dev.name, dev.did, dev.pwd, dev.type
                                )
                                sharehost!!.access = dev.access
                                // masterId arrives as a string and must be numeric. toInt throws
                                // otherwise, and the catch below then shows the invalid-code
                                // dialog.
                                sharehost!!.shareMasterId = dev.masterId.toInt()

                                shareByQRCode(
                                    dev.masterId,
                                    dev.did,
                                    dev.deviceId,
                                    dev.access,
                                    dev.time,
                                    dev.sign
                                )
                            }
                        } else {
                            IoCtrl.showSharedDialog(get_mActivity(), invalidCodeText)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        IoCtrl.showSharedDialog(get_mActivity(), invalidCodeText)
                    }
                } else {
                    IoCtrl.showSharedDialog(get_mActivity(), invalidCodeText)
                }
            }
        } else if (requestCode == AP_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // The AP result must carry extras. The device name, did, password, type and
                // database id are read from them.
                val extras = data!!.extras
                if (extras != null) {
                    val dev_name = extras.getString("dev_name")
                    val did = extras.getString("did")
                    val dev_pwd = extras.getString("dev_pwd")
                    val type = extras.getString("type")
                    // db_id is stored as a Long and narrowed to Int for the CameraMate id.
                    val last_id = extras.getLong("db_id").toInt()
                    var host = OWN.own().getHost(did)
                    if (host != null) {
                        // For a camera that is already known, a new connection is started only
                        // when its online value is 3. Otherwise the existing session is left as it
                        // is.
                        if (host.online == 3) {
                            IpCamManager.getInstance().connect(host.did, host.pw)
                        }
                    } else {
                        // For an unknown camera, it creates the camera from the AP extras, adds it
                        // to OWN's list, and sets up P2P for its type before connecting with the
                        // given password.
                        host = CameraMate(
                            last_id,
                            dev_name,
                            did,
                            dev_pwd,
                            type
                        )
                        OWN.own().cameras.add(host)
                        val ipcConfig = P2pConfig()
                        ipcConfig.setDevType(type)
                        IpCamManager.getInstance().initP2PApi(did, ipcConfig)
                        IpCamManager.getInstance().connect(did, dev_pwd)
                    }
                    // Both paths then mark the camera as an AP-mode device on the "ppcs" platform
                    // that the user owns rather than shares.
                    host.platForm = "ppcs"
                    host.isApMode = true
                    host.isShareDevice = false
                    // The isAp flag is added to the same intent, which is forwarded to the main
                    // activity's first fragment with request code 2 and result 100, and then the
                    // bottom bar is refreshed. The host activity must be MainAC, because the cast
                    // throws otherwise.
                    data.putExtra("isAp", true)
                    (get_mActivity() as MainAC).fms[0].onActivityResult(2, 100, data)
                    (get_mActivity() as MainAC).findViewById<BarView>(R.id.acMainBar)
                        .refresh()
                }
            }
        }
    }

    /**
     * Builds the share request body from the stored login token and the fields of the scanned
     * code. Every value is sent as a string, so access 1 becomes "1" and time 12345 becomes
     * "12345". The sign is passed through unchanged.
     */
    private fun shareByQRCode(
        masterId: String,
        did: String,
        deviceId: String,
        access: Int,
        time: Long,
        sign: String
    ) {
        val map = HashMap<String, String>()
        val token = Prefs.getString("token", "")
        map["token"] = token
        map["masterId"] = masterId
        map["did"] = did
        map["deviceId"] = deviceId
        map["access"] = access.toString()
        map["time"] = time.toString()

        map["sign"] = sign
        val urlMap = HashMap<String, String>()
        urlMap["url"] = Power.Url.API_DEV_SHARE_BY_QRCODE_URL
        // urlMap carries only the url and map carries the body. The response is delivered to
        // mHandler with what = 1.
        HttpPostTask(
            mHandler, 1
        ).execute(urlMap, map)
    }

    /**
     * Handles the answer of DeviceBindTask for a newly shared camera. Push-capable cameras
     * (isMobPush) treat status "200" as success, and the others treat "0" as success. On failure
     * it shows result.message or result.result, but only while the activity still exists.
     */
    class ShareResponseListener(
        private val activity: Activity,
        private val cameraMate: CameraMate
    ) : ResponseCallback<ToMap>() {
        override fun onResponse(result: ToMap) {
            super.onResponse(result)

            if (cameraMate.isMobPush) {
                if ("200" == result.status) {
                    // When the server returns a mapping id, every stored mapping for this did with
                    // a different id is marked deleted, saved and handed to MappingDeleteTask. The
                    // returned id is then saved with the push flag set to true.
                    if (!StringUtils.isEmpty(result.mid)) {
                        val mappings =
                            Mapping.onDeviceList(cameraMate.did)
                        val size = mappings.size
                        if (size > 0) {
                            for (mapping in mappings) {
                                if (result.mid != mapping.mapping) {
                                    //这一步保证了，服务端没有数据，APP也不会保留云端设备推送的Mid
                                    mapping.delete = true
                                    mapping.save()
                                    MappingDeleteTask(
                                        mapping
                                    )
                                }
                            }
                        }
                        Mapping.onSave(cameraMate.did, result.mid, true)
                        // The server's push switch is stored under the did plus "_switch", which
                        // is the same key mHandler first sets to 1.
                        if (result.ispush != null) {
                            Prefs.put(cameraMate.did + "_switch", result.ispush!!)
                        }
                    }
                    // Saves the alias from the response only when it is present.
                    if (!StringUtils.isEmpty(result.alias)) AliasUtil.save(
                        result.alias
                    )
                } else {
                    if (activity.isDestroyed) return
                    IoCtrl.showSharedDialog(activity, result.message)
                }
            } else {
                if ("0" == result.status) {
                    // The non-push branch reconciles mappings in the same way but saves the new
                    // mapping with the flag set to false, and it stores no switch or alias.
                    if (!StringUtils.isEmpty(result.mid)) {
                        val mappings =
                            Mapping.onDeviceList(cameraMate.did)
                        val size = mappings.size
                        if (size > 0) {
                            for (mapping in mappings) {
                                if (result.mid != mapping.mapping) {
                                    //这一步保证了，服务端没有数据，APP也不会保留云端设备推送的Mid
                                    mapping.delete = true
                                    mapping.save()
                                    MappingDeleteTask(
                                        mapping
                                    )
                                }
                            }
                        }
                        Mapping.onSave(cameraMate.did, result.mid, false)
                    }
                } else {
                    if (activity.isDestroyed) return
                    IoCtrl.showSharedDialog(activity, result.result)
                }
            }
        }

        /**
         * A network or server failure shows the generic sys_err dialog, unless the activity has
         * already been destroyed.
         */
        override fun onErrorResponse(volleyError: VolleyError) {
            if (activity.isDestroyed) return
            val errString = activity.getString(R.string.sys_err)
            IoCtrl.showSharedDialog(
                activity,
                errString
            )
        }
    }

    /**
     * Receives HttpPostTask's reply for shareByQRCode as what = 1. The Handler() constructor binds
     * it to the looper of the thread that creates the fragment. Every path calls stopProgress, and
     * each status code gets its own dialog.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // 处理返回信息
                    val response = msg.obj
                    if (response != null) {
                        Log.i("CamApp", "obj = $response")
                        // The body is parsed as GsonResultBean<Int>. On success its data field
                        // carries the share device id. status is compared as a string. A body
                        // that is not JSON counts as null.
                        val result = try {
                            Gson().fromJson<GsonResultBean<Int>>(
                                response.toString(),
                                object : TypeToken<GsonResultBean<Int>>() {}.type
                            )
                        } catch (e: JsonParseException) {
                            e.printStackTrace()
                            null
                        }
                        if (result != null) {
                            // On status "0" the share is accepted. A camera that is not in AP mode
                            // is bound through DeviceBindTask, and its reply goes to
                            // ShareResponseListener.
                            if ("0" == result.status) {
                                if (sharehost!!.isApMode) {
                                    //AP
                                } else {
                                    DeviceBindTask(
                                        get_mActivity(),
                                        sharehost,
                                        ShareResponseListener(
                                            get_mActivity(),
                                            sharehost!!
                                        )
                                    )
                                }
                                // Seeds the default recording duration, push switch and sound
                                // index for the scanned did before the camera is stored.
                                Prefs.put(did + "recordduration", 3)
                                Prefs.put(did + "_switch", 1)
                                Prefs.put(did + "_soundIndex", 0)
                                sharehost!!.isShareDevice = true
                                // Device.onAdd stores the camera and returns its row id, which
                                // replaces the initial id 0. The server's data field becomes
                                // shareDeviceId, and its !! requires the success body to carry
                                // that field.
                                val id: Long = Device.onAdd(
                                    sharehost!!.did, sharehost!!.pw,
                                    sharehost!!.isMobPush, sharehost!!.dev_type, "IPCamera",
                                    sharehost!!.access, sharehost!!.isShareDevice, sharehost!!.masterAccount
                                )
                                sharehost!!.id = id.toInt()
                                sharehost!!.shareDeviceId = result.data!!
                                OWN.own().cameras.add(sharehost!!)
                                val manager = IpCamManager.getInstance()
                                sharehost!!.platForm = "ppcs"
                                val ipcConfig = P2pConfig()
                                ipcConfig.setDevType(sharehost!!.dev_type)
                                manager.initP2PApi(sharehost!!.did, ipcConfig)

                                // Chooses the connection mode from the device type: GGGG types and
                                // type "21" get 94, supported types get 126, and any other type
                                // keeps the manager's default.
                                if (GGGGUtil.isGGGGType(sharehost!!.dev_type)) {
                                    manager.setconnectmodel(sharehost!!.did, 94)
                                } else if ("21" == sharehost!!.dev_type) {
                                    manager.setconnectmodel(sharehost!!.did, 94)
                                } else {
                                    if (DeviceTypeUtil.isSupported(sharehost)) {
                                        manager.setconnectmodel(sharehost!!.did, 126)
                                    }
                                }
                                manager.connect(did, sharehost!!.pw)
                                stopProgress()
                                IoCtrl.showSharedDialog(
                                    get_mActivity(),
                                    get_mActivity().getString(R.string.add_success)
                                )
                                // After a successful add, posts MainBg(3) and MainShareAddSu so
                                // that other screens can update.
                                EventBus2.get(get_mActivity()).post(Opera.MainBg(3))
                                EventBus2.get(get_mActivity()).post(Opera.MainShareAddSu())
                            } else if ("-3" == result.status) {
                                stopProgress()
                                EventBus2.get(get_mActivity()).post(Opera.CameraDisConnect())
                                val hintDialog = HintDialog.create()
                                hintDialog.show(get_mActivity(), get_mActivity().getString(R.string.dialog_hint),
                                    get_mActivity().getString(R.string.the_token_overdue_invalid),
                                    get_mActivity().getString(R.string.ok),
                                    View.OnClickListener {
                                        hintDialog.dismiss()
                                        AppState.onTokenExpired(this@MeBaseFM.get_mActivity())
                                    })
                            } else if ("-8" == result.status) {
                                stopProgress()
                                val hintDialog = HintDialog.create()
                                hintDialog.show(get_mActivity(), get_mActivity().getString(R.string.dialog_hint),
                                    get_mActivity().getString(R.string.share_max_notice),
                                    get_mActivity().getString(R.string.recode_setting_off),
                                    View.OnClickListener {
                                        hintDialog.dismiss()
                                    })
                            } else if ("-6" == result.status) {
                                stopProgress()
                                val hintDialog = HintDialog.create()
                                hintDialog.show(get_mActivity(), get_mActivity().getString(R.string.dialog_hint),
                                    get_mActivity().getString(R.string.device_qrcode_expired),
                                    get_mActivity().getString(R.string.recode_setting_off),
                                    View.OnClickListener {
                                        hintDialog.dismiss()
                                    })
                            } else if ("-5" == result.status) {
                                stopProgress()
                                val hintDialog = HintDialog.create()
                                hintDialog.show(get_mActivity(), get_mActivity().getString(R.string.dialog_hint),
                                    get_mActivity().getString(R.string.device_qrcode_invalid),
                                    get_mActivity().getString(R.string.recode_setting_off),
                                    View.OnClickListener {
                                        hintDialog.dismiss()
                                    })
                            } else {
                                stopProgress()
                                IoCtrl.showSharedDialog(
                                    get_mActivity(),
                                    get_mActivity().getString(R.string.sys_err)
                                )
                            }
                        } else {
                            // A body that parses to null is reported as a system error. A null response
                            // is reported as a network error instead.
                            stopProgress()
                            IoCtrl.showSharedDialog(
                                get_mActivity(),
                                get_mActivity().getString(R.string.sys_err)
                            )
                        }
                    } else {
                        stopProgress()
                        IoCtrl.showSharedDialog(
                            get_mActivity(),
                            get_mActivity().getString(R.string.net_work_err)
                        )
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeFM(emit: Opera.MainMe) {
        popChild()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeFM(emit: Opera.MeRefresh) {
        view?.apply {
            onCountInfo(this)
        }
    }

    //保存成功之后
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveFM(emit: Opera.SaveResult) {
        if (emit.page != 0) {
            SaveFM.newInstance().onVideoData()
        } else {
            SaveFM.newInstance().onPhotoData()
        }
    }

    /**
     * The label shows the phone number if one is stored, otherwise the email, otherwise the stored
     * user name. It then recomputes ID from the user id and refreshes the device count.
     */
    private fun onCountInfo(view: View?) {
        val mPhone = Prefs.getString("user_phone", "")
        if (mPhone.isNotEmpty()) {
            view?.findViewById<TextView>(R.id.fmMeAccount)?.text = mPhone
        } else {
            val mEmail = Prefs.getString("user_email", "")
            if (mEmail.isNotEmpty()) {
                view?.findViewById<TextView>(R.id.fmMeAccount)?.text = mEmail
            } else {
                val mName = Prefs.getString("user_name_", "")
                if (mName != null) {
                    view?.findViewById<TextView>(R.id.fmMeAccount)?.text = mName
                }
            }
        }
        ID = StringUtils.patchID(OWN.own().userID.toString())
        deviceNum()
    }

    /**
     * Shows the size of OWN's camera list followed by the me_device_hint text. For example, three
     * cameras produce "3" followed by that text.
     */
    private fun deviceNum() {
        //设备的数量
        val cameras = OWN.own().cameras
        val num = cameras.size
        LogUtil2.info("----设备数:$num")
        view?.findViewById<TextView>(R.id.fmMeID)?.text =
            "$num${getString(R.string.me_device_hint)}"
    }

    private fun stopProgress() {
        if (progress_dialog != null) {
            progress_dialog!!.dismiss()
            progress_dialog = null
        }
    }

    companion object {
        /**
         * Request code for the AP connect flow. It must stay different from 4, the scanner, and
         * from 40, the camera permission, because onActivityResult branches on it.
         */
        const val AP_REQUEST_CODE = 3
        /**
         * Creates the fragment with the given arguments, or with an empty Bundle when none are
         * passed.
         */
        fun newInstance(args: Bundle = Bundle()): MeBaseFM {
            val fragment = MeBaseFM()
            fragment.arguments = args
            return fragment
        }
    }

}
