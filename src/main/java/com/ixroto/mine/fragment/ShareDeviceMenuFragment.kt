/*
 * Shows a device's share list and lets the owner add users, change their access and remove them,
 * with five slots in all. The fragment reads and writes a DeviceShareViewModel scoped to the
 * activity, so deviceInfo and canNotSelectAllAuth are shared with whatever else uses that
 * activity's view model. queryShareUserList feeds shareUserListLiveData, whose observer recomputes
 * the counters, the access flag and the adapter contents. Adding a user or changing access
 * re-queries on success to go through that path, while deleting patches the adapter and counters
 * in place.
 */
package com.ixroto.mine.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.mine.databinding.MineShareDeviceMenuFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.ShareUser
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.checkEmail
import com.ixroto.base.extra.checkNumber
import com.ixroto.base.extra.refresh
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.mine.ShareDeviceActivity
import com.ixroto.mine.adapter.ShareUserAdapter
import com.ixroto.mine.dialog.AccountSelectShareAccessDialog
import com.ixroto.mine.dialog.SelectShareAccessDialog
import com.ixroto.mine.viewmodel.DeviceShareViewModel

class ShareDeviceMenuFragment : BaseFragment<MineShareDeviceMenuFragmentBinding>() {
    /**
     * Lazy so requireActivity() is only called once the fragment is attached.
     */
    private val viewMode: DeviceShareViewModel by lazy { ViewModelProvider(requireActivity()).get(DeviceShareViewModel::class.java) }
    private val adapter: ShareUserAdapter by lazy { ShareUserAdapter() }
    /**
     * Remaining slots, kept as 5 minus beShareUserCount; for example three shared users leave 2.
     * It starts at 5 until the first list arrives, and both add entries refuse when it is 0.
     */
    private var allShareUserCount = 5
    private var beShareUserCount = 0

    //是否只分享监控
    private var shareVideo = false
    override fun getViewBind(): MineShareDeviceMenuFragmentBinding {
        return MineShareDeviceMenuFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.shareUserListLiveData.observe(this) {
            // Reset before the scan so a flag set by an earlier list does not stick once no
            // access-2 user remains.
            viewMode.canNotSelectAllAuth = false
            // The counters and count labels are updated for every list, including an empty one.
            beShareUserCount = it.size
            allShareUserCount = 5 - beShareUserCount
            binding.llListLayout.isVisible = it.size > 0
            binding.tvBeShareCount.text =
                String.format(getString(R.string.already_share), beShareUserCount)
            binding.tvCanShareCount.text =
                String.format(getString(R.string.be_able_to_share), allShareUserCount)
            if (it.size > 0) {
                // Only LCD devices are restricted: any user with access 2 sets the flag that
                // showSelectAccessDialog passes to the account dialog.
                if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
                    it.forEach { item ->
                        if (item.access.safeToInt() == 2) {
                            viewMode.canNotSelectAllAuth = true
                        }
                    }
                }
            }
            adapter.refresh(it)
        }
    }

    /**
     * Re-queries each time the fragment becomes visible again after being hidden, so the list and
     * counters reflect changes made meanwhile.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            viewMode.queryShareUserList()
        }
    }

    override fun onViewBing() {
        binding.apply {
            tvDeviceName.text = getString(R.string.device_name_colon) + viewMode.deviceInfo.devName
            // Placeholder labels match the field defaults of 0 shared and 5 available until the
            // first query result replaces them.
            tvBeShareCount.text =
                String.format(getString(R.string.already_share), 0)
            tvCanShareCount.text =
                String.format(getString(R.string.be_able_to_share), 5)
            rlUserList.apply {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = this@ShareDeviceMenuFragment.adapter
                setHasFixedSize(true)
            }
            // The position indexes adapter.data, the same list the observer refreshed.
            adapter.setOnItemClickListener { _, _, position ->
                showListItemDialog(adapter.data[position])
            }
            adapter.delCallBack = { item ->
                showConfirmDialog(getString(R.string.del_the_share_user), {
                    showLoading()
                    // The first lambda runs on success, the second shows the error message (empty
                    // if null), and the trailing block hides the loading indicator.
                    viewMode.delShareUser(item.sharedId, item.id, {
                        showSuccessMsg(getString(R.string.del_success))
                        adapter.remove(item)
                        // Counters are updated locally instead of re-querying; for example 3
                        // shared becomes 2 shared and 3 available.
                        beShareUserCount--
                        allShareUserCount = 5 - beShareUserCount
                        binding.tvBeShareCount.text =
                            String.format(getString(R.string.already_share), beShareUserCount)
                        binding.tvCanShareCount.text = String.format(
                            getString(R.string.be_able_to_share),
                            allShareUserCount
                        )
                        // Deleting an access-2 user on an LCD device rescans the remaining users
                        // to decide whether the restriction still applies.
                        if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType) && item.access.safeToInt() == 2
                        ) {
                            // Runs after adapter.remove, so the deleted user is no longer in
                            // adapter.data and cannot keep the flag set.
                            viewMode.canNotSelectAllAuth = adapter.data.any { user ->
                                user.access.safeToInt() == 2
                            }
                        }
                    }, { _, msg -> showErrorMsg(msg.orEmpty()) }) {
                        hindLoading()
                    }
                })
            }
            // Supplied as a function, so the adapter reads the device type at the moment it calls
            // it.
            adapter.videoType = {
                DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)
            }
            rlQrcode.setOnClickListener {
                // With no free slot the QR path stops here before asking the activity to switch
                // fragments.
                if (allShareUserCount == 0) {
                    showErrorMsg(getString(R.string.share_count_exceeded))
                    return@setOnClickListener
                }
                // The cast is guarded, so inside any other host activity the click does nothing.
                if (requireActivity() is ShareDeviceActivity) {
                    (requireActivity() as ShareDeviceActivity).showQrcodeShareFragment(
                        shareVideo,
                        true
                    )
                }
            }
            rlNumber.setOnClickListener {
                if (allShareUserCount == 0) {
                    showErrorMsg(getString(R.string.share_count_exceeded))
                    return@setOnClickListener
                }
                showSelectAccessDialog()
            }
        }
        viewMode.queryShareUserList()
    }


    private fun showSelectAccessDialog() {
        AccountSelectShareAccessDialog(requireContext()).apply {
            setCanNotSelectAllAuth(
                viewMode.canNotSelectAllAuth,
                DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)
            )
            setOnAccessSelectListener(object : AccountSelectShareAccessDialog.OnAccessSelectListener {
                override fun onAccess(access: Int, account: String) {
                    // Checks run in order (empty input, already shared, own account, format) and
                    // each failure returns before any request is made.
                    if (account.isEmpty()) {
                        showErrorMsg(getString(R.string.input_number_or_email))
                        return
                    }
                    // An account counts as already shared if it equals either the email or the
                    // phone of a listed user.
                    val list = adapter.data.filter { item ->
                        return@filter item.email == account || item.phone == account
                    }
                    if (list.isNotEmpty()) {
                        showErrorMsg(getString(R.string.this_account_be_share))
                        return
                    }
                    // Compared against both the email and phone of the logged-in account, so
                    // sharing to oneself is refused either way.
                    if (account == AppSettingSp.loginInfo.email || account == AppSettingSp.loginInfo.phone) {
                        showConfirmDialog(getString(R.string.can_not_share_to_mine))
                        return
                    }
                    if (!account.checkEmail() && !account.checkNumber()) {
                        showErrorMsg(getString(R.string.please_input_email_or_phone_number))
                        return
                    }
                    showLoading()
                    // On success the list is re-queried, and the observer then updates the
                    // counters and the access flag.
                    viewMode.addShareUser(account, access, {
                        viewMode.queryShareUserList()
                    }, { code, msg ->
                        if (code == "-4") {
                            showErrorMsg(getString(R.string.this_account_not_exit))
                        } else if (code == "-6") {
                            showErrorMsg(getString(R.string.email_or_phone_invalid))
                        } else {
                            showErrorMsg(msg.orEmpty())
                        }
                    }) {
                        hindLoading()
                    }
                }
            })
        }.show()
    }


    private fun showListItemDialog(item: ShareUser) {
        SelectShareAccessDialog(requireContext()).apply {
            // The dialog opens with the user's current access selected, and the LCD flag is passed
            // along with it.
            setAccess(
                item.access.safeToInt(),
                DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)
            )
            setOnAccessSelectListener(object : SelectShareAccessDialog.OnAccessSelectListener {
                override fun onAccess(access: Int) {
                    showLoading()
                    // On success the list is re-queried so the changed access, and any effect on
                    // canNotSelectAllAuth, goes through the observer.
                    viewMode.updateAccess(item.sharedId, item.id, access, {
                        viewMode.queryShareUserList()
                    }, { _, msg -> showErrorMsg(msg.orEmpty()) }) {
                        hindLoading()
                    }
                }

            })
        }.show()
    }
}
