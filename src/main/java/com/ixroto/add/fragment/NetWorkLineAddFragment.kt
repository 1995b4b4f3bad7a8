/*
 * Finds devices on the wired network by multicast search through the activity-scoped
 * AddDeviceViewMode. The DID field can be filled from a result row, from a QR scan, or by typing.
 * A loading dialog is shown when the fragment starts and on each refresh, and hidden when search
 * results arrive. A Wi-Fi multicast lock is taken when the views are bound and released in
 * onDestroy along with stopping the search. The host activity's right button passes the DID to
 * AddDeviceActivity and finishes this activity, and the code casts the host to BaseActivity.
 */
package com.ixroto.add.fragment

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.add.databinding.AddNetworkLineAddFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.AddDeviceActivity
import com.ixroto.add.adapter.SearchDeviceAdapter
import com.ixroto.add.device.MulticastResult
import com.ixroto.add.viewmode.AddDeviceViewMode
import com.ixroto.base.BaseActivity
import com.ixroto.base.BaseFragment
import com.sdk.debug.LogUtils
import java.util.Locale

/**
 * 网线模式添加设备
 */
class NetWorkLineAddFragment : BaseFragment<AddNetworkLineAddFragmentBinding>() {
    /**
     * Scoped to the activity, so the search state is shared with the host activity rather than
     * tied to this fragment.
     */
    private val viewMode: AddDeviceViewMode by lazy {
        ViewModelProvider(requireActivity())[AddDeviceViewMode::class.java]
    }
    private val adapter: SearchDeviceAdapter by lazy {
        SearchDeviceAdapter()
    }

    /**
     * Assigned further down in onViewBing. The QR click listener only reads it when tapped, after
     * that assignment has run.
     */
    private lateinit var launch: ActivityResultLauncher<Intent>

    private val wifiManager: WifiManager by lazy {
        requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    private val wifiLock by lazy {
        // Android drops multicast packets unless a multicast lock is held, so the search depends
        // on this being acquired.
        wifiManager.createMulticastLock("localWifi")
    }


    override fun getViewBind(): AddNetworkLineAddFragmentBinding {
        return AddNetworkLineAddFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        showSearchDialog()
    }

    override fun onViewBing() {
        (requireActivity() as BaseActivity<*>).setRightOnClickListener {
            val did = binding.etDid.text.toString()
            // Only the DID comes from the screen. The other arguments are fixed values.
            AddDeviceActivity.startAddDeviceActivity(requireActivity(), did, "123", "01", 4)
            requireActivity().finish()
        }
        wifiLock.acquire()
        binding.ivQrcode.setOnClickListener {
            // 扫描二维码
            val postcard = ARouter.getInstance().build("/scan/ScanActivity")
            LogisticsCenter.completion(postcard)
            val intent = Intent(requireActivity(), postcard.destination)
            // Tells the scan screen which kind of scan this is. The value is fixed here.
            intent.putExtra("scan_type", 2450)
            launch.launch(intent)
        }
        launch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The result is null when the scan returns no data. A null result leaves the DID
                // field as it is.
                val scanResult = it.data?.getStringExtra("result")
                LogUtils.e("scanResult:$scanResult")
                if (scanResult != null)
                    binding.etDid.setText(scanResult)
            }
        // Starts the first search. A result can arrive before the adapter is attached a few lines
        // below, but the data is held in the adapter itself.
        startSearchNetworkLine()



        binding.rvSearchResultList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSearchResultList.adapter = adapter
        binding.ivRefresh.setOnClickListener {
            showSearchDialog()
            // The dialog is shown before restarting so the list and count reset under a loading
            // state.
            startSearchNetworkLine()
        }

        adapter.setOnClickItemListener(object : SearchDeviceAdapter.OnClickItemListener {
            override fun onClickItem(result: MulticastResult) {
                binding.etDid.setText(result.did)
            }
        })
    }

    /**
     * 显示了搜索等待弹窗
     */
    private fun showSearchDialog() {
        // The time argument is handed to the base class loading dialog.
        showLoading(time = 12)
    }

    /**
     * 隐藏搜索等待弹窗
     */
    private fun hindSearchDialog() {
        hindLoading()
    }

    override fun onDestroy() {
        hindSearchDialog()
        // Stops the multicast search before the lock is released, so results stop coming in after
        // the fragment is gone.
        viewMode.stopSearchDeviceByMulticast()
        // The isHeld check avoids releasing a lock that was never acquired, for example when views
        // were never bound.
        if (wifiLock.isHeld)
            wifiLock.release()
        super.onDestroy()
    }

    /**
     * 扫描可添加的设备
     */
    private fun startSearchNetworkLine() {
        adapter.clear()
        // Resets the count to 0 before a new search, since the adapter was just cleared.
        binding.tvDeviceCount.text = String.format(Locale.ENGLISH, getString(R.string.find_device), 0)
        viewMode.searchDeviceByMulticast {
            adapter.addSearchDeviceData(it)
            // The count is read back from the adapter after each add. For example, three callbacks
            // show 3 unless addSearchDeviceData merges duplicates.
            binding.tvDeviceCount.text = String.format(Locale.ENGLISH, getString(R.string.find_device), adapter.itemCount)
            // Hidden on the first result. If nothing is found, the dialog stays up until the base
            // class ends it or the fragment is destroyed.
            hindSearchDialog()
        }
    }
}
