/*
 * Base bottom-sheet dialog fragment that inflates a shared wrapper layout and, once the view is
 * created, opens the sheet fully expanded with the collapsed state skipped. It makes the sheet
 * background transparent each time the dialog shows, then places the subclass layout inside the
 * wrapper's content container. The binding lives only between onCreateView and onDestroyView.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerBottomSheetBinding
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

/**
 * Subclasses supply their content through layoutResId, which is inflated into the shared
 * container in onViewCreated.
 */
abstract class ShoppingLiveViewerBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading bottomSheetBinding outside
     * that window throws a NullPointerException through the !! operator.
     */
    private var _binding: LayoutShoppingLiveViewerBottomSheetBinding? = null
    protected val bottomSheetBinding: LayoutShoppingLiveViewerBottomSheetBinding get() = _binding!!

    abstract val layoutResId: Int

    /**
     * Dismisses even after state has been saved; any throwable raised is logged and swallowed
     * rather than passed to the caller.
     */
    fun hide() {
        try {
            dismissAllowingStateLoss()
        } catch (cause: Throwable) {
            ShoppingLiveViewerLogger.logError(TAG, "ShoppingLiveViewerBottomSheetFragment > hide() ==> ${cause.message}", cause)
        }
    }

    override fun getTheme(): Int = com.navercorp.android.selective.livecommerceviewer.R.style.ShoppingLiveViewerBottomSheet

    /**
     * Final so subclasses cannot replace the wrapper; their content arrives only through
     * layoutResId.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = LayoutShoppingLiveViewerBottomSheetBinding.inflate(inflater, container, false)
        return bottomSheetBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomSheet()
    }

    private fun setupBottomSheet() {
        dialog?.run {
            // A dialog holds a single show listener, so this replaces any set earlier on the same
            // dialog.
            setOnShowListener { setSheetBackgroundTransparent(this) }
            (this as? BottomSheetDialog)?.run {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
        _binding?.layoutContent?.run {
            // Emptied before adding so the container holds only the subclass layout.
            removeAllViews()
            // Inflated with attachToRoot false so the container's layout params are applied, then
            // attached explicitly by addView.
            val content = LayoutInflater.from(context).inflate(layoutResId, this, false)
            addView(content)
        }
    }

    private fun setSheetBackgroundTransparent(dialog: Dialog) {
        // Uses the Material library's design_bottom_sheet id, hence the material R import; if no
        // such view is found nothing changes.
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.run {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerBottomSheetFragment"
    }
}
