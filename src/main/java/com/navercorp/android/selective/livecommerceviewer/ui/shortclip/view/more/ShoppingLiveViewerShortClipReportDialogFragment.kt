/*
 * Shows the short clip report form and forwards every user action from the report helper to a more
 * view model owned by an enclosing viewer fragment. The view model's OK-button and
 * reason-background flows are collected while the view is started, and pushed back into the
 * helper. Cancel resets the report in the view model, and dismissal hides it. The helper is built
 * from the binding, so it must not be touched before onCreateView.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.view.more

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerReportDialogShortClipBinding
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.IShoppingLiveViewerReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerReportDialogHelper
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.ShoppingLiveViewerReportUserReasonType
import com.navercorp.android.selective.livecommerceviewer.ui.common.report.initReportDialogFragment
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipMoreViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ShoppingLiveViewerShortClipReportDialogFragment :
    DialogFragment(),
    ShoppingLiveViewerReportDialogHelper.Listener,
    IShoppingLiveViewerReportDialogFragment {

    companion object {
        fun getTag(): String = ShoppingLiveViewerShortClipReportDialogFragment::class.java.simpleName
    }

    private var _binding: LayoutShoppingLiveViewerReportDialogShortClipBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, because _binding is null there.
     */
    val binding get() = _binding!!

    /**
     * Evaluated once, on first use. If no ShoppingLiveViewerFragment ancestor exists, it logs an
     * error and caches null, so every later moreViewModel?. call does nothing. The provider is
     * scoped to that ancestor, so this dialog shares the ancestor's instance rather than making
     * its own.
     */
    private val moreViewModel by lazy {
        // Walks up the parent chain until the enclosing ShoppingLiveViewerFragment is found.
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        val viewerFragment = parent as? ShoppingLiveViewerFragment
        if (viewerFragment == null) {
            ShoppingLiveViewerLogger.error(
                "FragmentExtension",
                "findParentFragment > can not find [" + this.javaClass.simpleName + " ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment"),
            )
        }
        viewerFragment?.let {
            ViewModelProvider(it)[ShoppingLiveViewerShortClipMoreViewModel::class.java]
        }
    }

    /**
     * Created on first access in initReportDialog and bound to the views of the binding current at
     * that moment.
     */
    private val reportDialogHelper by lazy {
        ShoppingLiveViewerReportDialogHelper(
            this,
            binding.layoutReportUserReason,
            binding.layoutReportButtons,
        )
    }

    /**
     * No-argument cancel callback from the implemented interfaces.
     */
    override fun onCancel() {
        moreViewModel?.resetReport()
    }

    override fun getTheme(): Int = R.style.ShoppingLiveViewerDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LayoutShoppingLiveViewerReportDialogShortClipBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view tree, since the fragment instance can outlive
        // its view.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whatever closed the dialog, so the view model always learns the
        // dialog is gone.
        moreViewModel?.hideReportDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initReportDialog()
        initCollectors()
    }

    private fun initReportDialog() {
        // Extension from the report package, run before the helper is initialized against the root
        // view.
        initReportDialogFragment()
        reportDialogHelper.initialize(binding.root)
    }

    private fun initCollectors() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Both collectors are cancelled when the view falls below STARTED and relaunched when
            // it is started again. filterNotNull skips null values, and collectLatest drops an
            // update still being applied once a newer value arrives.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // With no view model found, nothing is collected and the helper keeps its initial
                // state.
                moreViewModel?.run {
                    launch {
                        okBtnEnabled
                            .filterNotNull()
                            .collectLatest { reportDialogHelper.setOkEnabled(it) }
                    }
                    launch {
                        reasonBackgroundResId
                            .filterNotNull()
                            .collectLatest { reportDialogHelper.setInputBackground(it) }
                    }
                }
            }
        }
    }

    /**
     * This and the callbacks below only forward helper events to the view model.
     */
    override fun onSubmit() {
        moreViewModel?.submitReport()
    }

    override fun onReasonTextChanged(userReason: String) {
        moreViewModel?.onReportDetailChanged(userReason)
    }

    override fun onLinkClicked(url: String) {
        moreViewModel?.openUrl(url)
    }

    override fun onReasonTypeSelected(type: ShoppingLiveViewerReportUserReasonType) {
        moreViewModel?.onReasonSelected(type)
    }
}
