/*
 * Base fragment for the live viewer that keeps the request info read from its arguments and closes
 * the hosting root activity when that request cannot start. Subclasses can override the request
 * getter and setter and the back-press check, and initViewerRequestInfo reads and writes the
 * request only through those overridable methods.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.base

import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerError
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveViewerCommonDialogHelper

open class ShoppingLiveViewerBaseFragment : Fragment() {

    /**
     * Backing store for the default getter and setter; an override of those may ignore it.
     */
    private var requestInfo: ShoppingLiveViewerRequestInfo? = null

    open fun getRequestInfo() = requestInfo

    open fun setRequestInfo(requestInfo: ShoppingLiveViewerRequestInfo?) {
        this.requestInfo = requestInfo
    }

    /**
     * Returns false here; subclasses override it to report that back press is blocked.
     */
    open fun isBackPressBlocked(): Boolean = false

    /**
     * Finishes only when hosted by ShoppingLiveViewerRootActivity; under any other activity, or
     * with no activity attached, the safe cast makes this a no-op.
     */
    fun finishActivity() {
        (activity as? ShoppingLiveViewerRootActivity)?.finish()
    }

    fun initViewerRequestInfo() {
        // A missing "liveViewerRequestInfo" argument, or a value of another type, becomes null
        // through the safe cast.
        setRequestInfo(arguments?.get("liveViewerRequestInfo") as? ShoppingLiveViewerRequestInfo)

        // A missing or invalid request closes the viewer after the error dialog
        if (getRequestInfo()?.isInvalidStartUrl().isNullOrTrue()) {
            ShoppingLiveViewerLogger.e(TAG, "$TAG > initViewerRequestInfo > ${getRequestInfo()?.getViewerInfoString()}")
            // Both dialog callbacks finish the activity, so whichever way the dialog closes, the
            // viewer ends; the child fragment manager ties the dialog to this fragment.
            ShoppingLiveViewerCommonDialogHelper.showErrorDialog(childFragmentManager, ShoppingLiveViewerError.SERVICE_ERROR, {
                finishActivity()
            }, {
                finishActivity()
            })
        }
    }

    companion object {

        private const val TAG = "ShoppingLiveViewerBaseFragment"
    }
}
