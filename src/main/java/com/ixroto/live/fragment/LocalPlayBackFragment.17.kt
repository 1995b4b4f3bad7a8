package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import java.time.LocalDate

// Restores the LTE stop UI and parses saved or argument playback day times, falling back when they are invalid.
class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    private var isLTEStopIntercepted = false
    override fun isRegisterEvent(): Boolean {
        return true
    }

    private fun restoreLTEStopUiIfNeeded() {
        // This resets the UI only while no LTE stop is intercepted and the placeholder still shows
        // the traffic-exhausted message.
        if (!isLTEStopIntercepted &&
            binding.iSdNoPlaybackRecord.tvMsg.getText() == getString(R.string.traffic_exhausted_tip)
        ) {
            binding.llErrorLayout.setVisibility(View.GONE)
            binding.iSdNoPlaybackRecord.root.setVisibility(View.GONE)
            binding.flTimeBarLayout.setVisibility(View.VISIBLE)
        }
    }

    private fun localPlaybackDateOrFallback(day: String?, fallbackDate: LocalDate): LocalDate {
        // Only the first 10 characters, the ISO date part, are parsed. Shorter or non-ISO text
        // throws and yields the fallback.
        val dayKey = day.orEmpty().take(10)
        return runCatching { LocalDate.parse(dayKey) }.getOrElse { fallbackDate }
    }

    private fun localPlaybackDayTimeOrNow(savedTime: String?, currentTime: String?): String? {
        val dayKey = savedTime.orEmpty().take(10)
        val date = runCatching { LocalDate.parse(dayKey) }.getOrNull() ?: return currentTime
        return when {
            // A bare ISO date of exactly 10 characters gets midnight appended, so "yyyy-MM-dd"
            // becomes "yyyy-MM-dd 00:00:00". Longer values are kept as given.
            savedTime?.length == 10 -> "$date 00:00:00"
            savedTime == null -> ""
            else -> savedTime
        }
    }

    private fun restoreLocalPlaybackDayTime(
        restoredTime: String?,
        originalTime: String?,
        currentTime: String?,
    ): String? {
        // Passing "" as the fallback makes an unparsable restored time come back empty, so the
        // check below falls through to the original time.
        val selectedTime = localPlaybackDayTimeOrNow(restoredTime, "")
        if (selectedTime.orEmpty().isNotEmpty()) return selectedTime
        return localPlaybackDayTimeOrNow(originalTime, currentTime)
    }
}
