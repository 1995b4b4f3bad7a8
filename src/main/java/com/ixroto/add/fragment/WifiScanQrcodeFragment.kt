/*
 * Shows a QR code holding Wi-Fi credentials, or the APN string when one is set, for a device to
 * scan. It then waits for the device in two parallel ways: a LAN search through the shared view
 * model while a multicast lock is held, and a loop that asks the view model for a device id by
 * SSID and password every two seconds. Whichever reports first calls gotoAddDevice, and its atomic
 * flag lets only the first call go on. ssid and pwd are lateinit and must be set before onViewBing
 * runs.
 */
package com.ixroto.add.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.add.R
import com.belsato.cloudbirds.add.databinding.AddWifiScanQrcodeBinding
import com.ixroto.add.AddDeviceActivity
import com.ixroto.add.dialog.AddScanNoResponseDialog
import com.ixroto.add.viewmode.AddDeviceViewMode
import com.ixroto.base.BaseFragment
import com.ixroto.base.qrcode.QRCodeAnalyzer
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.ycDialog.BottomDialogFragment
import com.ixroto.base.view.ycDialog.DialogLocal
import com.sdk.debug.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class WifiScanQrcodeFragment : BaseFragment<AddWifiScanQrcodeBinding>() {

    /**
     * Written from an IO coroutine once encoding ends; the enlarge dialog shows null until then.
     */
    var qrCodeBm: Bitmap? = null

    var apnContent = ""
    private var devDid = ""
    /**
     * Keeps the polling loop alive; clearing it ends the loop after its current two-second delay.
     */
    private var isGetToken = false
    /**
     * Keeps navigation to a single run when both the LAN search and token polling report a device.
     */
    private val isLeaving = AtomicBoolean(false)

    lateinit var ssid:String
    lateinit var pwd:String

    /**
     * Scoped to the activity, so the search it runs is shared with the activity rather than this
     * fragment.
     */
    private val viewMode by lazy {
        ViewModelProvider(requireActivity())[AddDeviceViewMode::class.java]
    }

    private val wifiManager by lazy {
        requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Lets the Wi-Fi radio receive multicast packets for the LAN search; acquired in
     * startUdpSearch and released in onDestroy only if still held.
     */
    private val wifiLock by lazy {
        wifiManager.createMulticastLock("localWifi")
    }

    override fun getViewBind() = AddWifiScanQrcodeBinding.inflate(layoutInflater)

    override fun onViewBing() {

        binding.qrcodeImg.setOnClickListener {
            BottomDialogFragment.create(parentFragmentManager).apply {
                setViewListener {
                    val enlargeQrcode = it.findViewById<ImageView>(R.id.iv_enlarge_qrcode)
                    enlargeQrcode.setImageBitmap(qrCodeBm)
                    enlargeQrcode.setOnClickListener {
                        this@apply.dismiss()
                    }
                }
                setLayoutRes(R.layout.add_enlarge_qc_code_dialog)
                setDimAmount(1f)
                setLocal(DialogLocal.CENTER)
                setCancelOutside(true)
                setWidthMatch(true)
                show()
            }
        }

        // Wraps the existing text in u tags so the help link shows underlined.
        binding.tvScanNoRespTip.text = HtmlCompat.fromHtml("<u>${binding.tvScanNoRespTip.text}</u>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.tvScanNoRespTip.setOnClickListener {
            showQrcodeHelp()
        }
        createQrCode(ssid, pwd)
        startUdpSearch()
        startGetDidByToken()
        if (apnContent.isNotEmpty()){
            binding.tvApnNext.isVisible = true
        }
        binding.tvApnNext.setOnClickListener {
            gotoAddDevice()
        }
    }

    private fun gotoAddDevice(){
        // compareAndSet makes the first caller win; later calls, or calls after detaching, return
        // at once.
        if (!isAdded || !isLeaving.compareAndSet(false, true)) return
        // In APN mode no device id is needed, so the activity just closes.
        if (apnContent.isNotEmpty()){
            isGetToken = false
            requireActivity().finish()
            return
        }
        isGetToken = false
        // The type code is "09" when DeviceUtil marks the id as low power, else "01".
        AddDeviceActivity.startAddDeviceActivity(requireActivity(), devDid,"123", if (DeviceUtil.checkDidIsLowPower(devDid)) "09" else "01", 2)
        requireActivity().finish()
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }

    private fun startUdpSearch() {
        val wifiPwd = """
                    S${ssid}
                    ${pwd}
                    """.trimIndent()
        if (pwd.isNullOrBlank()){
        }
        wifiLock.acquire()
        viewMode.startSearchDevice {
            var did = ""
            // A reply like "iotcare_lan:ABC123 " becomes "ABC123"; any other reply leaves did
            // empty and still navigates.
            if (it.startsWith("iotcare_lan")){
                did = it.replace("iotcare_lan","").replace(":","").trim()
            }
            LogUtils.e(did)
            isGetToken = false
            devDid = did
            gotoAddDevice()
        }
    }

    private fun startGetDidByToken(){
        isGetToken = true
        GlobalScope.launch(Dispatchers.IO) {
            while (isGetToken){
                viewMode.getDidByToken(ssid,pwd, { result ->
                    if (result.isNotEmpty()) {
                        devDid = result[0].did.trim()
                        gotoAddDevice()
                    }
                }, { exception, msg ->

                }, {
                    //执行完成
                })
                // Sets the request rate; without it the loop would call the view model back to
                // back.
                delay(2000)
            }
        }
    }

    private fun createQrCode(ssid: String, pwd: String?) {
        // trimIndent gives "S" plus the SSID, a newline, then the password; a blank password gets
        // one more trailing newline.
        var wifiPwd = """
                    S${ssid}
                    ${pwd}
                    """.trimIndent()
        if (pwd.isNullOrBlank()){
            wifiPwd += "\n"
        }
        if (apnContent.isNotEmpty()){
            wifiPwd = apnContent
        }
        val ctx = requireContext()
        // Encoding runs on IO at 310 dp, black on the white resource color, then the bitmap is
        // posted to the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            val bitmap = QRCodeAnalyzer(ctx) {

            }.encodeQRCode(wifiPwd, Screen.dip2px(ctx, 310f),Color.BLACK, ctx.getColor(com.belsato.cloudbirds.res.R.color.color_ffffff))
            qrCodeBm = bitmap
            GlobalScope.launch(Dispatchers.Main) {
                // The view may be gone by the time encoding finishes, so the image is set only
                // while it exists.
                if (view != null) {
                    binding.qrcodeImg.setImageBitmap(bitmap)
                }
            }
        }
    }

    private fun showQrcodeHelp(){
        AddScanNoResponseDialog(requireContext()).show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            // Re-encodes on becoming visible so the code matches the current apnContent.
            if (apnContent.isNotEmpty()){
                createQrCode(ssid, pwd)
            }
        }
    }

    override fun onDestroy() {
        // Stops both search paths and releases the lock before the fragment is destroyed.
        viewMode.stopSearchDevice()
        if (wifiLock.isHeld){
            wifiLock.release()
        }
        isGetToken = false
        super.onDestroy()
    }

}
