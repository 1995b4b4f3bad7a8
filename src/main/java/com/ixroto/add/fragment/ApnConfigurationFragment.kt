/*
 * Collects APN settings (APN name, authentication type, user and password), packs them into one
 * string and hands it to the host activity's Wi-Fi step. The type is picked from a bottom popup
 * whose selected index is kept in indextID. The next button stays disabled and greyed until the
 * APN name field has text. onNextStep then builds the string and forwards it only when the host is
 * ApnConfigurationActivity.
 */
package com.ixroto.add.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import com.belsato.cloudbirds.add.databinding.AddApnConfigurationFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.ApnConfigurationActivity
import com.ixroto.add.Popup.ApnSelectPopup
import com.ixroto.base.BaseFragment

/**
 * 选择APN参数,并且配置WIFI
 */
class ApnConfigurationFragment : BaseFragment<AddApnConfigurationFragmentBinding>() {
    private var apnSelectPopup: ApnSelectPopup? = null
    /**
     * Index of the chosen entry in the popup list: 0 is the apn_id_hint entry, 1 is PAP, 2 is CHAP
     * and 3 is the apn_id_hint1 entry. It is written into the type field of the config string.
     */
    var indextID = 0
    override fun getViewBind(): AddApnConfigurationFragmentBinding {
        return AddApnConfigurationFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }


    override fun onViewBing() {
        binding.tvApnNext.setOnClickListener {
            onNextStep()
        }
        binding.tvApnId.setOnClickListener {
            // The popup is created further down in this same method, so it already exists by the
            // time the user can tap.
            apnSelectPopup?.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                ?.showPopupWindow(binding.tvApnId)
        }
        apnSelectPopup = ApnSelectPopup(requireContext()).apply {
            onItemListener = object : ApnSelectPopup.OnItemListener {
                override fun onItem(position: Int, apnConfig: ApnSelectPopup.ApnConfig) {
                    // this@apply is the popup itself, so it is told which row is now selected
                    // before the index and label are stored here.
                    this@apply.changSelectApnConfig(position)
                    indextID = position
                    binding.tvApnId.text = apnConfig.name
                }
            }
        }
        apnSelectPopup?.apply {
            val arrayList = arrayListOf<ApnSelectPopup.ApnConfig>()
            // Only the first entry is built with true, which matches indextID starting at 0.
            arrayList.add(ApnSelectPopup.ApnConfig(getString(R.string.apn_id_hint), true))
            arrayList.add(ApnSelectPopup.ApnConfig("PAP", false))
            arrayList.add(ApnSelectPopup.ApnConfig("CHAP", false))
            arrayList.add(ApnSelectPopup.ApnConfig(getString(R.string.apn_id_hint1), false))
            setApnConfigData(arrayList)
        }

        // Disabled at start because the field is empty. The watcher below keeps the enabled state
        // and the colour in step with whether the APN name is empty.
        binding.tvApnNext.isEnabled = false
        binding.tvApnNext.setTextColor(requireContext().getColor(R.color.color_b4b4b4))
        binding.tvApnName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    if (s.isNotEmpty()) {
                        binding.tvApnNext.isEnabled = true
                        binding.tvApnNext.setTextColor(requireContext().getColor(R.color.color_ffffff))
                    } else {
                        binding.tvApnNext.isEnabled = false
                        binding.tvApnNext.setTextColor(requireContext().getColor(R.color.color_b4b4b4))
                    }
                }
            }

        })
    }

    private fun onNextStep() {
        val apnText = binding.tvApnName.text
        val appUserText = binding.tvApnUser.text
        val appPwdText = binding.tvApnPwd.text
        // Checked again because the button is not the only way into this method.
        if (apnText.isNullOrEmpty()) {
            showErrorMsg(getString(R.string.apn_title_hint))
            return
        }
        // Example: APN "internet" with PAP, user "u" and no password gives
        // "apn=internet@type=1@usr=u". Empty user or password fields are left out.
        var apnConfig = "apn=${apnText}@type=${this.indextID}"
        if (appUserText.isNotEmpty()) {
            apnConfig = "$apnConfig@usr=${appUserText}"
        }
        if (appPwdText.isNotEmpty()) {
            apnConfig = "$apnConfig@pwd=${appPwdText}"
        }
        // If the host is any other activity, nothing happens on tap.
        if (requireActivity() is ApnConfigurationActivity) {
            (requireActivity() as ApnConfigurationActivity).showSwitchWifiFragment(apnConfig)
        }
    }
}
