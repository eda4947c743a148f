package com.dalritix.dalritix.util.mediationad

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.addPurpose
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout

class LockScreenMediationBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AdFrameLayout(context, attrs, defStyle) {

    interface OnAdLogEventListener {
        fun onEvent(msg: String)
    }

    /**
     * Each constant has a branch in both unitId and adInfoBundle. A new constant needs both
     * branches, or it falls into the empty else of each.
     */
    enum class ADState {
        IDLE,
        BACKFILL_BANNER,
        ADPIE,
        ADPIE100,
        ADPIE_NATIVE,
        ADPIE_NOPEN,
        EXELBID,
        EXELBID_O,
        CAULY,
        CAULY100,
        CAULY650,
        ADFIT,
        COUPANG,
        COUPANG_SDK_LB,
        APPLOVIN_MAX,
        APPLOVIN_MAX50,
        APPLOVIN50,
        MOMENTO,
        MOMENTO100,
        MOMENTO_META,
        MOMENTO_MED,
        MOMENTO_NATIVE,
        MOMENTO_NATIVE_LOW,
        MOMENTO_NATIVE_BACKFILL,
        MOMENTO_NOPMP,
        MOMENTO_NATIVE_PERFORMENTO,
        MOMENTO_NATIVE_PA,
        NIMBUS,
        ADMIXER,
        ADMIXER50,
        ADMOB_NATIVE,
        ADMOB_NATIVE_V2,
        ;

        // ADFIT sub-type chosen by the last getAdUnitId / getAdInfoBundle(adType) call
        private var selectedAdType = ""

        /**
         * Writes the selection before reading unitId, so the ADFIT branch sees this adType. An
         * enum constant is a single shared instance, so a later call with another adType changes
         * what ADFIT returns for every caller. For any other constant the argument is only stored.
         */
        fun getAdUnitId(adType: String): String {
            selectedAdType = adType
            return unitId
        }

        /**
         * Sets the selection first, like getAdUnitId, because both the ADFIT bundle and the unitId
         * inside it depend on it.
         */
        fun getAdInfoBundle(adType: String): Bundle {
            selectedAdType = adType
            return adInfoBundle
        }

        /**
         * Builds a new bundle on every read. Unlisted constants such as IDLE yield an empty
         * bundle.
         */
        val adInfoBundle: Bundle
            get() {
                var bundle = bundleOf()
                when (this) {
                    ADPIE -> bundle = FirebaseEventUtils.createAdParams("ADPIE", unitId, "BANNER", "320_50")
                    ADPIE_NATIVE -> bundle = FirebaseEventUtils.createAdParams("ADPIE", unitId, "NATIVE", "NATIVE").addPurpose("DEFAULT")
                    ADPIE_NOPEN -> bundle = FirebaseEventUtils.createAdParams("ADPIE", unitId, "NATIVE", "NATIVE").addPurpose("NOPEN")
                    ADPIE100 -> bundle = FirebaseEventUtils.createAdParams("ADPIE", unitId, "BANNER", "320_100")
                    EXELBID -> bundle = FirebaseEventUtils.createAdParams("EXELBID", unitId, "NATIVE", "NATIVE").addPurpose("DEFAULT")
                    EXELBID_O -> bundle = FirebaseEventUtils.createAdParams("EXELBID", unitId, "NATIVE", "NATIVE").addPurpose("O")
                    CAULY -> bundle = FirebaseEventUtils.createAdParams("CAULY", unitId, "BANNER", "320_50")
                    CAULY100 -> bundle = FirebaseEventUtils.createAdParams("CAULY", unitId, "BANNER", "320_100").addPurpose("DEFAULT")
                    // Same network, type and size as CAULY100. Only the purpose "650" separates
                    // them in logged params.
                    CAULY650 -> bundle = FirebaseEventUtils.createAdParams("CAULY", unitId, "BANNER", "320_100").addPurpose("650")
                    BACKFILL_BANNER -> bundle = FirebaseEventUtils.createAdParams("BACKFILL", unitId, "BANNER", "BANNER")
                    // An adType other than the four listed leaves the bundle empty. "ADFIT" and
                    // "ADFIT1" log the same params except unitId, and so do "ADFIT100" and
                    // "ADFIT100_1".
                    ADFIT -> {
                        when (selectedAdType) {
                            "ADFIT" -> bundle = FirebaseEventUtils.createAdParams("ADFIT", unitId, "BANNER", "320_50")
                            "ADFIT100" -> bundle = FirebaseEventUtils.createAdParams("ADFIT", unitId, "BANNER", "320_100")
                            "ADFIT1" -> bundle = FirebaseEventUtils.createAdParams("ADFIT", unitId, "BANNER", "320_50")
                            "ADFIT100_1" -> bundle = FirebaseEventUtils.createAdParams("ADFIT", unitId, "BANNER", "320_100")
                        }
                    }
                    COUPANG -> bundle = FirebaseEventUtils.createAdParams("COUPANG", unitId, "BANNER", "320_100").addPurpose("DEFAULT")
                    COUPANG_SDK_LB -> bundle = FirebaseEventUtils.createAdParams("COUPANG", unitId, "BANNER", "320_100").addPurpose("SDK_LB")
                    APPLOVIN_MAX -> bundle = FirebaseEventUtils.createAdParams("APPLOVIN_MAX", unitId, "NATIVE", "NATIVE")
                    APPLOVIN_MAX50 -> bundle = FirebaseEventUtils.createAdParams("APPLOVIN_MAX", unitId, "BANNER", "320_50")
                    APPLOVIN50 -> bundle = FirebaseEventUtils.createAdParams("APPLOVIN", unitId, "BANNER", "320_50")
                    MOMENTO -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "BANNER", "320_50").addPurpose("DEFAULT")
                    MOMENTO100 -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "BANNER", "320_100")
                    MOMENTO_META -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "BANNER", "320_50").addPurpose("META")
                    MOMENTO_MED -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "BANNER", "320_50").addPurpose("MED")
                    MOMENTO_NATIVE -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("DEFAULT")
                    MOMENTO_NATIVE_LOW -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("LOW")
                    MOMENTO_NATIVE_BACKFILL -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("BACKFILL")
                    MOMENTO_NOPMP -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("NOPMP")
                    MOMENTO_NATIVE_PERFORMENTO -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "NATIVE").addPurpose("TEST_PERFORMENTO")
                    // Logged as NATIVE but with size 320_100, unlike the other MOMENTO native
                    // entries, which log size NATIVE.
                    MOMENTO_NATIVE_PA -> bundle = FirebaseEventUtils.createAdParams("MOMENTO", unitId, "NATIVE", "320_100").addPurpose("PA")
                    NIMBUS -> bundle = FirebaseEventUtils.createAdParams("NIMBUS", unitId, "BANNER", "320_50")
                    ADMIXER -> bundle = FirebaseEventUtils.createAdParams("ADMIXER", unitId, "NATIVE", "NATIVE")
                    ADMIXER50 -> bundle = FirebaseEventUtils.createAdParams("ADMIXER", unitId, "BANNER", "320_50")
                    ADMOB_NATIVE -> bundle = FirebaseEventUtils.createAdParams("ADMOB", unitId, "NATIVE", "320_100")
                    ADMOB_NATIVE_V2 -> bundle = FirebaseEventUtils.createAdParams("ADMOB", unitId, "NATIVE", "320_100").addPurpose("V2")
                    else -> {}
                }
                return bundle
            }

        /**
         * Resolved from string resources again on every read. Unlisted constants such as IDLE give
         * "", and so does ADFIT when its selection matches no branch.
         */
        val unitId: String
            get() {
                var unitId = ""
                when (this) {
                    ADPIE -> unitId = DalriTixApp.string(R.string.adpie_lockscreen_bottom_banner_id)
                    ADPIE100 -> unitId = DalriTixApp.string(R.string.adpie_lockscreen_bottom_banner_100_id)
                    ADPIE_NATIVE -> unitId = DalriTixApp.string(R.string.adpie_lockscreen_native_id)
                    ADPIE_NOPEN -> unitId = DalriTixApp.string(R.string.adpie_lockscreen_native_nopen_id)
                    EXELBID -> unitId = DalriTixApp.string(R.string.s_exelbid_lockscreen_banner_native_id)
                    EXELBID_O -> unitId = DalriTixApp.string(R.string.s_exelbid_o_lockscreen_banner_native_id)
                    CAULY -> unitId = DalriTixApp.string(R.string.s_cauly_ad_id)
                    CAULY100 -> unitId = DalriTixApp.string(R.string.s_cauly_lockscreen_ad_id)
                    CAULY650 -> unitId = DalriTixApp.string(R.string.s_cauly_650_lockscreen_ad_id)
                    // The ADFIT id comes from whichever getAdUnitId or getAdInfoBundle call ran
                    // last. Reading unitId before any such call gives "".
                    ADFIT ->
                        when (selectedAdType) {
                            "ADFIT" -> unitId = DalriTixApp.string(R.string.s_adfit_lock_ad_id)
                            "ADFIT100" -> unitId = DalriTixApp.string(R.string.s_adfit_lock_ad_id_3)
                            "ADFIT1" -> unitId = DalriTixApp.string(R.string.s_adfit_lock_ad_id_2)
                            "ADFIT100_1" -> unitId = DalriTixApp.string(R.string.s_adfit_lock_ad_id_4)
                        }
                    // A literal rather than a string resource, so changes to resources do not
                    // affect it.
                    COUPANG -> unitId = "110631"
                    COUPANG_SDK_LB -> unitId = DalriTixApp.string(R.string.coupang_lockscreen_banner_widget_id)
                    APPLOVIN50 -> unitId = DalriTixApp.string(R.string.applovin_50_lockscreen_unit_id)
                    APPLOVIN_MAX -> unitId = DalriTixApp.string(R.string.applovin_max_lockscreen_unit_id)
                    APPLOVIN_MAX50 -> unitId = DalriTixApp.string(R.string.applovin_max50_lockscreen_unit_id)
                    // Always empty, so the BACKFILL bundle carries an empty unit id.
                    BACKFILL_BANNER -> unitId = ""
                    MOMENTO -> unitId = DalriTixApp.string(R.string.momento_lockscreen_unit_id)
                    MOMENTO100 -> unitId = DalriTixApp.string(R.string.momento_lockscreen_100_unit_id)
                    MOMENTO_META -> unitId = DalriTixApp.string(R.string.momento_lockscreen_meta_unit_id)
                    // Uses the same resource as MOMENTO. In adInfoBundle only the "MED" purpose
                    // tells the two apart.
                    MOMENTO_MED -> unitId = DalriTixApp.string(R.string.momento_lockscreen_unit_id)
                    MOMENTO_NATIVE -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_unit_id)
                    MOMENTO_NATIVE_LOW -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_low_unit_id)
                    MOMENTO_NATIVE_BACKFILL -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_backfill_unit_id)
                    MOMENTO_NOPMP -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_nopmp_unit_id)
                    MOMENTO_NATIVE_PERFORMENTO -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_performento_unit_id)
                    MOMENTO_NATIVE_PA -> unitId = DalriTixApp.string(R.string.momento_lockscreen_native_pa_unit_id)
                    // A literal placement name rather than a string resource.
                    NIMBUS -> unitId = "lockscreen"
                    ADMIXER -> unitId = DalriTixApp.string(R.string.admixer_lock_unit_id)
                    ADMIXER50 -> unitId = DalriTixApp.string(R.string.admixer_lock_banner_unit_id)
                    ADMOB_NATIVE -> unitId = DalriTixApp.string(R.string.admob_native_lockscreen_bottom)
                    ADMOB_NATIVE_V2 -> unitId = DalriTixApp.string(R.string.admob_native_v2_lockscreen_bottom)
                    else -> {}
                }
                return unitId
            }
    }

    interface OnMomentoBannerClick {
        fun onClick(isMomentoClick: Boolean)
    }

    interface OnBackfillBannerListener {
        fun onImpression()
        fun onInitBackfillBanner()
        fun onShowBackfillBanner()
        fun onHideBackfillBanner()
        fun requestSubBanner()
    }

    interface LockScreenReportListener {
        fun onReport(type: String)
    }

    companion object
}
