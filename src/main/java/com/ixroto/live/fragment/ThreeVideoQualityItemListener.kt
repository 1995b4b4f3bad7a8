/*
 * Handles a pick from the video quality popup. It saves the previous quality, maps the menu
 * position through LiveStreamResolutionPolicy, and then sets nowVideoQuality and the view model's
 * stream resolution. Ultra HD returns early, devices with AI HD go through the AI display and
 * fallback logic, and other devices map the position directly. Every branch that changes quality
 * updates both quality labels, dismisses the popup and restarts the live stream.
 * nowVideoResolution is set before startLive.
 */
package com.ixroto.live.fragment

import com.belsato.cloudbirds.res.R
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.base.view.popup.PopupMenu.Menu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.LiveStreamResolutionPolicy.QUALITY_ULTRA

import ppcs.sdk.cmd.CMD

/** Listener that dispatches video quality selection changes to the fragment. */
internal class ThreeVideoQualityItemListener(
	private val supportsAiHd: Boolean,
	private val fragment: ThreeLiveFragment,
	private val popupMenu: PopupMenu,
	private val menuList: ArrayList<Menu>
) : PopupMenu.OnItemListener {
	override fun onItem(position: Int, menu: Menu?) {
		// While super-resolution cannot be used, an AI HD device ignores the pick, and the quality
		// and stream stay unchanged.
		if (supportsAiHd && !fragment.viewMode.canUseLiveSuperResolution) {
			popupMenu.dismiss()
			return
		}
		// This must run before nowVideoQuality is overwritten, because the AI clearing and the
		// fallback below read it.
		fragment.lastVideoQuality = fragment.nowVideoQuality
		// Map the selected position to the legacy menu position, taking the Ultra HD item into account
		val menuPos = LiveStreamResolutionPolicy.legacyMenuPosition(
			position = position,
			ultraMenuIndex = menuList.indexOfFirst {
				// With no Ultra HD item this is -1, and that value is passed to the policy as it
				// is.
				it.text == fragment.getString(R.string.ultra_hd)
			}
		)
		var qua = menu!!.text
		// The Ultra choice skips all AI handling and returns after restarting the stream itself.
		if (fragment.viewMode.supportsUltraStream && menu!!.text == fragment.getString(R.string.ultra_hd)) {
			fragment.nowVideoQuality = QUALITY_ULTRA
			fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_ULTRA
			fragment.binding.iDevInfo.tvVideoQuality.text = qua
			fragment.binding.iHpMenu.tvHpVideoQuality.text = qua
			popupMenu.dismiss()
			fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
			fragment.viewMode.startLive()

			return
		}
		if (supportsAiHd) {
			// The AI display is cleared unless the stream is 960/480 and the move stays clear of
			// position 2; for example, with is960Or480 true, last 1 and menuPos 0, the AI stays
			// on.
			if (fragment.is960Or480 && (fragment.lastVideoQuality == 2 || menuPos == 2) || !fragment.is960Or480) {
//       Clear the AI display of the three panels
				fragment.binding.videoPanelOne.setUseAiNoAnim(false)
				fragment.binding.videoPanelTwo.setUseAiNoAnim(false)
				fragment.binding.videoPanelThree.setUseAiNoAnim(false)
				fragment.binding.videoPanelOne.useAi(false)
				fragment.binding.videoPanelTwo.useAi(false)
				fragment.binding.videoPanelThree.useAi(false)
			}
			when (menuPos) {
				// Positions 0 and 1 both use the high stream; 0 becomes quality 3 and 1 becomes
				// quality 1.
				0, 1 -> {
					fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
					fragment.nowVideoQuality =
						if (menuPos == 0) 3 else 1 //3: AI HD, 1: HD, 2: SD
				}

				else -> {
					fragment.nowVideoQuality = 2
					fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
				}
			}
			if (menuPos == 0) {
				// When the hint is flagged, AI HD is refused: the previous quality is restored and
				// its label and stream resolution are derived again.
				if (fragment.isAiServiceHint) {
					// AI service cannot be used: open the AI alarm page and fall back to the previous quality
					WebViewUtil.gotoByAiAlarm(
						fragment.requireContext(),
						fragment.viewMode.deviceInfo,
						"CQ6"
					)
					fragment.nowVideoQuality = fragment.lastVideoQuality
					// A previous quality other than 1, 2 or Ultra keeps the selected item's text
					// as the label.
					qua = when (fragment.nowVideoQuality) {
						1 -> fragment.getString(R.string.hd)
						2 -> fragment.getString(R.string.sd)
						QUALITY_ULTRA -> fragment.getString(R.string.ultra_hd)
						else -> qua
					}
					val res: CMD.IOCTRL_LIVE.StreamResolution =
						LiveStreamResolutionPolicy.streamResolutionForQuality(fragment.nowVideoQuality)
					fragment.viewMode.streamResolution = res

					PointUtil.appPoint(
						fragment.viewMode.deviceInfo,
						"bj1",
						"A11",
						"CQ6",
						"2"
					)
				} else if (fragment.lastVideoQuality == 1) {
					// Switching from HD to AI HD: enable AI on all panels without animation
					fragment.binding.videoPanelOne.setUseAiNoAnim(true)
					// This is reached only when moving from HD to AI HD, which gives the
					// no-animation switch and the same points as the SDK callback.
					fragment.binding.videoPanelTwo.setUseAiNoAnim(true)
					fragment.binding.videoPanelThree.setUseAiNoAnim(true)
					fragment.binding.videoPanelOne.useAi(true)
					fragment.binding.videoPanelTwo.useAi(true)
					fragment.binding.videoPanelThree.useAi(true)
					PointUtil.appPoint(
						fragment.viewMode.deviceInfo,
						"a3",
						"S3",
						"Q111",
						"2"
					)
//                                Use point
					PointUtil.appPoint(
						fragment.viewMode.deviceInfo,
						"a3",
						"S3",
						"Q114",
						"2",
						isAiFix = "1",
						state = "1"
					)
				}
			}
		} else {
			// Without AI HD, position 0 is high and anything else is middle; the quality is
			// menuPos + 1, so 0 gives 1 and 1 gives 2.
			if (menuPos == 0) {
				fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
			} else {
				fragment.viewMode.streamResolution = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
			}
			fragment.nowVideoQuality = menuPos + 1
		}

		fragment.binding.iDevInfo.tvVideoQuality.text = qua
		fragment.binding.iHpMenu.tvHpVideoQuality.text = qua

		popupMenu.dismiss()
		// The view model needs the new quality before startLive restarts the stream.
		fragment.viewMode.nowVideoResolution = fragment.nowVideoQuality
		fragment.viewMode.startLive()
	}
}
