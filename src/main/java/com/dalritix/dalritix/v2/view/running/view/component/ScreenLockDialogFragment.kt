/*
 * Shows a full-screen lock dialog on a transparent background that is closed by the lock button's
 * very long click handler, then reports the close to an OnDismissListener. The listener comes
 * through the public constructor. The nested Factory rebuilds the fragment with that same listener
 * when asked for this class name, and passes other names to the default FragmentFactory. A touch
 * that starts on the button only shows a toast message.
 */
package com.dalritix.dalritix.v2.view.running.view.component

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogScreenLockBinding
import com.dalritix.dalritix.extensions.OnVeryLongClickListener
import com.dalritix.dalritix.extensions.setOnVeryLongClickListener
import com.dalritix.dalritix.extensions.toToast

class ScreenLockDialogFragment : BaseViewBindingDialogFragment<DialogScreenLockBinding>, OnVeryLongClickListener {

    /**
     * Null when the fragment comes from the private constructor, in which case onDismiss notifies
     * no one.
     */
    private var dismissListener: OnDismissListener? = null

    private constructor() : super()

    constructor(dismissListener: OnDismissListener) : super() {
        this.dismissListener = dismissListener
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogScreenLockBinding {
        return DialogScreenLockBinding.inflate(layoutInflater)
    }

    override fun DialogScreenLockBinding.onCreateView(view: View) {
        // 1000L is passed with this fragment as the callback, so onTouchStart and onTouch below
        // receive the lock button's events.
        fabLock.setOnVeryLongClickListener(1000L, this@ScreenLockDialogFragment)
    }

    override fun setLayoutFullScreen() {
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onTouchStart(v: View) {
        DalriTixApp.string(R.string.running_crew_lock_disable_support_message).toToast(context)
    }

    /**
     * Dismisses only when the event comes from fabLock; other view ids are ignored.
     */
    override fun onTouch(v: View) {
        when (v.id) {
            R.id.fabLock -> {
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onLockDialogDismiss()
    }

    class Factory(private val dismissListener: OnDismissListener) : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            return when (className) {
                ScreenLockDialogFragment::class.java.name -> ScreenLockDialogFragment(dismissListener)
                else -> super.instantiate(classLoader, className)
            }
        }
    }

    interface OnDismissListener {
        fun onLockDialogDismiss()
    }
}
