/*
 * Hosts one MessagePlayFragment that does the playing, passing it the extras this activity was
 * started with. The starter writes the extras, the lazy properties read them, onDate copies them
 * under the same keys into a Bundle set as the fragment's arguments, and onViewBing shows the
 * fragment in its container. The starter sets neither isPush nor pushNotify, so when it is used
 * they read as false and null.
 */
package com.ixroto.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.news.fragment.MessagePlayFragment

class MessagePlayActivity : BaseActivity<NewsMessagePlayActivityBinding>() {

    private val currentDeviceInfo by lazy {
        intent.getParcelableExtra<DeviceInfo>("deviceInfo")
    }

    private val messageDetail by lazy {
        // Throws if the intent has no "messageDetail".
        intent.getSerializableExtra("messageDetail") as MessageDetail
    }

    private val isPush by lazy {
        intent.getBooleanExtra("isPush", false)
    }

    private val fromType by lazy {
        // Defaults to 0, the FROM_DEVICE_LIVE value, when the extra is missing.
        intent?.getIntExtra("fromType", 0) ?: 0
    }

    private val pushNotify by lazy {
        intent.getParcelableExtra<PushNotify>("pushNotify")
    }

    private val nowSelectDayIntent by lazy {
        intent.getStringExtra("nowSelectDay")
    }

    /**
     * A single fragment instance per activity, created on first use in onDate.
     */
    private val messagePlayFragment by lazy {
        MessagePlayFragment()
    }

    private val searchMessageDetail by lazy {
        intent.getStringExtra("searchMessageDetail")
    }


    override fun getViewBind(): NewsMessagePlayActivityBinding {
        return NewsMessagePlayActivityBinding.inflate(layoutInflater)
    }

    /**
     * Extras that are missing go into the bundle as null or the defaults above.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        val bundle = Bundle()
        bundle.putParcelable("deviceInfo", currentDeviceInfo)
        bundle.putSerializable("messageDetail", messageDetail)
        bundle.putBoolean("isPush", isPush)
        bundle.putInt("fromType", fromType)
        bundle.putParcelable("pushNotify", pushNotify)
        bundle.putString("nowSelectDay", nowSelectDayIntent)
        bundle.putString("searchMessageDetail", searchMessageDetail)
        messagePlayFragment.arguments = bundle
    }

    override fun onViewBing() {
        showFragment(messagePlayFragment, R.id.fl_fragment_container)
    }

    override fun canShowAd(): Boolean {
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }

    companion object {
        /**
         * Values for fromType telling the fragment where playback was opened from.
         */
        const val FROM_DEVICE_LIVE = 0
        const val FROM_DEVICE_NEWS = 1
        const val FROM_DEVICE_NEWS_SECOND = 2

        fun startMessagePlayActivity(
            activity: Activity,
            deviceInfo: DeviceInfo,
            messageDetail: MessageDetail,
            nowSelectDay: String,
            fromType: Int,
            searchMessageDetail: String? = null
        ) {
            val intent = Intent(activity, MessagePlayActivity::class.java)
            intent.putExtra("deviceInfo", deviceInfo)
            intent.putExtra("messageDetail", messageDetail)
            intent.putExtra("nowSelectDay", nowSelectDay)
            intent.putExtra("fromType", fromType)
            // Written even when null, in which case the fragment receives a null string.
            intent.putExtra("searchMessageDetail", searchMessageDetail)
            activity.startActivity(intent)
        }
    }
}
