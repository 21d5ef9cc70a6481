/*
 * Requests Android runtime permissions for one Activity and routes the answer to the callbacks
 * passed with the latest request. Each public method chooses a request code and permission set,
 * and requestPermissions stores the callbacks and then either runs onGranted at once or asks the
 * system for the missing permissions. The Activity has to pass its onRequestPermissionsResult here
 * to finish the flow. Only one callback pair is held, so a newer request replaces an older one
 * still waiting.
 */
package com.jalledex.photopuzzle.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionRequester(private val activity: Activity) {
    private var grantedCallback: () -> Unit = DefaultGrantedAction
    private var rejectedCallback: () -> Unit = DefaultRejectedAction

    /**
     * An empty array fails isNotEmpty, so empty results count as rejected and reach
     * rejectedCallback.
     */
    private fun allGranted(grantResults: IntArray) = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    private fun isPermissionRequest(requestCode: Int) = requestCode == CAMERA_REQUEST || requestCode == STORAGE_REQUEST
    private fun filterMissing(permissions: Array<String>) = permissions.filter {
        ContextCompat.checkSelfPermission(activity.applicationContext, it) != PackageManager.PERMISSION_GRANTED
    }.toTypedArray()

    private fun requestPermissions(requestCode: Int, permissions: Array<String>, onGranted: () -> Unit, onRejected: () -> Unit) {
        grantedCallback = onGranted
        rejectedCallback = onRejected
        val missing = filterMissing(permissions)
        // When every permission is already held, onGranted runs right away and no prompt appears;
        // otherwise only the missing permissions are requested.
        when (missing.isEmpty()) {
            true -> onGranted()
            false -> ActivityCompat.requestPermissions(activity, missing, requestCode)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when {
            isPermissionRequest(requestCode) && allGranted(grantResults) -> grantedCallback()
            // Any other request code matches neither branch and calls nothing.
            isPermissionRequest(requestCode) -> rejectedCallback()
        }
    }

    fun requestCameraAccess(onGranted: () -> Unit, onRejected: () -> Unit) = requestPermissions(CAMERA_REQUEST, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), onGranted, onRejected)
    fun requestStorageAccess(onGranted: () -> Unit, onRejected: () -> Unit) = requestPermissions(STORAGE_REQUEST, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), onGranted, onRejected)

    private companion object {
        const val CAMERA_REQUEST = 2001
        const val STORAGE_REQUEST = 2002

        // No-op callbacks used until a request sets the real ones
        object DefaultGrantedAction : Function0<Unit> {
            override fun invoke() = Unit
        }

        object DefaultRejectedAction : Function0<Unit> {
            override fun invoke() = Unit
        }
    }
}
