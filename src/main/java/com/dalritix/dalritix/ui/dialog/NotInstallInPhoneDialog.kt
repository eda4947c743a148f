/*
 * Dialog telling the user to install the app on the phone, with a single OK button that sends the
 * store-listing intent to the paired phone and closes.
 */
package com.dalritix.dalritix.ui.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ui.common.BaseDialogActivity

class NotInstallInPhoneDialog : BaseDialogActivity() {

    override fun setContent() {
        viewDataBinding.tvContent.apply {
            setText(R.string.alert_install_app)
        }
    }

    override fun setPositiveButton() {
        viewDataBinding.tvPositive.apply {
            text = getString(R.string.ok)
            setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    data = Uri.parse("market://details?id=com.dalritix.dalritix")
                }

                // The returned future is ignored, so the dialog closes whether or not the phone
                // opens the listing.
                RemoteActivityHelper(this@NotInstallInPhoneDialog).startRemoteActivity(intent)

                finish()
            }
        }
    }

    override fun setNegativeButton() {
        viewDataBinding.tvNegative.apply {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the shared
            // layout.
            visibility = View.GONE
        }
    }
}
