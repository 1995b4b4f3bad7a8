package com.ixroto.account.fragment

import android.os.Bundle
import com.belsato.cloudbirds.account.databinding.AccountPwdChangeSuccessFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment

/**
 * hintRes picks the message text and defaults to R.string.pwd_change_success. It is kept in the
 * arguments, which the system hands back to the fragment it rebuilds after a rotation or a restore.
 */
class PwdChangeSuccessFragment(
    hintRes: Int = R.string.pwd_change_success
) : BaseFragment<AccountPwdChangeSuccessFragmentBinding>() {

    init {
        arguments = Bundle().apply { putInt("hintRes", hintRes) }
    }

    override fun getViewBind(): AccountPwdChangeSuccessFragmentBinding {
        return AccountPwdChangeSuccessFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {

    }


    override fun onViewBing() {
        setStatusBarColor(R.color.color_dcecfc, false)

        binding.tvGoLogin.text = resources.getString(requireArguments().getInt("hintRes"))

        binding.btnGoLogin.setOnClickListener {
            // Finishes the whole hosting activity rather than only removing this fragment.
            requireActivity().finish()
        }
    }
}
