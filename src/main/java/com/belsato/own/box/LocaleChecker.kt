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

    /** The phone's language as the server names it (Chinese as "ch"). */
    @JvmStatic
    fun language(): String = Locale.getDefault().language.let { if (it == Locale.CHINESE.language) "ch" else it }

    /** The register page's index of the phone's region: 0 CN, 1 HK, 2 MO, 3 TW, 4 US; -1 for another. */
    @JvmStatic
    fun regionIndex() = listOf("CN", "HK", "MO", "TW", "US").indexOf(Locale.getDefault().country)

    /** Whether the phone's region is one the register page names. */
    @JvmStatic
    fun isSupported() = regionIndex() >= 0

    /** Whether cloud services are shown: in Chinese only, as the current device list shows its cloud state. */
    @JvmStatic
    fun isCloudAvailable() = isChinese()

    /** The phone's language as the server names it ([language]). */
    @JvmStatic
    fun getLanguage() = language()

    /** Whether the title bars show icons rather than text labels: in every language but Chinese. */
    @JvmStatic
    fun useIcons() = !isChinese()
}
