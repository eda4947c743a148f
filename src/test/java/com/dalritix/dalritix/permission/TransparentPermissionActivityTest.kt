package com.dalritix.dalritix.permission

import android.Manifest
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.extensions.toArray
import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.util.TransparentActivityListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The permission screen as PermissionBuilder starts it: it asks the system and hands the outcome
// to the waiting listener, once, then closes.
@RunWith(RobolectricTestRunner::class)
class TransparentPermissionActivityTest {

    @Test
    fun asksTheSystemAndHandsTheOutcomeOn() {
        val results = mutableListOf<PermissionResult>()
        TransparentActivityListener.initListener { results.add(it) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransparentPermissionActivity::class.java)
            .putExtra("EXTRA_PERMISSIONS", arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
        val activity = Robolectric.buildActivity(TransparentPermissionActivity::class.java, intent).setup().get()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())

        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        // The other one is refused, and may still be asked again, so no settings offer: the outcome goes on.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0, -1))

        assertEquals(listOf(PermissionResult(request.requestedPermissions.toList(), listOf(Manifest.permission.CAMERA), listOf(Manifest.permission.RECORD_AUDIO))), results)
        assertTrue(activity.isFinishing)
        assertTrue(!TransparentActivityListener.isInitListener())
    }

    @Test
    fun aListTurnsIntoAnArrayOfItsOwnItems() {
        // The builder keeps its permissions with toArray, which serves lists of other items as well.
        assertEquals(listOf(1, 2), listOf(1, 2).toArray().toList())
    }
}
