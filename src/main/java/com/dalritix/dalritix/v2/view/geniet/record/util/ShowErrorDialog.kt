/*
 * Shows an ErrorDialog with retry and cancel labels, bound to this activity. Retry runs
 * positiveListener. Cancel closes the dialog and finishes the activity. An observer also dismisses
 * the dialog when the activity is destroyed.
 */
package com.dalritix.dalritix.v2.view.geniet.record.util

import androidx.fragment.app.FragmentActivity
import com.dalritix.dalritix.R

fun FragmentActivity.showErrorDialog(
    errorCode: Int,
    positiveListener: (() -> Unit)? = null
) {
    ErrorDialog
        .getInstance(
            errorCode = errorCode,
            okButtonText = getString(R.string.retry),
            cancelButtonText = getString(R.string.cancel)
        )
        .also {
            it.setOkListener {
                positiveListener?.invoke()
            }
            it.setCancelListener {
                it.dismissAllowingStateLoss()
                finish()
            }
            // Back presses and outside taps cannot close the dialog. Only the buttons or the
            // activity's destruction end it.
            it.isCancelable = false
            // commitAllowingStateLoss still works after the activity has saved its state, where
            // commit would throw.
            supportFragmentManager
                .beginTransaction()
                .add(it, ErrorDialog.ERROR_DIALOG)
                .commitAllowingStateLoss()
        }.also {
            val lifecycleObserver = GenietLifecycleObserver().apply {
                setDestroyListener {
                    it.dismissAllowingStateLoss()
                }
            }
            lifecycle.addObserver(lifecycleObserver)
        }
}
