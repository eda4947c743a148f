/*
 * After the keyguard is dismissed successfully, opens the held URI in the default browser and
 * passes OutLink a lambda that toasts a string resource.
 */
package com.dalritix.dalritix.v2.view.main.home

import android.app.KeyguardManager
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.util.OutLink

class HomeFragment2CallOutLinkCallback(
    private val act: FragmentActivity,
    private val uri: Uri?,
    private val fragment: HomeFragment2,
): KeyguardManager.KeyguardDismissCallback() {
    override fun onDismissSucceeded() {
        super.onDismissSucceeded()

        // The uri must be non-null here, because the !! operator throws NullPointerException on
        // null.
        OutLink.startDefaultBrowser(act, uri!!) {
            fragment.getString(R.string.search_drawer_attendance_keyguard)
                .toToast(fragment.context)
        }
    }
}
