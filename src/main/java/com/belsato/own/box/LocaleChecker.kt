package com.belsato.own.box

import java.util.Locale

/**
 * Which language the older version's pages are shown in.
 */
object LocaleChecker {
    /** True when the device language is Chinese. */
    @JvmStatic
    fun isChinese() = Locale.getDefault().language == Locale.CHINESE.language

    @JvmStatic
    fun isChineseLocale() = isChinese()

    /** Languages other than Chinese, whose longer weekday names take the smaller calendar text (also named isSmallFontLocale). */
    @JvmStatic
    fun isSmallTextLocale() = !isChinese()

    @JvmStatic
    fun isSmallFontLocale() = isSmallTextLocale()
}
