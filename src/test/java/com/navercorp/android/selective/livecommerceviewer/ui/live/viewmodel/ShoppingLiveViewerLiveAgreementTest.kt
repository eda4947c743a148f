/*
 * Drives the share of a live through the operate policy agreement, once through the whole viewer
 * and twice through the more view model alone. moreViewModel starts a live, gives the agreement
 * path an unaccepted policy with the given page address, and keeps shareUrlLiveData observed. With
 * an empty page address the share url arrives and the agreement entry turns accepted; with an
 * address the view model first asks for the policy page, and the share url comes only after a web
 * answer of isAgreement true.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import android.content.Intent
import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebDataResult
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.ShoppingLiveViewerLiveDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sharing a live waits for the external viewer's operate policy: the agreement is read from the stand-in,
 * accepted there, and only then the share goes on.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerLiveAgreementTest {
    @org.junit.After
    fun closeViewers() = ViewerStandIn.closeViewers()

    private val policy = "LIVESOLUTION_OPERATE_POLICY"

    private fun moreViewModel(liveId: Long, policyLinkUrl: String): ShoppingLiveViewerLiveMoreViewModel {
        val info = ViewerStandIn.startLive(liveId)
        // The policy is not yet accepted, so any share has to pass through the agreement first.
        ViewerStandIn.put("v2/user/agreement/is-accepted", """[{"type":"$policy","accepted":false,"policyLinkUrl":"$policyLinkUrl"}]""")
        return ShoppingLiveViewerLiveMoreViewModel(ShoppingLiveViewerLiveDataStore(info)).also {
            // Kept observed for the rest of the test so its value can be read.
            it.shareUrlLiveData.observeForever {}
        }
    }

    @Test
    fun inTheViewer_theMoreSheetsShareOpensThePolicyPageAsAModal_andItsAnswerFromTheWebStartsTheShare() {
        // Opens a live with this broadcast JSON plus two path answers: the config turns the share
        // feature on and the policy is unaccepted with a page.
        val activity = ViewerStandIn.openLive(5003, """{"id":5003,"status":"ONAIR","title":"Shared tea"}""",
            "v5/configurations/init-config" to """{"customConfig":{"productConfig":{"share":{"useFeature":true}}}}""",
            "v2/user/agreement/is-accepted" to """[{"type":"$policy","accepted":false,"policyLinkUrl":"https://policy.example/operate"}]""").get()
        // The more button is tapped only once shown; its sheet's share row is tapped next.
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.view(activity, R.id.iv_more)?.takeIf { it.isShown } })
        ViewerStandIn.tap(ViewerStandIn.await { ViewerStandIn.sheetView(R.id.layout_share) })
        // The policy page opens as the modal web view fragment, found by name among the activity's
        // fragments.
        ViewerStandIn.await { "ShoppingLiveViewerModalWebViewFragment" in ViewerStandIn.fragmentNames(activity) }
        // Sends the page's agreement answer to the live view model as the web bridge would.
        ViewerStandIn.viewModel<ShoppingLiveViewerLiveViewModel>(activity).onReceiveDataFromWeb("""{"agreement":{"isAgreement":true}}""", null)
        // The share goes on as a started activity: a chooser whose wrapped intent carries the
        // text.
        val chooser = ViewerStandIn.await { shadowOf(activity).nextStartedActivity }
        // The shared text is the same share url the other two tests expect.
        assertEquals("https://share.example/broadcast", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPolicyWithoutAPageIsAcceptedAtTheStandInBeforeTheShare() {
        // An empty policyLinkUrl leaves no page to show.
        val viewModel = moreViewModel(5001, "")
        viewModel.onClickShare()
        // The share url arrives without any policy page being asked for.
        assertEquals("https://share.example/broadcast", ViewerStandIn.await { viewModel.shareUrlLiveData.value })
        // The agreement entry now reads accepted, so the view model sent the acceptance as part of
        // the share.
        assertTrue(ViewerStandIn.get("v2/user/agreement/is-accepted").contains(""""accepted":true"""))
    }

    @Test
    fun aPolicyPageOpensFirst_andItsAnswerThroughTheWebBridgeLetsTheShareGoOn() {
        val viewModel = moreViewModel(5002, "https://policy.example/operate")
        viewModel.onClickShare()
        // The policy page's address comes out as the modal web view request.
        assertEquals("https://policy.example/operate", ViewerStandIn.await { viewModel.modalWebViewRequestInfo.value }.url)
        // Read right after the request: no share url yet, since the share waits on the answer.
        assertNull(viewModel.shareUrlLiveData.value)

        // The same JSON the bridge carries, parsed into the web data result type.
        val answer = Gson().fromJson("""{"agreement":{"isAgreement":true}}""", ShoppingLiveViewerWebDataResult::class.java)
        // Handed straight to the agreement helper, with an empty callback.
        viewModel.agreementHelper.onWebDataReceived(answer) {}
        // Only after the answer does the share url arrive.
        assertEquals("https://share.example/broadcast", ViewerStandIn.await { viewModel.shareUrlLiveData.value })
        assertTrue(ViewerStandIn.get("v2/user/agreement/is-accepted").contains(""""accepted":true"""))
    }
}
