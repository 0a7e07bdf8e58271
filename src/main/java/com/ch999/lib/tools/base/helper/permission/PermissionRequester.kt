/*
 * Wraps the app's permission requester for one Android permission: request() asks for it, and the
 * boolean result runs exactly one of the two callbacks, granted or denied.
 */
package com.ch999.lib.tools.base.helper.permission

import androidx.activity.ComponentActivity

/**
 * Asks for one Android permission, through the app's permission requester.
 */
class PermissionRequester(
    activity: ComponentActivity,
    private val androidPermission: String,
    private val onPermissionDenied: () -> Unit,
    private val onPermissionGranted: () -> Unit
) {
    private val requester = com.ch999.baseres.permission.PermissionRequester(activity)

    fun request() {
        requester.request(androidPermission) { granted -> if (granted) onPermissionGranted() else onPermissionDenied() }
    }
}
