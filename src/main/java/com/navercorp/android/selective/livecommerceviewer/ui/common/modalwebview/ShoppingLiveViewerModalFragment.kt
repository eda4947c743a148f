/*
 * Shows a bottom-sheet modal that hosts a child fragment, which defaults to a web view fragment,
 * and lets that child drive the modal's title, close, back and state through the interface
 * methods. Callers must call setModalDisplayInfo before setModalChildFragment and before the
 * dialog is created, because the dialog style, the view model factory and the default child all
 * read it. onViewCreated builds the view controller, binds the view model's title LiveData to it,
 * attaches the child, subscribes to web modal events and then reports the modal as opened.
 * onDismiss reports it closed, ends the event subscription and may reopen the viewer after a
 * logout request.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerModalDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerModalBinding
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getIntegerResource
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.observeNonNullValues
import com.navercorp.android.selective.livecommerceviewer.tools.extension.replaceWithAnimations
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.webplugin.ShoppingLiveViewerWebModalTitleType
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.IShoppingLiveViewerModalCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fragment side of the modal; the view controller does the view work and the view model holds the
 * title state.
 */
class ShoppingLiveViewerModalFragment : BottomSheetDialogFragment(), IShoppingLiveViewerModalFragment {
    companion object {
        /**
         * Delay in milliseconds before the modal window animation style is put back after resume.
         */
        const val ANIMATION_DELAY_MS = 100L
        val TAG: String = ShoppingLiveViewerModalFragment::class.java.simpleName
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws outside that window.
     */
    private var binding: FragmentLiveViewerModalBinding? = null
    /**
     * Read without a check by onCreateDialog, the view model factory and setModalChildFragment, so
     * using any of them before setModalDisplayInfo throws UninitializedPropertyAccessException.
     */
    private lateinit var modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo
    /**
     * Created in onViewCreated; onConfigurationChanged, onDestroyView and the setters that forward
     * to it throw if called earlier.
     */
    private lateinit var modalViewerViewController: ShoppingLiveViewerModalViewController
    /**
     * Scoped to this fragment, so a later provider call returns the same instance; the factory
     * only supplies modalDisplayInfo on first creation.
     */
    private val viewModel: ShoppingLiveViewerModalViewModel by lazy {
        ViewModelProvider(this, ShoppingLiveViewerModalViewModelFactory(modalDisplayInfo))[ShoppingLiveViewerModalViewModel::class.java]
    }
    private var modalCallback: IShoppingLiveViewerModalCallback? = null
    private var modalChildFragment: IShoppingLiveViewerModalChildFragment? = null
    /**
     * Holds the EventBus subscription and is disposed in onDismiss; RxJava disposes anything added
     * to an already disposed composite at once.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set by the child through setNaverLogoutRequest and consumed only in onDismiss.
     */
    private var naverLogoutRequest: Boolean = false
    /**
     * Kept as the inverse of the last setCloseEnabled value so other code can check whether back
     * should be blocked.
     */
    var isBackBlocked: Boolean = false
        private set

    /**
     * On API 28 and above, swaps the dialog window's animation style while paused;
     * restoreWindowAnimations installs the modal style again.
     */
    private fun disableWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    private fun restoreWindowAnimations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The runnable reads dialog when it runs 100 ms later, so a dialog gone by then is
            // skipped through the safe call.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    dialog?.window?.setWindowAnimations(R.style.ShoppingLiveViewerModalAnimationStyle)
                },
                ANIMATION_DELAY_MS,
            )
        }
    }

    private val requireBinding get() = binding!!

    /**
     * Does nothing when no child has been set; otherwise replaces whatever is in
     * fragment_container.
     */
    private fun attachChildFragment() {
        modalChildFragment?.let {
            childFragmentManager.replaceWithAnimations(
                fragment = it.getFragment(),
                containerViewId = R.id.fragment_container,
            )
        }
    }

    private fun observeWebModalEvents() {
        // The filter passes only WebModalData, and the inner type check lets the compiler
        // smart-cast to read jsonString; each payload goes to the callback until onDismiss
        // disposes the subscription.
        EventBus.observe()
            .filter {
                it is Events.WebModalData
            }
            .subscribe {
                if (it is Events.WebModalData) {
                    modalCallback?.onReceiveDataFromWeb(it.jsonString)
                }
            }
            .addTo(disposables)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the modal size before the next draw after rotation or another configuration
        // change.
        modalViewerViewController.applyResizeOnPreDraw()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ShoppingLiveViewerModalDialog(requireContext(), modalDisplayInfo.fullScreenStyleResource)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLiveViewerModalBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so nothing keeps a view that is being destroyed.
        binding = null
        modalViewerViewController.releaseKeyboardDetector()
        super.onDestroyView()
    }

    /**
     * Order: the callback hears the close first, the event subscription ends, then a pending
     * logout request may reopen the viewer before super finishes the dismissal.
     */
    override fun onDismiss(iDialog: DialogInterface) {
        modalCallback?.onModalClosed()
        disposables.dispose()
        // Reopens only when a logout request is pending and a current broadcast URL has text; the
        // flag is reset first so a later dismiss does not reopen again.
        if (naverLogoutRequest && hasText(ShoppingLiveViewerSdkConfigsManager
                .getCurrentBroadcastUrl())
        ) {
            naverLogoutRequest = false
            modalCallback?.openViewer(ShoppingLiveViewerSdkConfigsManager.getCurrentBroadcastUrl()!!)
        }
        super.onDismiss(iDialog)
    }

    override fun onPause() {
        disableWindowAnimations()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        restoreWindowAnimations()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The controller has to exist before the observers below, since they use its methods as
        // observers.
        modalViewerViewController = ShoppingLiveViewerModalViewController(requireBinding)
        // Each title field skips repeated equal values and null ones, and observes with
        // viewLifecycleOwner so updates stop when the view is destroyed.
        viewModel.displayTitle
            .distinctUntilChanged()
            .observeNonNullValues(
                owner = viewLifecycleOwner,
                observer = modalViewerViewController::setTitle,
            )
        viewModel.subTitle
            .distinctUntilChanged()
            .observeNonNullValues(
                owner = viewLifecycleOwner,
                observer = modalViewerViewController::setSubTitle,
            )

        viewModel.resId
            .distinctUntilChanged()
            .observeNonNullValues(
                owner = viewLifecycleOwner,
                observer = modalViewerViewController::setSubTitleDrawable,
            )

        viewModel.iconResId
            .distinctUntilChanged()
            .observeNonNullValues(
                owner = viewLifecycleOwner,
                observer = modalViewerViewController::setRightIcon,
            )

        viewModel.titleImageUrl
                .distinctUntilChanged()
                .observeNonNullValues(
                        owner = viewLifecycleOwner,
                        observer = modalViewerViewController::setImageUrl,
                )

        viewModel.visible
            .distinctUntilChanged()
            .observeNonNullValues(
                owner = viewLifecycleOwner,
                observer = modalViewerViewController::setTitleImageVisible,
            )

        // The child goes into the container, then the controller is set up with the dialog, which
        // is null if it is not a ShoppingLiveViewerModalDialog, plus the child and the display
        // info.
        attachChildFragment()
        modalViewerViewController.setup(
            bottomDialog = dialog as? ShoppingLiveViewerModalDialog,
            modalChildFragment = modalChildFragment,
            modalDisplayInfo = modalDisplayInfo,
            fragment = this,
        )
        observeWebModalEvents()
        // Reported last, after the views, the child and the event subscription are in place.
        modalCallback?.onModalOpened()
    }

    fun setModalDisplayInfo(modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo) {
        this.modalDisplayInfo = modalDisplayInfo
    }

    override fun setTitleInfo(titleInfo: ShoppingLiveViewerWebModalTitleType) {
        viewModel.setTitleInfo(titleInfo)
    }

    fun setModalCallback(modalCallback: IShoppingLiveViewerModalCallback?) {
        this.modalCallback = modalCallback
    }

    /**
     * A null argument falls back to a web view fragment for modalDisplayInfo.url, which is why the
     * display info must already be set.
     */
    fun setModalChildFragment(modalChildFragment: IShoppingLiveViewerModalChildFragment?) {
        this.modalChildFragment = modalChildFragment
            ?: ShoppingLiveViewerModalWebViewFragment.newInstance(
                url = modalDisplayInfo.url,
                modalParentFragment = this,
            )
    }

    /**
     * Returns null when no child is set, so callers must tell "no child" apart from false.
     */
    fun consumeBackPressed(): Boolean? {
        return modalChildFragment?.consumeBackPressed()
    }

    /**
     * Disabling close also marks back as blocked and disables the close button.
     */
    override fun setCloseEnabled(enable: Boolean) {
        isBackBlocked = !enable
        modalViewerViewController.setCloseEnabled(enable)
        modalViewerViewController.setCloseButtonEnabled(enable)
    }

    override fun setBackEnabled(enable: Boolean) {
        modalViewerViewController.setBackwardEnabled(enable)
    }

    override fun setModalState(state: Int) {
        modalViewerViewController.setModalState(state)
    }

    override fun setNaverLogoutRequest(isNaverLogoutRequest: Boolean) {
        naverLogoutRequest = isNaverLogoutRequest
    }

    /**
     * Outside the external viewer, dismisses the dialog and opens the URL in a new web view
     * window. When there is no parent fragment or context, it returns after dismissing and opens
     * nothing.
     */
    override fun setDefaultUrl(url: String) {
        if (!ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            dialog?.dismiss()
            val parent = parentFragment ?: return
            val context = parent.context ?: return
            // Runs in the parent's view lifecycle scope, so destroying the parent's view during
            // the delay cancels the open and the callback.
            parent.viewLifecycleOwner.lifecycleScope.launch {
                // Wait for the bottom sheet to slide out before opening the new window
                delay(context.getIntegerResource(R.integer.live_viewer_bottom_sheet_slide_duration).toLong())
                ShoppingLiveViewerWebViewProviderFactory.createWebViewProvider().openWebView(
                    context = context,
                    requestInfo = ShoppingLiveViewerWebViewRequestInfo(
                        url,
                        newWindow = true,
                    ),
                )
                modalCallback?.onWebViewActivityOpened()
            }
        } else {
            // In the external viewer, posts a request to show the URL in an expanded modal web
            // view instead.
            EventBus.post(
                Events.ShowModalWebView(
                    ShoppingLiveViewerModalWebViewRequestInfo(
                        viewType = ShoppingLiveViewerModalWebViewType.ExpandedViewType,
                        headerType = ShoppingLiveViewerModalWebViewHeaderType.create(),
                        url = url,
                    ),
                ),
            )
        }
    }

    override fun attachContentView(contentView: View) {
        modalViewerViewController.setScrollingChild(contentView)
    }

    /**
     * Dismisses without saving state, then lets the callback open the viewer for the URL.
     */
    override fun loadUrl(url: String) {
        dismissAllowingStateLoss()
        modalCallback?.openViewer(url)
    }

    override fun dismissModal() {
        // Any Throwable from dismissing is logged rather than rethrown.
        try {
            dismissAllowingStateLoss()
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.error(TAG, "$TAG > hide fail", e)
        }
    }
}
