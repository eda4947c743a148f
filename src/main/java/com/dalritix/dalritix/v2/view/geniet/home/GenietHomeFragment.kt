/*
 * Embeds a web page in a fragment and connects it to native screens and dialogs. initWebView sets
 * up the WebView with zoom and caching, installs a client that routes community and record links,
 * exposes a JavaScript bridge named "geniet", and loads the home URL. Bridge and client callbacks
 * either post events to the activity-scoped GenietViewModel, start other activities, or open
 * record dialogs through recordDialogManager. Meal entries take an extra round trip:
 * viewModel.getDietContents fetches the contents, and the genietHomeEvent observer then opens
 * DietInputDialog. recordDialogManager exists from initWebView until onDestroyView, and bridge
 * calls that arrive outside that window are ignored.
 */
package com.dalritix.dalritix.v2.view.geniet.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.databinding.FragmentGenietWebviewBinding
import com.dalritix.dalritix.extensions.viewLifeCycleScope
import com.dalritix.dalritix.extensions.viewLifeCycleScopeOrNull
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.base.fragment.BindWebFragment
import com.dalritix.dalritix.v2.util.livedata.EventObserver
import com.dalritix.dalritix.v2.view.geniet.GenietPagerAdapter
import com.dalritix.dalritix.v2.view.geniet.GenietWebViewClient
import com.dalritix.dalritix.v2.view.geniet.community.GenietCommunityActivity
import com.dalritix.dalritix.v2.view.geniet.community.GenietCommunityFragment
import com.dalritix.dalritix.v2.view.geniet.main.FragmentBackButton
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivity
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivityEvent
import com.dalritix.dalritix.v2.view.geniet.main.GenietViewModel
import com.dalritix.dalritix.v2.view.geniet.record.RecordDialogType
import com.dalritix.dalritix.v2.view.geniet.record.dialog.DietInputDialog
import com.dalritix.dalritix.v2.view.geniet.record.dialog.DietInputDialog.FoodCategory
import com.dalritix.dalritix.v2.view.geniet.record.dialog.RecordDialogManager
import com.dalritix.dalritix.v2.view.geniet.record.manager.DailyFoodInputManager
import com.dalritix.dalritix.v2.view.geniet.webview.GenietWebViewActivity
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import kotlinx.coroutines.launch

class GenietHomeFragment : BindWebFragment<FragmentGenietWebviewBinding>(), FragmentBackButton {

    companion object {
        fun newInstance() = GenietHomeFragment()
    }

    override var isOverrideBackButton: Boolean = false
    override val layoutId: Int get() = R.layout.fragment_geniet_webview
    override fun initView() {}
    override fun setWebChromeClient(): BaseWebChromeClient? = context?.let { BaseWebChromeClient(it, this) }
    override fun setWebView(): CommonWebView = binding.wvGeniet
    override val fragmentType: GenietPagerAdapter.GenietFragmentType = GenietPagerAdapter.GenietFragmentType.HOME
    private val viewModel: GenietHomeViewModel by viewModels()
    private val activityViewModel: GenietViewModel by activityViewModels()
    private var recordDialogManager: RecordDialogManager? = null
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. A RESULT_OK from the community screen sends the host back
     * home, and any other result is ignored.
     */
    private val communityDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed.
        initObserve()
    }

    override fun initWebView() = with(webView) {
        // This returns only from the with block, so when the fragment is detached the settings,
        // clients, bridge and page load are all skipped.
        if (isAdded.not()) return@with
        webChromeClient = this@GenietHomeFragment.webChromeClient
        settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            defaultTextEncodingName = "UTF-8"
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // Community links go to moveToCommunityDetail, and record links become a MoveRecord event
        // on the shared view model.
        webViewClient = GenietWebViewClient(
            context,
            moveToCommunityDetail = ::moveToCommunityDetail,
            moveToRecord = {
                activityViewModel.onGenietActivityEvent(GenietActivityEvent.MoveRecord)
            },
        )
        // The page calls these handlers through the JavaScript object "geniet", and each handler
        // is a private method of this fragment.
        addJavascriptInterface(
            GenietHomeBridge(
                goToMergeAction = ::goToMergeGeniet,
                openDalritixWebviewAction = ::openDalritixWebview,
                ignoreBackButtonAction = ::ignoreBackButton,
                destroyAction = ::destroyViews,
                openModalAction = ::openModalAction,
            ),
            "geniet",
        )
        loadGenietHomeUrl()
    }.run {
        // Created even when the fragment is not added yet
        recordDialogManager = RecordDialogManager(this@GenietHomeFragment, webView)
    }

    /**
     * Supplies viewModel.webPostParams as the POST body bytes.
     */
    override fun getPostData(): ByteArray = viewModel.webPostParams

    override fun goBack() {
        webView.goBack()
    }

    override fun canGoBack(): Boolean = webView.canGoBack()

    override fun onDestroyView() {
        recordDialogManager = null
        super.onDestroyView()
    }

    private fun initObserve() = viewModel.genietHomeEvent.observe(
        viewLifecycleOwner,
        EventObserver { event ->
            when (event) {
                // A failed diet lookup sends the user home, while a successful one opens the meal
                // dialog with the returned date, contents and category.
                GenietHomeEvent.Error -> activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
                is GenietHomeEvent.SuccessDietContents -> openMealModal(
                    event.date,
                    event.contents,
                    event.type
                )
            }
        }
    )

    private fun loadGenietHomeUrl() {
        if (isAdded) {
            // The request goes to the Geniet base URL with "dalritix" appended, and only while the
            // fragment is attached.
            postUrl(UrlUtils.GENIET_WEBVIEW_URL + "dalritix")
        }
    }

    private fun goToMergeGeniet() {
        viewLifeCycleScope.launch {
            // The !! throws if the preference store returns null for "CODE".
            val code = SSP.getString("CODE", "")!!
            OutLink.start(requireContext(), UrlUtils.getGenietDownloadLinkWithCode(code))
        }
    }

    private fun openDalritixWebview(urlPath: String) {
        // The URL opens only when its host equals the Geniet base host. A URL with a different
        // host, or one with no host while the base has one, is dropped.
        if (Uri.parse(urlPath).host != Uri.parse(UrlUtils.GENIET_WEBVIEW_URL).host) return
        context?.let { safeContext ->
            val intent = Intent(safeContext, GenietWebViewActivity::class.java).apply {
                putExtra("EXTRA_GENIET_WEBVIEW_URL", urlPath)
            }
            startActivity(intent)
        }
    }

    private fun moveToCommunityDetail(link: String) {
        // Links are matched as exact strings: the write and best URLs switch tabs inside the host
        // activity, and every other link opens a separate community screen.
        when (link) {
            UrlUtils.communityWriteUrl -> activityViewModel.onGenietActivityEvent(
                GenietActivityEvent.MoveCommunity(GenietCommunityFragment.CommunityWebActionType.WRITE())
            )
            UrlUtils.communityBestUrl -> activityViewModel.onGenietActivityEvent(
                GenietActivityEvent.MoveCommunity(GenietCommunityFragment.CommunityWebActionType.MORE())
            )
            else -> context?.let {
                val intent = GenietCommunityActivity.getIntent(it, link)
                communityDetailLauncher.launch(intent)
            }
        }
    }

    private fun ignoreBackButton(isIgnore: Boolean) {
        (activity as? GenietActivity)?.isIgnoreBackPressed = isIgnore
    }

    private fun destroyViews() {
        // Only posts GoHome to the shared view model and releases nothing itself.
        activityViewModel.onGenietActivityEvent(GenietActivityEvent.GoHome)
    }

    private fun openModalAction(date: String, action: String) {
        // The manager is null before initWebView and after onDestroyView, so modal requests from
        // the page are dropped then.
        val recordDialog = recordDialogManager ?: return

        // Six body-record types open their dialogs right away. The four meal types first fetch
        // existing contents, with OTHER mapped to SNACK. Unrecognised actions do nothing.
        when (RecordDialogType.fromString(action)) {
            RecordDialogType.WEIGHT -> recordDialog.openWeightDialog(date)
            RecordDialogType.BMI -> recordDialog.openBmiDialog(date)
            RecordDialogType.WATER -> recordDialog.openWaterDialog(date)
            RecordDialogType.PEE -> recordDialog.openPeeDialog(date)
            RecordDialogType.CONDITION -> recordDialog.openConditionDialog(date)
            RecordDialogType.EYESBODY -> recordDialog.openNoonBodyDialog(date)
            RecordDialogType.BREAKFAST -> viewModel.getDietContents(
                date,
                FoodCategory.BREAKFAST
            )
            RecordDialogType.LUNCH -> viewModel.getDietContents(date, FoodCategory.LUNCH)
            RecordDialogType.DINNER -> viewModel.getDietContents(date, FoodCategory.DINNER)
            RecordDialogType.OTHER -> viewModel.getDietContents(date, FoodCategory.SNACK)
            else -> {}
        }
    }

    private fun openMealModal(date: String, contents: String, type: FoodCategory) {
        // A diet response can arrive after the activity or view is gone, and in that case no
        // dialog is shown.
        val safeActivity = activity ?: return
        val safeViewLifecycle = viewLifeCycleScopeOrNull ?: return

        val dietInputDialog = DietInputDialog(
            foodCategory = type,
            date = date,
            dietContents = contents,
            activity = safeActivity,
            dietInputManager = DailyFoodInputManager(safeViewLifecycle),
            webViewRefreshAction = { isLerning -> webView.loadUrl("javascript:refetchView($isLerning)") },
        )
        // showAllowingStateLoss lets the dialog appear even when the response arrives after the
        // fragment's state has been saved.
        dietInputDialog.createDialog()
            .showAllowingStateLoss(childFragmentManager, "Diet Input Dialog")
    }
}
