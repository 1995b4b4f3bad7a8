/*
 * Opens the event detail screen for a device and copies its launch extras into EventViewModel
 * before EventDetailsFragment is shown. startEmergencyEventActivity packs the device, message
 * date, event id, card type and event list into the intent, and onDate reads them back through
 * lazy properties. A JSON "eventsData" extra, when present, supplies the event id, message date
 * and source type. The separate extras are used only when it is absent. The view model is obtained
 * through ViewModelProvider with this activity as owner.
 */
package com.ixroto.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsEmergencyEventActivityBinding
import com.google.gson.Gson
import com.ixroto.base.BaseActivity
import com.ixroto.base.bean.Events
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.safeToInt
import com.ixroto.news.fragment.EventDetailsFragment
import com.ixroto.news.viewmodel.EventViewModel
import com.sdk.debug.LogUtils

class EmergencyEventActivity : BaseActivity<NewsEmergencyEventActivityBinding>() {
    companion object {
        /**
         * eventsList defaults to an empty string, so that extra is always present when launched
         * through this method.
         */
        fun startEmergencyEventActivity(
            activity: Activity,
            deviceInfo: DeviceInfo,
            msgDate: String,
            eventId: String,
            cardType: String,
            eventsList: String = "",
        ) {
            val intent = Intent(activity, EmergencyEventActivity::class.java)
            intent.putExtra("deviceInfo", deviceInfo)
            intent.putExtra("msgDate", msgDate)
            intent.putExtra("eventId", eventId)
            intent.putExtra("cardType", cardType)
            intent.putExtra("eventsList", eventsList)
            activity.startActivity(intent)
        }
    }

    /**
     * Read with getParcelableExtra, so DeviceInfo travels as a Parcelable.
     */
    private val deviceInfo: DeviceInfo? by lazy { intent.getParcelableExtra("deviceInfo") }

    private val eventsData: String? by lazy { intent.getStringExtra("eventsData") }
    private val eventsList: String? by lazy { intent.getStringExtra("eventsList") }
    private val msgDate: String? by lazy { intent.getStringExtra("msgDate") }
    private val eventId: String? by lazy { intent.getStringExtra("eventId") }
    private val cardType: String? by lazy { intent.getStringExtra("cardType") }
    private val viewModel by lazy {
        ViewModelProvider(this)[EventViewModel::class.java]
    }

    private val eventDetailsFragment: EventDetailsFragment by lazy {
        EventDetailsFragment()
    }

    override fun getViewBind(): NewsEmergencyEventActivityBinding {
        return NewsEmergencyEventActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        deviceInfo?.let {
            viewModel.deviceInfo = it
        }
        // The run branch below executes only when eventsData is null, because apply returns its
        // non-null receiver.
        eventsData?.apply {
            // Gson yields null for an empty string, in which case nothing is set from this branch.
            val events: Events? = Gson().fromJson(this, Events::class.java)
            if (events != null) {
                events.eventId?.let {
                    viewModel.eventId = it
                }
                events.msgDate?.let {
                    viewModel.msgDate = it
                }
                // A riskLevel of exactly "none" sets comeType 1; any other value, including null,
                // sets 0.
                if (events.riskLevel == "none") {
                    viewModel.comeType = 1
                } else {
                    viewModel.comeType = 0
                }
            }

        } ?: run {
            eventId?.let {
                viewModel.eventId = it
            }
            msgDate?.let {
                viewModel.msgDate = it
            }
            cardType?.let {
                // In this branch the card type text becomes comeType through safeToInt.
                viewModel.comeType = it.safeToInt()
            }
        }
        // Applied after either branch, so the event list is set whichever source supplied the
        // other values.
        eventsList?.let {
            LogUtils.e("eventsList:$it")
            viewModel.eventsList = it
        }

    }

    override fun onViewBing() {
        // Called after the binding is set, so the container view exists when the fragment is
        // shown.
        showFragment(eventDetailsFragment, R.id.fl_fragment_container)

    }
}
