/*
 * Reads the JVM default locale to give a normalized language code and to check for Chinese.
 */
package com.ixroto.base.utils

import java.util.Locale

object LanguageUtil {

    /**
     *  获取当前语言
     */
    fun getNowLanguage(): String {
        var language: String = Locale.getDefault().language

        // Matching is by case-insensitive substring, so a code such as "in" or "IN" becomes "id".
        if (language.contains("cn", true)) {
            language = "zh"
        }

        if (language.contains("in", true)) {
            language = "id"
        }

        return language
    }

    /**
     * 是否选中中文
     */
    fun isLangChinese(): Boolean {
        return Locale.getDefault().language == "zh"
    }

}
