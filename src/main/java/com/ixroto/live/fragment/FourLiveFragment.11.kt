package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.LanguageUtil

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    /**
     * Must be assigned before either method runs; launching while unassigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    private fun showRecordAudioDialog() {
        // The busy check comes first, so a busy line shows neither the explanation dialog nor the
        // system prompt.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, an explanation dialog comes before the system prompt;
            // confirming calls checkRecordPermission and cancelling does nothing.
            showConfirmDialog(
                if (!LanguageUtil.isLangChinese()) {
                    getString(R.string.request_record_audio_permission_content)
                } else {
                    "\u7528\u9014\uff1a \u4e0e\u6444\u50cf\u673a\u8fdb\u884c\u8bed\u97f3\u5bf9\u8bb2\u3001\u89c6\u9891\u901a\u8bdd\n\u64cd\u4f5c\u6307\u5f15\uff1a\u70b9\u51fb\u201c\u7acb\u5373\u5f00\u542f\u5728\u7cfb\u7edf\u5f39\u7a97\u4e2d\u9009\u62e9\u201c\u4ec5\u5728\u4f7f\u7528\u4e2d\u5141\u8bb8\u540e\u7eed\u53ef\u5728\u624b\u673a\u8bbe\u7f6e\u4e2d\u7ba1\u7406\u6b64\u6743\u9650"
                },
                { checkRecordPermission() },
                {

                },
                negative = getString(R.string.cancel),
                positive = getString(R.string.start_now),
                positiveBgColor = R.color.color_424F5C,
                title = if (!LanguageUtil.isLangChinese()) {
                    getString(R.string.request_record_audio_permission_title)
                } else {
                    "\u5f00\u542f\u9ea6\u514b\u98ce\u6743\u9650"
                },
                isPermission = true,
            )
        } else {
           checkRecordPermission()
        }
    }

    /**
     * 检查录制权限,然后再申请录制权限
     */
    private fun checkRecordPermission() {
        // Checked again because the dialog's confirm button also calls this, and the line may have
        // become busy meanwhile.
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        // A grant made while the dialog was open goes straight to recording.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        }else{
            startRecord()
        }
    }
}
