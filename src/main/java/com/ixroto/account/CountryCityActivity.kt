package com.ixroto.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.activity.result.ActivityResultLauncher

import com.belsato.cloudbirds.account.databinding.AccountCountryCityActivityBinding
import com.belsato.cloudbirds.res.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.ixroto.base.BaseActivity

import java.util.Locale

/**
 * Lists the countries and regions with their calling codes. The one picked goes back to the
 * caller as countryName, countryCode (e.g. 86) and serverCode (the region, e.g. "CN").
 */
class CountryCityActivity : BaseActivity<AccountCountryCityActivityBinding>() {

    companion object {
        fun startCountryCityActivity(activity: Activity, launch: ActivityResultLauncher<Intent>) {
            launch.launch(Intent(activity, CountryCityActivity::class.java))
        }
    }

    /**
     * Name, calling code and region of every region libphonenumber knows, sorted by name.
     */
    private val countries by lazy {
        val phoneUtil = PhoneNumberUtil.getInstance()
        phoneUtil.supportedRegions.map {
            Triple(Locale("", it).displayCountry, phoneUtil.getCountryCodeForRegion(it), it)
        }.sortedBy { it.first }
    }

    override fun getViewBind(): AccountCountryCityActivityBinding =
        AccountCountryCityActivityBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
    }

    override fun onViewBing() {
        setTitleStr(getString(R.string.login_region))
        binding.lvCountry.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            countries.map { "${it.first}  +${it.second}" })
        binding.lvCountry.setOnItemClickListener { _, _, position, _ ->
            val (name, code, region) = countries[position]
            setResult(RESULT_OK, Intent().putExtra("countryName", name)
                .putExtra("countryCode", code).putExtra("serverCode", region))
            finish()
        }
    }

    override fun canShowAd(): Boolean {
        return false
    }
}
