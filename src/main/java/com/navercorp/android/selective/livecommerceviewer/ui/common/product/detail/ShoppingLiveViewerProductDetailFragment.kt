/*
 * Hosts a product detail screen inside a modal web view container and relays the detail view's
 * callbacks to that container. The create factory puts the product key and request info into the
 * arguments bundle; onCreate reads them back, and onViewCreated builds the option-select view
 * model, the view controller and the keyboard detector from them. The controller calls back
 * through the interface methods to open links, ask for login or pop this entry off the modal's
 * back stack. The modal parent and link action live only in fields, not arguments, so an instance
 * rebuilt from its bundle starts with both null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.product.detail

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerProductDetailBinding
import com.navercorp.android.selective.livecommerceviewer.tools.KeyboardVisibleDetector
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.viewmodel.ViewModelProviderHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common.ShoppingLiveViewerCommonDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalChildFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.IShoppingLiveViewerModalFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalFragment

class ShoppingLiveViewerProductDetailFragment() :
    Fragment(),
    IShoppingLiveViewerModalChildFragment,
    IShoppingLiveViewerProductDetailFragment
{
    // <editor-fold desc="Property">
    private val logTag: String
        get() = "ShoppingLiveViewerProductDetailFragment"

    // Holds the inflated views only between onCreateView and onDestroyView.
    private var binding: FragmentLiveViewerProductDetailBinding? = null
    // Non-null accessor for the binding; any use before onCreateView or after onDestroyView throws
    // a NullPointerException.
    private val mBinding: FragmentLiveViewerProductDetailBinding
        get() = binding!!

    // Stays null when onViewCreated cannot read its arguments, which turns onConfigurationChanged
    // into a no-op.
    private var viewController: ShoppingLiveViewerProductDetailViewController? = null

    private var requestInfo: ShoppingLiveViewerRequestInfo? = null
    private var productKey: String? = null
    private var keyboardDetector: KeyboardVisibleDetector? = null
    private var openWebModalAction: ((String) -> Unit)? = null
    private var modalParentFragment: IShoppingLiveViewerModalFragment? = null
    // </editor-fold>

    // <editor-fold desc="Intent">
    companion object {

        private const val productKeyArgument = "productKey"

        fun create(
            modalParentFragment: IShoppingLiveViewerModalFragment?,
            productKey: String,
            viewRequestInfo: ShoppingLiveViewerRequestInfo,
            openWebModalAction: ((String) -> Unit)? = null,
        ) = ShoppingLiveViewerProductDetailFragment()
            .apply {
                // The request info key is a literal that onCreate must read with the same
                // spelling, and the value must be a type that bundleOf accepts.
                arguments = bundleOf(
                    productKeyArgument to productKey,
                    "liveViewerRequestInfo" to viewRequestInfo
                )
                // With a null parent the field stays unset, so onResume attaches nothing.
                modalParentFragment?.let { setModalParentFragment(it) }
                setOpenWebModalAction(openWebModalAction)
            }
    }
    // </editor-fold>

    // <editor-fold desc="Override - Fragment">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null when the key is absent or holds another type, and
        // onViewCreated then logs instead of building the screen.
        requestInfo = arguments?.get("liveViewerRequestInfo") as? ShoppingLiveViewerRequestInfo
        // orEmpty turns a missing key into an empty string, so a missing product key reaches the
        // view model as empty instead of failing the check in onViewCreated.
        productKey = arguments?.getString(productKeyArgument).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLiveViewerProductDetailBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // runCatching wraps the two null checks; on failure the error is only logged, and the
        // controller and keyboard detector stay null.
        val productDetailArguments = runCatching {
            Pair(
                requestInfo ?: throw NullPointerException("viewerRequestInfo is Null"),
                productKey ?: throw NullPointerException("productKey is Null")
            )
        }
        productDetailArguments
            .onSuccess { (viewRequestInfo, productKey) ->
                val productChoiceViewModel = ViewModelProviderHelper.obtain(
                    this@ShoppingLiveViewerProductDetailFragment,
                    ShoppingLiveViewerProductOptionSelectViewModel(
                        viewRequestInfo,
                        productKey,
                    )
                )
                // The controller gets this fragment as its callback target for the interface
                // methods below.
                viewController = ShoppingLiveViewerProductDetailViewController(
                    mBinding,
                    viewLifecycleOwner,
                    productChoiceViewModel,
                    this@ShoppingLiveViewerProductDetailFragment
                )

                // Added after the controller so keyboard changes go to the same view model the
                // controller observes.
                addKeyboardVisibleListener(productChoiceViewModel)
            }
            .onFailure { e ->
                ShoppingLiveViewerLogger.e(
                    logTag,
                    "$logTag > onViewCreated > message=${e.message}",
                    e
                )
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resizes the cart and gift layout after rotation or any other configuration change this
        // fragment handles.
        viewController?.setResizeLayoutCartGift()
    }

    override fun onResume() {
        super.onResume()
        // Hands the scroll view to the modal parent again on every resume; mBinding requires the
        // view to exist here.
        modalParentFragment?.attachContentView(mBinding.nsvListProductDetail)
    }

    override fun onDestroyView() {
        // The detector is stopped before the binding is cleared, while the window it was given is
        // still in use.
        keyboardDetector?.stop()
        super.onDestroyView()
        binding = null
    }
    // </editor-fold>

    // <editor-fold desc="Override - Interfaces">
    override fun getContentView(): View = mBinding.nsvListProductDetail

    override fun setModalParentFragment(modalParentFragment: IShoppingLiveViewerModalFragment) {
        this.modalParentFragment = modalParentFragment
    }

    override fun openLinkUrl(linkUrl: String) {
        openWebModalAction?.invoke(linkUrl)
    }

    override fun onDeliveryInfoCleared() {
        // Nearest ShoppingLiveViewerFragment among the parents; the dialog is shown only if one exists
        var parent = parentFragment
        // Walks up the parent chain; the loop ends at the first matching ancestor or at null when
        // the top is reached.
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        val viewerFragment = parent as? ShoppingLiveViewerFragment
        if (viewerFragment == null) {
            ShoppingLiveViewerLogger.e(
                "FragmentExtension",
                "findParentFragment > can not find [${javaClass.simpleName} ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment")
            )
            return
        }
        // The dialog goes on this fragment's child manager, and a confirmed login passes this
        // fragment to the configs manager.
        ShoppingLiveViewerCommonDialogHelper.showLoginDialog(childFragmentManager) {
            ShoppingLiveViewerSdkConfigsManager.login(this@ShoppingLiveViewerProductDetailFragment)
        }
    }

    override fun onDeliveryInfoUpdated() {
        // Nearest ShoppingLiveViewerModalFragment among the parents holds this fragment's back stack entry
        var parent = parentFragment
        // Same upward walk as onDeliveryInfoCleared, stopping at the nearest modal fragment.
        while (parent != null && parent !is ShoppingLiveViewerModalFragment) {
            parent = parent.parentFragment
        }
        val modalFragment = parent as? ShoppingLiveViewerModalFragment
        if (modalFragment == null) {
            ShoppingLiveViewerLogger.e(
                "FragmentExtension",
                "findParentFragment > can not find [${javaClass.simpleName} ==> ShoppingLiveViewerModalFragment]",
                NullPointerException("findParentFragment")
            )
            return
        }
        // Inclusive pop by name removes the most recent entry named with logTag and all entries
        // above it; if no entry has that name, nothing is popped.
        modalFragment.childFragmentManager.popBackStack(logTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun getFragment(): Fragment = this@ShoppingLiveViewerProductDetailFragment
    // </editor-fold>

    // <editor-fold desc="Function">
    fun setOpenWebModalAction(openWebModalAction: ((String) -> Unit)? = null) {
        this@ShoppingLiveViewerProductDetailFragment.openWebModalAction = openWebModalAction
    }

    private fun addKeyboardVisibleListener(
        productDetailViewModel: ShoppingLiveViewerProductOptionSelectViewModel,
    ) {
        // Without an attached activity no detector is created, so the view model never receives
        // keyboard changes.
        val mActivity = activity ?: return
        val rect = Rect()
        // The visible frame is measured once here, and its height is passed to the detector as the
        // starting height.
        mActivity.window.decorView.getWindowVisibleDisplayFrame(rect)

        keyboardDetector = KeyboardVisibleDetector(
            rect.height(),
            mActivity.window,
            { isVisible ->
                productDetailViewModel.setKeyboardVisible(isVisible)
            }
        )
    }
    // </editor-fold>
}
