/*
 * Models the three hospital bottom-sheet interactions as events that build a hospital detail URL
 * from a hospital id and open it in CashdocDetailWebActivity. Each event builds its landingUrl
 * once, at construction, and its showWebView passes that URL to the companion's activity helper.
 * The drag-to-expand and background-click events also log an analytics event in their init blocks.
 * Because of that, just creating one of those two events records the event, even if showWebView is
 * never called.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.hospital

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.cashdoc.webview.CashdocDetailWebActivity
import com.dalritix.util.common.UrlUtils

sealed interface HospitalFullyExpandEvent {

    data class UserDragToFullyExpand(
        private val hospitalId: String,
        private val placeId: Int,
    ) : HospitalFullyExpandEvent, ShowWebView {

        init {
            // This runs on every construction, including copy(), so each new instance logs one
            // more event.
            trackFirebaseBottomSheetExpandEvent(placeId)
        }

        /**
         * The URL is fixed when the event is built, by putting hospitalId into the format string's
         * placeholder.
         */
        override val landingUrl: String = String.format(
            UrlUtils.CASH_DOC_HOSPITAL_DETAIL_URL,
            hospitalId
        )

        override fun showWebView(context: Context) {
            moveToCashdocDetailWebActivity(context, landingUrl)
        }

    }

    data class ClickReviewButton(
        private val hospitalId: String,
    ) : HospitalFullyExpandEvent, ShowWebView {

        /**
         * Uri.Builder adds tab=review as an encoded query parameter, and uses & if the base URL
         * already has a query.
         */
        override val landingUrl: String = Uri.parse(
            String.format(
                UrlUtils.CASH_DOC_HOSPITAL_DETAIL_URL,
                hospitalId
            )
        ).buildUpon()
            .appendQueryParameter("tab", "review")
            .build().toString()

        override fun showWebView(context: Context) {
            moveToCashdocDetailWebActivity(context, landingUrl)
        }

    }

    data class ClickBackGround(
        private val hospitalId: String,
        private val placeId: Int,
    ) : HospitalFullyExpandEvent, ShowWebView {

        init {
            trackFirebaseBottomSheetExpandEvent(placeId)
        }

        override val landingUrl: String = String.format(
            UrlUtils.CASH_DOC_HOSPITAL_DETAIL_URL,
            hospitalId
        )

        override fun showWebView(context: Context) {
            moveToCashdocDetailWebActivity(context, landingUrl)
        }

    }

    companion object {

        /**
         * This hides the web screen's title and turns off the transition animation, so the detail
         * page opens without a visible screen change.
         */
        internal fun moveToCashdocDetailWebActivity(context: Context, landingUrl: String) {
            val intent = Intent(context, CashdocDetailWebActivity::class.java)
            intent.putExtra("EXTRA_HEALTH_POINT_URL", landingUrl)
            intent.putExtra("EXTRA_HEALTH_POINT_TITLE_IS_GONE", true)
            // activity 이동시 transition 효과 없애기
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }

        /**
         * The placeId goes into the bundle with the fixed type hospital and tab grab. It is sent
         * under townwalk_event with townwalk_walk_bottomsheet_click passed to createParams.
         */
        internal fun trackFirebaseBottomSheetExpandEvent(placeId: Int) {
            val bundle = Bundle()
            bundle.putInt("id", placeId)
            bundle.putString("type", "hospital")
            bundle.putString("tab", "grab")
            FirebaseEventUtils.event(
                "townwalk_event",
                FirebaseEventUtils.createParams("townwalk_walk_bottomsheet_click", bundle)
            )
        }
    }

}
