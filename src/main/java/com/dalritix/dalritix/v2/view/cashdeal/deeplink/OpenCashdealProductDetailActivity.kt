/*
 * A screen that never shows itself takes a deep link whose host is open_cashdeal_product_detail,
 * turns it into a cash deal product URL and hands that URL to CpqAndCashDealActivity. Every input
 * comes from the launching intent's data URI. The order is fixed: check the host, build the URL,
 * log the landing event, then start the next screen. If the host does not match or there is no
 * data URI, nothing is logged or launched, and the activity still finishes at once.
 */
package com.dalritix.dalritix.v2.view.cashdeal.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.braze.ui.support.getQueryParameters
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.util.common.UrlUtils

class OpenCashdealProductDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All work runs at once inside onCreate, so the finish() that follows only runs after any
        // startActivity call has been made.
        handleDeepLink()
        // Do not need to display this Activity.
        finish()
    }

    private fun handleDeepLink() {
        if (!isFromDeepLink()) return

        // Build cash deal product url.
        val cashDealProductUri = buildCashDealProductUrl() ?: return

        // Tracking reads the raw deep-link parameters, not the rebuilt URL, and runs only once a
        // URL was built.
        trackLandingByQuizFirebaseEvent(
            getQueryParameterInIntentData(DEEPLINK_QUERY_KEY_PRODUCT_NO),
            getQueryParameterInIntentData(DEEPLINK_QUERY_KEY_TRAFFIC_SOURCE)
        )

        val fullCashDealProductUrl = cashDealProductUri.toString()

        startCpqAndCashDealActivityWithCashDealDetailUrl(fullCashDealProductUrl)
    }

    private fun startCpqAndCashDealActivityWithCashDealDetailUrl(detailUrl: String) {
        val intent = Intent(this, CpqAndCashDealActivity::class.java)
        // The extra key is a string literal, not a shared constant, so the receiving screen must
        // read exactly this spelling.
        intent.putExtra("EXTRA_CASH_DEAL_DETAIL_URL", detailUrl)
        startActivity(intent)
    }

    private fun isFromDeepLink(): Boolean {
        val openCashDealProductDetailDeepLink = intent ?: return false
        val intentData = openCashDealProductDetailDeepLink.data ?: return false
        // The host comparison is case-sensitive because ignoreCase is false, and a null host never
        // matches.
        return intentData.host.equals(DEEPLINK_OPEN_CASHDEAL_PRODUCT_DETAIL, false)
    }

    private fun buildCashDealProductUrl(): Uri? {
        val intentData = intent.data ?: return null
        // For example, ?productNo=123&traffic_source=quiz becomes
        // CASH_DEAL_PRODUCT_URL/123?traffic_source=quiz. Without productNo, the base path is kept
        // and only the query parameters are added.
        val cashDealProductUrlBuilder = Uri.parse(UrlUtils.CASH_DEAL_PRODUCT_URL).buildUpon()
        // The product number becomes a path segment; every other query parameter is passed through.
        for ((key, value) in intentData.getQueryParameters()) {
            if (key == DEEPLINK_QUERY_KEY_PRODUCT_NO) {
                cashDealProductUrlBuilder.appendPath(value)
            } else {
                cashDealProductUrlBuilder.appendQueryParameter(key, value)
            }
        }
        return cashDealProductUrlBuilder.build()
    }

    private fun trackLandingByQuizFirebaseEvent(productNumber: String?, trafficSource: String?) {
        // Missing parameters leave their keys out of the bundle instead of storing nulls.
        val trackParamsBundle = Bundle().apply {
            if (trafficSource != null) {
                putString("traffic_source", trafficSource)
            }
            if (productNumber != null) {
                putString("id", productNumber)
            }
        }
        FirebaseEventUtils.event(
            "cashdeal_event",
            FirebaseEventUtils.createParams(
                "cashdeal_general_general_enter",
                trackParamsBundle,
            )
        )
    }

    private fun getQueryParameterInIntentData(key: String): String? {
        // This returns null when the intent has no data URI or the key is absent.
        return intent.data?.getQueryParameter(key)
    }

    companion object {
        private const val DEEPLINK_OPEN_CASHDEAL_PRODUCT_DETAIL =
            "open_cashdeal_product_detail"
        private const val DEEPLINK_QUERY_KEY_PRODUCT_NO = "productNo"
        private const val DEEPLINK_QUERY_KEY_TRAFFIC_SOURCE = "traffic_source"
    }
}
