/*
 * Settings screen for a device identified by the "did" argument, which must be present because
 * onViewCreated dereferences arguments with !!. It restores three stored choices: a global
 * small/big image style, and per-device mirror and flip flags whose Prefs keys are the base name
 * plus DID. Tapping the small or big row swaps the two check icons, saves 1 or 0 and posts
 * Opera.CameraStyle on EventBus2 so other listeners can react. The two checkboxes save their state
 * on change. Back and toolbar navigation finish the activity.
 */
package com.belsato.cloudbirds.fm.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.Prefs
import org.jetbrains.anko.imageResource

/**
 * 设置Fragment
 */
class SettingFM : BaseFM() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fm_setting, container, false)

    var DID: String? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing "did" leaves DID null, and the keys then become the base name followed by
        // "null", e.g. "appismirrornull".
        DID = arguments!!.getString("did")
        view.fmSettingBar.setNavigationOnClickListener { _mActivity.finish() }
        // Restored before the listeners below are attached, so setting the checkboxes here does
        // not write Prefs again.
        onStyle(Prefs.getInt("appisbigimage", 0) == 1)
        onHorizontal(Prefs.getInt("appismirror" + DID, 0) == 1)
        onVertical(Prefs.getInt("appisflp" + DID, 0) == 1)

        view.fmSettingSmall.setOnClickListener {
            onStyle(false)
            Prefs.putInt("appisbigimage", 0)
            EventBus2.getDefault(_mActivity).post(Opera.CameraStyle(false))
        }
        view.fmSettingBig.setOnClickListener {
            onStyle(true)
            Prefs.putInt("appisbigimage", 1)
            EventBus2.getDefault(_mActivity).post(Opera.CameraStyle(true))
        }
        view.fmSettingHorizontalChoose.setOnCheckedChangeListener { _, isChecked ->
            Prefs.putInt("appismirror" + DID, if (isChecked) 1 else 0)
        }
        view.fmSettingVerticalChoose.setOnCheckedChangeListener { _, isChecked -> Prefs.putInt("appisflp" + DID, if (isChecked) 1 else 0) }
    }

    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish();
        return true
    }

    /**
     * Marks the chosen style: true shows the big option chosen and the small one unchosen, false
     * the reverse; nothing happens when view is null.
     */
    private fun onStyle(b: Boolean) {
        if (b) {
            view?.fmSettingSmallChoose?.run {
                imageResource = R.mipmap.default_flat_unchoose
            }
            view?.fmSettingBigChoose?.run {
                imageResource = R.mipmap.default_flat_choose
            }
        } else {
            view?.fmSettingSmallChoose?.run {
                imageResource = R.mipmap.default_flat_choose
            }
            view?.fmSettingBigChoose?.run {
                imageResource = R.mipmap.default_flat_unchoose
            }
        }
    }

    private fun onHorizontal(b: Boolean) {
        view?.fmSettingHorizontalChoose?.isChecked = b
    }

    private fun onVertical(b: Boolean) {
        view?.fmSettingVerticalChoose?.isChecked = b
    }

    companion object {
        fun newInstance(bundle: Bundle) = SettingFM().apply { arguments = bundle }
    }
}

private val android.view.View.fmSettingBar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.fmSettingBar)
private val android.view.View.fmSettingBig get() = findViewById<android.view.View>(R.id.fmSettingBig)
private val android.view.View.fmSettingBigChoose get() = findViewById<android.widget.ImageView>(R.id.fmSettingBigChoose)
private val android.view.View.fmSettingHorizontalChoose get() = findViewById<android.widget.CheckBox>(R.id.fmSettingHorizontalChoose)
private val android.view.View.fmSettingSmall get() = findViewById<android.view.View>(R.id.fmSettingSmall)
private val android.view.View.fmSettingSmallChoose get() = findViewById<android.widget.ImageView>(R.id.fmSettingSmallChoose)
private val android.view.View.fmSettingVerticalChoose get() = findViewById<android.widget.CheckBox>(R.id.fmSettingVerticalChoose)
