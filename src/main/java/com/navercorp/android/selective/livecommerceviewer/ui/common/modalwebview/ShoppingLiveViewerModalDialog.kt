/*
 * Full-screen dialog that wraps any content view in an inflated coordinator container, whose
 * bottom-sheet frame is driven by a ShoppingLiveViewerModalBehavior. Each setContentView overload
 * goes through inflateContent, which builds the container, binds the behavior and wires the
 * outside-touch area. The cancelable flag is shared by the dialog, the behavior's hideable setting
 * and the outside-touch handler. Back presses first pop the content fragment's child back stack,
 * then respect the modal fragment's back block before closing.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger

internal class ShoppingLiveViewerModalDialog @JvmOverloads constructor(
    context: Context,
    @StyleRes theme: Int = 0
) : AppCompatDialog(context, theme) {

    /**
     * Its child fragments decide whether back pops a page or closes the dialog. Set through
     * setContentFragment.
     */
    private var contentFragment: Fragment? = null
    private var cancelable = true
    /**
     * Assigned only in inflateContent, so setCancelable and setBehaviorState need a content view
     * set first, or lateinit access throws.
     */
    private lateinit var mBehavior: ShoppingLiveViewerModalBehavior<FrameLayout>

    fun setContentFragment(fragment: Fragment) {
        contentFragment = fragment
    }

    override fun onBackPressed() {
        // Glide's request-manager fragment is left out of the count. For example, one page plus
        // Glide's fragment counts as 1, so the dialog closes instead of popping.
        val fragmentCount = contentFragment?.childFragmentManager?.fragments?.count {
            it !is SupportRequestManagerFragment
        } ?: 0
        val nameList = contentFragment?.childFragmentManager?.fragments?.map { fragment ->
            fragment.javaClass.simpleName
        }
        Logger.log(TAG, "fragmentCount=${fragmentCount}, nameList=${nameList}")
        if (fragmentCount > 1) {
            contentFragment?.childFragmentManager?.popBackStack()
        } else {
            // With one child or none, the dialog closes unless the content is a
            // ShoppingLiveViewerModalFragment whose isBackBlocked is true.
            val modalFragment = contentFragment as? ShoppingLiveViewerModalFragment
            if (modalFragment?.isBackBlocked == true) {
                return
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the window full screen so the inflated container spans the whole screen.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        // Skips the behavior when the value is unchanged; otherwise it keeps hideable in step with
        // cancelable.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable
            mBehavior.setHideable(cancelable)
        }
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(inflateContent(layoutResId, null, null))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(inflateContent(0, view, params))
    }

    override fun setContentView(view: View) {
        super.setContentView(inflateContent(0, view, null))
    }

    private fun inflateContent(
        layoutResId: Int,
        paramView: View?,
        params: ViewGroup.LayoutParams?,
    ): View {
        val containerId = R.layout.layout_live_viewer_modal_design_bottom_sheet_dialog
        val container = View.inflate(context, containerId, null) as CoordinatorLayout
        // A nonzero layout id is inflated only when no view was passed; otherwise the passed view,
        // possibly null, is used.
        val contentView: View? = if (layoutResId != 0 && paramView == null) {
            layoutInflater.inflate(layoutResId, container, false)
        } else {
            paramView
        }

        val bottomSheet = container.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The behavior is rebound on every setContentView, because each call inflates a fresh
        // container.
        mBehavior = ShoppingLiveViewerModalBehavior.from(bottomSheet)
        mBehavior.setHideable(cancelable)

        if (params == null) {
            bottomSheet.addView(contentView)
        } else {
            bottomSheet.addView(contentView, params)
        }
        // Tapping outside the sheet cancels the dialog only while it is cancelable and showing.
        container.findViewById<View>(R.id.touch_outside).setOnClickListener {
            if (cancelable && isShowing) {
                cancel()
            }
        }
        return container
    }

    /**
     * Forwards the state to the behavior bound by the most recent setContentView.
     */
    fun setBehaviorState(state: Int) {
        mBehavior.setState(state)
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerModalDialog"
    }
}
