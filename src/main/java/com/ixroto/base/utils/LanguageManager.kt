/*
 * Stores the user's chosen language and country in the "prefs" SharedPreferences and applies them
 * as the JVM default locale and to a context's resource configuration. setLocale wraps a context
 * using the saved choice, or the system locale when nothing is saved. setNewLocale saves a new
 * choice and applies it. syncApplicationLocales re-applies the saved choice to the default locale
 * only.
 */
package com.ixroto.base.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.LocaleListCompat
import com.sdk.debug.LogUtils
import java.util.Locale

object LanguageManager {

    /**
     * These keys are shared by getSelectedLanguageLocale, persistLanguage and getPersistedLocale.
     */
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"
    private const val SELECTED_COUNTRY = "Locale.Helper.Selected.Country"

    /**
     * Falls back to the system locale when nothing is saved. Returns a context whose configuration
     * uses the selected locale.
     */
    fun setLocale(context: Context): Context {
        return updateResources(context, getSelectedLanguageLocale(context))
    }

    /**
     * An empty country produces a language-only locale and tag.
     */
    fun setNewLocale(context: Context, language: String, country: String = "") {
        persistLanguage(context, language, country)
        // Sets the default locale; running activities show it once they are recreated.
        applyAppCompatLocales(language, country)
        // The returned context is discarded; only the side effects on the passed context's
        // resources and on the default locale remain.
        updateResources(context, Locale(language, country))
    }

    fun syncApplicationLocales(context: Context) {
        val locale = getPersistedLocale(context)
        val language = locale.language
        val country = locale.country
        applyAppCompatLocales(language, country)
    }

    private fun applyAppCompatLocales(language: String, country: String) {
        try {
            var languageTag = language
            // Example: language "zh" with country "CN" gives the tag "zh-CN".
            if (country.isNotEmpty()) languageTag += "-$country"
            val current = LocaleListCompat.getDefault()
            // The comparison uses the whole default list. A list such as "en-US,fr-FR" differs
            // from "en-US", so the default is set again, and only the first parsed locale is used.
            if (current.toLanguageTags() != languageTag) {
                LocaleListCompat.forLanguageTags(languageTag)[0]?.let { Locale.setDefault(it) }
            }
        } catch (e: Exception) {
            LogUtils.e("applyAppCompatLocales error:${e.message}")
        }
    }

    private fun getSelectedLanguageLocale(context: Context): Locale {
        val sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // Missing keys fall back to the device locale's language and country; "en" and "" only
        // cover a null from getString.
        val language = sharedPreferences.getString(SELECTED_LANGUAGE, getSystemLocale().language) ?: "en"
        val country = sharedPreferences.getString(SELECTED_COUNTRY, getSystemLocale().country) ?: ""
        return if (country.isNotEmpty()) {
            Locale(language, country)
        } else {
            Locale(language)
        }
    }

    private fun persistLanguage(context: Context, language: String, country: String) {
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString(SELECTED_LANGUAGE, language)
            .putString(SELECTED_COUNTRY, country)
            .apply()
    }

    /**
     * Updates the passed context's resources in place and also returns a new context built from
     * the same configuration.
     */
    private fun updateResources(context: Context, locale: Locale): Context {
        // Sets the JVM default locale and applies it to the context's resources and configuration.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }

    private fun getSystemLocale(): Locale {
        // Reads the first entry of the device locale list, independent of any per-app override.
        return Resources.getSystem().configuration.locales[0]
    }

    /**
     * Unlike getSelectedLanguageLocale, this falls back to the context's current configuration
     * when no language is saved, not to the system locale.
     */
    fun getPersistedLocale(context: Context): Locale {
        val sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        val language = sharedPreferences.getString(SELECTED_LANGUAGE, null)
        val country = sharedPreferences.getString(SELECTED_COUNTRY, null)
        return if (language != null) {
            if (country != null && country.isNotEmpty()) {
                Locale(language, country)
            } else {
                Locale(language)
            }
        } else {
            context.resources.configuration.locales[0] // 默认返回当前配置的语言
        }
    }
}
