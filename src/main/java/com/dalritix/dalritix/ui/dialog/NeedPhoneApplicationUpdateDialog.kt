/*
 * Dialog asking the user to update the phone app. Confirming sends a store-listing intent to the
 * paired phone and closes; cancelling only closes.
 */
package com.dalritix.dalritix.ui.dialog

import android.content.Intent
import android.net.Uri
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ui.common.BaseDialogActivity

class NeedPhoneApplicationUpdateDialog : BaseDialogActivity() {

    override fun setContent() {
        viewDataBinding.tvContent.apply {
            setText(R.string.need_phone_application_update_dialog_content)
        }
    }

    override fun setPositiveButton() {
        viewDataBinding.tvPositive.apply {
            text = getString(R.string.need_phone_application_update_dialog_positive_button)
            setOnClickListener {
                // The categories and market URI let the phone resolve this intent to a store app;
                // the watch only builds it and never starts it locally.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    data = Uri.parse("market://details?id=com.dalritix.dalritix")
                }

                // startRemoteActivity returns a future that is not awaited, so finish runs before
                // the phone reports whether the launch worked.
                RemoteActivityHelper(this@NeedPhoneApplicationUpdateDialog)
                    .startRemoteActivity(intent)

                finish()
            }
        }
    }

    override fun setNegativeButton() {
        viewDataBinding.tvNegative.apply {
            text = getString(R.string.cancel)
            setOnClickListener {
                finish()
            }
        }
    }
}
