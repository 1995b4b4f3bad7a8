/*
 * Shows the app's language choices as a single-select list and, on save, stores the chosen locale
 * and restarts the app. The list is built from Constant.languageMap in getLanguageData and handed
 * to the adapter when the views are bound. currentLocale starts as the stored locale and is
 * replaced whenever a row is tapped. saveChangeLanguage reads it, hands it to LanguageManager and
 * schedules the restart.
 */
package com.ixroto.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.mine.databinding.MineLangSettingsActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.constant.Constant
import com.ixroto.base.utils.LanguageManager
import com.ixroto.mine.adapter.SelectLangAdapter
import com.ixroto.mine.bean.LanguageItem
import java.util.Locale

class LangSettingsActivity : BaseActivity<MineLangSettingsActivityBinding>() {

    private var currentLocale: Locale? = null
    /**
     * Set once a save starts, so further taps on Save return early while the restart is pending.
     */
    private var isSavingLanguage = false

    private val langAdapter: SelectLangAdapter by lazy { SelectLangAdapter() }
    private var languageData: MutableList<LanguageItem> = mutableListOf()

    companion object {
        // Delay in milliseconds between storing the new locale and restarting the app.
        private const val LANGUAGE_APPLY_DELAY = 300L

        fun startLangSettingsActivity(activity: Activity) {
            activity.startActivity(Intent(activity, LangSettingsActivity::class.java))
        }
    }

    override fun getViewBind(): MineLangSettingsActivityBinding {
        return MineLangSettingsActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        getLanguageData()
    }

    override fun onViewBing() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSave.setOnClickListener { saveChangeLanguage() }

        binding.languageList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = langAdapter
            setHasFixedSize(true)
        }

        // Adds whatever languageData holds at this point; getLanguageData is what fills it.
        langAdapter.addData(languageData)
        // Clears every row's select flag and then marks only the tapped row, so exactly one row
        // stays selected.
        langAdapter.setOnItemClickListener { adapter, view, position ->
            val dataList = langAdapter.data
            val lastPosition = dataList.size - 1
            dataList[position].apply {
                // 置空全部选中状态
                for (i in 0..lastPosition) {
                    dataList[i].select = false
                }
                select = true
            }
            // The pick is only held in memory here; nothing is stored until Save is pressed.
            currentLocale = Locale(dataList[position].language, dataList[position].country)
            langAdapter.notifyDataSetChanged()
        }
    }

    override fun canShowAd(): Boolean {
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }

    /**
     * 获取语言列表
     */
    private fun getLanguageData() {
        val languageMap = Constant.languageMap(this)
        currentLocale = LanguageManager.getPersistedLocale(this)

        // A row starts selected when its country equals the stored locale's country, so two
        // entries sharing a country would both start selected.
        languageData = languageMap.map { (key, item) ->
            LanguageItem(
                key,
                item.language,
                item.country,
                item.country == currentLocale?.country
            )
        }.toMutableList()
    }

    /**
     * 保存切换语言
     */
    private fun saveChangeLanguage() {
        if (isSavingLanguage) {
            return
        }

        isSavingLanguage = true
        // With no locale chosen or stored, the method returns without saving.
        val locale = currentLocale ?: return

        showLoading(false)
        val lan = locale.language
        val country = locale.country

        LanguageManager.setNewLocale(this, lan, country)
        //延迟重启app
        binding.root.postDelayed({ App.app.restartApp(this) }, LANGUAGE_APPLY_DELAY)
    }
}
