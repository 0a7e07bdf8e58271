package com.ch999.lib.tools.base.helper.permission

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for one Android permission; made before the activity is created.
 */
class PermissionRequester(
    activity: ComponentActivity,
    private val androidPermission: String,
    onPermissionDenied: () -> Unit,
    onPermissionGranted: () -> Unit
) {
    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> if (granted) onPermissionGranted() else onPermissionDenied() }

    fun request() {
        launcher.launch(androidPermission)
    }
}
