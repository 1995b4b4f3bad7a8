package com.belsato.own.app

import android.app.Application

/**
 * The older version's Application. [now] gives the running instance; [first] marks the first main
 * screen after start.
 */
class App : Application() {
    var first = false
    var canShowHostInterAd = true

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun now(): App = instance
    }
}
