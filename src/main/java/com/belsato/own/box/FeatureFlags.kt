package com.belsato.own.box

/**
 * Which edition of the older version's pictures and texts to show: the Chinese one on a device set
 * to Chinese, the English one elsewhere.
 */
object FeatureFlags {
    @JvmStatic
    fun isChina() = LocaleChecker.isChinese()

    /** Labels are shrunk where their translation runs longer than the Chinese and English ones. */
    @JvmStatic
    fun useSmallText() = java.util.Locale.getDefault().language !in setOf("zh", "en")

    /** Whether the about page shows its description: always, as the current app's about page shows its own. */
    @JvmStatic
    fun enabled() = true

    /** Whether dates written in the phone's language (String.format) come out in Latin digits, as the pages keep them. */
    @JvmStatic
    fun useDefaultDateFormat() = String.format("%d", 0) == "0"
}
