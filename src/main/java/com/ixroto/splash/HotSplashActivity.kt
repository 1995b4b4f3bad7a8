/*
 * Shows a splash screen on warm start that waits for an ad, guarded by an 8-second countdown.
 * AdLoading reports back through an AdInterface: the first success hides the layout, shows either
 * a splash ad or an interstitial, and cancels the countdown. Failure or closing the ad finishes
 * the screen. If the countdown times out while a splash load is still running outside the Google
 * flavor, the ad callback is hurried and a 1-second fallback finish is posted; otherwise the
 * screen finishes at once. onDestroy removes that fallback, releases both ad types and resets the
 * loading state.
 */
package com.ixroto.splash

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.belsato.cloudbirds.splash.databinding.SplashSplashActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.ad.AdInterface
import com.ixroto.base.ad.AdLoading
import com.ixroto.base.ad.InsertAd
import com.ixroto.base.ad.SplashAd
import com.ixroto.base.app.App
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.utils.CountTime
import com.sdk.debug.LogUtils
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt

class HotSplashActivity : BaseActivity<SplashSplashActivityBinding>(), CancelAdapt {

  /**
   * Ensures only the first onAdSuccess shows an ad; later calls, and calls after finishing has
   * begun, return early.
   */
  private var isShowAd = false


  override fun getViewBind(): SplashSplashActivityBinding {
    return SplashSplashActivityBinding.inflate(layoutInflater)
  }

  override fun onViewBing() {
    //除 API 26 外锁定竖屏
    if (Build.VERSION.SDK_INT != 26) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }

  override fun onDate(savedInstanceState: Bundle?) {
    LogUtils.e("HotSplashActivity:热启动")
    startCountTime()
    AdLoading.load(this, true, object : AdInterface {
      override fun onAdSuccess(any: Any) {
        if (isFinishing || isShowAd) {
          return
        }
        isShowAd = true
        // The payload type picks the ad form: a Boolean means an interstitial, anything else a
        // splash ad attached to the window's content root.
        if (any !is Boolean) {
          binding.llAllLayout.visibility = View.GONE
          val splashRootView: ViewGroup = findViewById<View>(android.R.id.content) as ViewGroup
          SplashAd.show(splashRootView)
        } else {
          binding.llAllLayout.visibility = View.GONE
          InsertAd.show(this@HotSplashActivity)
          // Paired with the false event posted in onAdClose.
          EventBusUtil.eventBus.post(Event.ChaPingAdDisplayState(true))
        }
        // Stops the timeout from finishing the screen while an ad is on display.
        countTime.cancel()
      }

      override fun onAdFailed() {
        // Drops the fallback that the timeout path may have posted, so finish is not triggered
        // twice.
        binding.root.removeCallbacks(hotSplashFinishRunnable)
        finishSafely()
      }

      override fun onAdClose() {
        binding.root.removeCallbacks(hotSplashFinishRunnable)
        finishSafely()
        EventBusUtil.eventBus.post(Event.ChaPingAdDisplayState(false))
      }

      override fun onAdClick() {

      }
    }, App.app.hotOnlyLoadSplashAd)

  }


  private val countTime: CountTime by lazy {
    val countTime = CountTime()
    countTime.setTime(8, 1, TimeUnit.SECONDS)
    countTime
  }


  private val hotSplashFinishRunnable = Runnable { finishSafely() }

  private fun startCountTime() {
    countTime.call(CountTime.OnCountDownCall { time: Long, unit: TimeUnit ->
      if (time == 8L) {
        //超时
        if (AdLoading.isLoadSplash && !isGoogleTag()) {
          // Example: at the tick reporting 8 with a splash load in flight, the callback is hurried
          // and the screen finishes 1000 ms later unless onAdFailed or onAdClose removes the
          // runnable first.
          SplashAd.accelerateAdCallBack()
          binding.root.postDelayed(hotSplashFinishRunnable, 1000)
        } else {
          finishSafely()
        }
      }
    })
    countTime.start()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The binding may not exist if the screen is destroyed before the view was bound.
    if (viewBingIsInit()) {
      binding.root.removeCallbacks(hotSplashFinishRunnable)
    }
    SplashAd.destroy()
    InsertAd.destroy()
    // Resets the state that the timeout check reads through AdLoading.isLoadSplash.
    AdLoading.resetLoadSplash()
    countTime.cancel()
  }

  /**
   * Left empty so the back key cannot leave the splash while an ad is pending.
   */
  override fun onPhoneBackPressed() {
    //忽略返回键
  }

  override fun canShowAd(): Boolean {
    return false
  }

  /**
   * Timeout, fallback runnable, failure and close can each call this, so the isFinishing check
   * keeps finish to a single call.
   */
  private fun finishSafely() {
    if (!isFinishing) finish()
  }

  override fun setFullScreen(): Boolean {
    return true;
  }
}
