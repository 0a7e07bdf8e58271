/*
 * Microphone test screen that hands its view binding to RecorderDetectHelper, which runs the
 * recording UI and back handling. The helper gets requestPermission as a callback, so it chooses
 * when RECORD_AUDIO is asked for. Through PermissionRequester, a grant calls back into the helper
 * to start recording, and a denial shows a message pointing to the settings.
 */
package com.ch999.lib.tools.function.recorder.view

import android.Manifest
import android.view.LayoutInflater
import tracking.ScreenTrackable
import com.ch999.lib.tools.base.BaseViewBindingActivity
import com.ch999.lib.tools.base.helper.permission.PermissionRequester
import com.ch999.lib.tools.function.databinding.ActivityRecorderDetectBinding
import com.ch999.lib.tools.function.recorder.helper.RecorderDetectHelper
import router.RouterPath

@RouterPath("app/native/tools/function/microphone")
class RecorderDetectActivity : BaseViewBindingActivity<ActivityRecorderDetectBinding>(), ScreenTrackable {

    /**
     * 定义屏幕的唯一标识
     */
    override val screenUrl: String = "app/native/tools/function/microphone"

    /**
     * Lazy, so the binding is not read while the activity is being constructed; it is first
     * read at initView or a permission callback.
     */
    private val recorderDetectHelper: RecorderDetectHelper by lazy {
        RecorderDetectHelper(
            this,
            getBinding(),
            ::requestPermission
        )
    }

    /**
     * Built eagerly with the activity, unlike the lazy helper, so it exists whenever the helper
     * first calls requestPermission.
     */
    private val permissionRequester = PermissionRequester(
        activity = this,
        androidPermission = Manifest.permission.RECORD_AUDIO,
        onPermissionDenied = { showPermissionDenied() },
        onPermissionGranted = { onPermissionGranted() }
    )

    /**
     * Passed to the helper as a function reference and only reached through it.
     */
    private fun requestPermission() {
        permissionRequester.request()
    }

    private fun showPermissionDenied() {
        showMessage("请前往设置-系统权限管理中打开录音权限")
    }


    /**
     * This is the only place in the file that starts recording, so recording begins only after the
     * permission is granted.
     */
    private fun onPermissionGranted() {
        recorderDetectHelper.startRecording()
    }

    override fun initView() {
        super.initView()
        // The first use of recorderDetectHelper here creates it, after super.initView has run.
        recorderDetectHelper.initView()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityRecorderDetectBinding {
        return ActivityRecorderDetectBinding.inflate(inflater)
    }

    override fun onBackPressed() {
        // The helper returns true when it has consumed the back press; otherwise the default back
        // behaviour runs.
        if (!recorderDetectHelper.handleBackPressed()) {
            super.onBackPressed()
        }
    }

}
