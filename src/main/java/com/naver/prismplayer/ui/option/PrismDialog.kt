/*
 * Hosts a bottom-sheet dialog whose content and lifecycle hooks come from a PrismDialogDelegate.
 * create links the dialog and the delegate to each other. show adds the fragment only once until
 * it is dismissed, and hide and onDismiss clear the showRequested flag so the same instance can be
 * shown again. Once the view exists, the sheet is widened, made transparent and opened fully
 * expanded.
 */
package com.naver.prismplayer.ui.option

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.prismplayer.logger.Logger

open class PrismDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "PrismDialog"

        @JvmStatic
        fun create(delegate: PrismDialogDelegate): PrismDialog {
            // Links both directions before returning, so the delegate holds this dialog and the
            // dialog can call back into the delegate.
            return PrismDialog().also {
                it.delegate = delegate
                delegate.prismDialog = it
            }
        }

        @JvmStatic
        fun show(fm: FragmentManager, delegate: PrismDialogDelegate) {
            create(delegate).show(fm)
        }
    }

    /**
     * Null only for instances not made through create; every delegate call below is then skipped.
     */
    private var delegate: PrismDialogDelegate? = null

    private var showRequested = false

    fun show(fm: FragmentManager) {
        // An existing view or a pending show means the dialog is already showing, so repeated
        // calls never add a second fragment.
        if (view != null || showRequested) {
            return
        }
        // The delegate's TAG becomes the fragment tag, falling back to the companion TAG when no
        // delegate is set.
        show(fm, delegate?.TAG ?: TAG)
        showRequested = true
    }

    fun hide() {
        try {
            // Cleared before dismissing so a later show is not blocked even if the dismiss throws.
            showRequested = false
            dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.w(TAG, "hide : OptionDialog dismissAllowingStateLoss Exception", e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = super.onCreateView(inflater, container, savedInstanceState)
        delegate?.let {
            // A null view from the delegate keeps the default view returned by the superclass.
            it.onCreateView(inflater, container, savedInstanceState)?.let {
                view = it
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate?.onViewCreated(view, savedInstanceState)

        // Expand the bottom sheet fully once shown; hide if it cannot be set up.
        dialog?.setOnShowListener {
            dialog?.let {
                val layout = it.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                layout?.let { view ->
                    view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    view.setBackgroundColor(Color.TRANSPARENT)
                    BottomSheetBehavior.from(view)?.run {
                        // The peek height equals the full sheet height and skipCollapsed is set,
                        // so the sheet opens expanded and does not rest half open.
                        peekHeight = view.height
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            } ?: hide()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change closes the dialog; it is not rebuilt here, so callers must
        // show it again.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reset here as well, so a dialog closed by the user or by the system can be shown again.
        showRequested = false
        delegate?.onDismiss()
    }
}
