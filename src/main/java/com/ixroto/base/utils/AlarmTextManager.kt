/*
 * Keeps one process-wide alarm name and builds localized strings from resources, putting that name
 * in as the first format argument only when the default locale is Simplified Chinese.
 */
package com.ixroto.base.utils

import android.content.Context
import com.belsato.cloudbirds.res.R
import java.util.Locale

/**
 * AI异常报警语言获取
 *
 */
object AlarmTextManager {

    private var alarmName: String? = null
    
    /**
     * Null or blank names are ignored, so the last non-blank name stays in use.
     */
    fun update(name: String?) {
        if (!name.isNullOrBlank()) {
            alarmName = name
        }
    }

    fun getText(context: Context, resId: Int, vararg args: Any?): String {
        val name = alarmName ?: "AI异常报警"
        return try {
            if (isLangChinese()) {
                val allArgs = arrayOf<Any?>(name, *args)
                context.getString(resId, *allArgs)
            } else {
                context.getString(resId, *args)
            }
        } catch (e: Exception) {
            // If formatting fails, it retries with the stored name as the only argument, which may
            // be null.
            context.getString(resId, alarmName)
        }
    }
    
    fun getAlarmName(context: Context): String {
        return if (isLangChinese()) alarmName ?: "AI异常报警" else context.getString(R.string.urgent_guard)
    }

    private fun isLangChinese(): Boolean {
        val tag = Locale.getDefault().toLanguageTag()
        // Matches tags with the Hans script or the zh-CN or zh-SG regions, so zh-TW or a bare zh
        // gives false.
        return tag.contains("Hans", true) || tag.equals("zh-CN", true) || tag.equals("zh-SG", true)
    }
}
