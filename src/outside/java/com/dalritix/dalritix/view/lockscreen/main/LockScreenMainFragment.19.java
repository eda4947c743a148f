package com.dalritix.dalritix.view.lockscreen.main;

import android.os.Bundle;
import android.view.View;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.extensions.AdBundleExtensionKt;
import com.dalritix.dalritix.v2.util.FirebaseEventUtils;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;

public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {

    /*
     * Ad types of the lockscreen. Each type maps to its ad unit ID and to the ad info bundle used
     * for tracking.
     */
    public enum ADState {
        IDLE,
        BACKFILL_BANNER,
        ADPIE,
        ADPIE100,
        ADPIE_NATIVE,
        ADPIE_NOPEN,
        CAULY,
        CAULY100,
        CAULY650,
        EXELBID,
        EXELBID_O,
        ADFIT,
        COUPANG,
        COUPANG_SDK_LB,
        APPLOVIN_MAX,
        APPLOVIN_MAX50,
        APPLOVIN50,
        MOMENTO_MED,
        MOMENTO,
        MOMENTO100,
        MOMENTO_META,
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
        ADMOB_NATIVE_V2;

        /**
         * Enum constants are single shared instances, so this value stays between calls and is
         * shared by every caller. Each public getter overwrites it before delegating. Only ADFIT
         * reads it, and the empty default matches none of the ADFIT keys.
         */
        private String selectedAdType = "";

        /**
         * The key is stored first because the private lookup reads the field rather than a
         * parameter. For example, ADFIT with "ADFIT100" yields s_adfit_lock_ad_id_3, while every
         * other constant ignores the argument. A null key throws NullPointerException inside the
         * ADFIT string switch. For other constants a null key is only stored.
         */
        public String getAdUnitId(String selectedAdType) {
            this.selectedAdType = selectedAdType;
            return getAdUnitId();
        }

        /**
         * This stores the key the same way. The bundle embeds getAdUnitId(), so for ADFIT the key
         * chooses both the reported unit ID and the size.
         */
        public Bundle getAdInfoBundle(String selectedAdType) {
            this.selectedAdType = selectedAdType;
            return getAdInfoBundle();
        }

        /**
         * The result is "" for IDLE, for BACKFILL_BANNER (which has no case here) and for an
         * unrecognised ADFIT key. Every other ID comes from a string resource, except COUPANG and
         * NIMBUS, which return fixed literals.
         */
        private String getAdUnitId() {
            switch (this) {
                case APPLOVIN50:
                    return DalriTixApp.string(R.string.applovin_50_lockscreen_unit_id);
                case APPLOVIN_MAX:
                    return DalriTixApp.string(R.string.applovin_max_lockscreen_unit_id);
                case APPLOVIN_MAX50:
                    return DalriTixApp.string(R.string.applovin_max50_lockscreen_unit_id);
                // MOMENTO_MED and MOMENTO resolve to the same resource. Only the purpose tag added
                // in getAdInfoBundle tells them apart in tracking.
                case MOMENTO_MED:
                    return DalriTixApp.string(R.string.momento_lockscreen_unit_id);
                case MOMENTO:
                    return DalriTixApp.string(R.string.momento_lockscreen_unit_id);
                case MOMENTO100:
                    return DalriTixApp.string(R.string.momento_lockscreen_100_unit_id);
                case MOMENTO_META:
                    return DalriTixApp.string(R.string.momento_lockscreen_meta_unit_id);
                case MOMENTO_NATIVE:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_unit_id);
                case MOMENTO_NATIVE_LOW:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_low_unit_id);
                case MOMENTO_NATIVE_BACKFILL:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_backfill_unit_id);
                case MOMENTO_NOPMP:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_nopmp_unit_id);
                case MOMENTO_NATIVE_PERFORMENTO:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_performento_unit_id);
                case MOMENTO_NATIVE_PA:
                    return DalriTixApp.string(R.string.momento_lockscreen_native_pa_unit_id);
                case EXELBID:
                    return DalriTixApp.string(R.string.s_exelbid_lockscreen_banner_native_id);
                case EXELBID_O:
                    return DalriTixApp.string(R.string.s_exelbid_o_lockscreen_banner_native_id);
                case ADPIE:
                    return DalriTixApp.string(R.string.adpie_lockscreen_bottom_banner_id);
                case ADPIE100:
                    return DalriTixApp.string(R.string.adpie_lockscreen_bottom_banner_100_id);
                case ADPIE_NATIVE:
                    return DalriTixApp.string(R.string.adpie_lockscreen_native_id);
                case ADPIE_NOPEN:
                    return DalriTixApp.string(R.string.adpie_lockscreen_native_nopen_id);
                case COUPANG:
                    return "110631";
                case COUPANG_SDK_LB:
                    return DalriTixApp.string(R.string.coupang_lockscreen_banner_widget_id);
                case CAULY:
                    return DalriTixApp.string(R.string.s_cauly_ad_id);
                case CAULY100:
                    return DalriTixApp.string(R.string.s_cauly_lockscreen_ad_id);
                case CAULY650:
                    return DalriTixApp.string(R.string.s_cauly_650_lockscreen_ad_id);
                case ADFIT:
                    // Four keys map to four distinct resources. Any other key, including a
                    // differently cased one, falls to "".
                    switch (selectedAdType) {
                        case "ADFIT":
                            return DalriTixApp.string(R.string.s_adfit_lock_ad_id);
                        case "ADFIT1":
                            return DalriTixApp.string(R.string.s_adfit_lock_ad_id_2);
                        case "ADFIT100":
                            return DalriTixApp.string(R.string.s_adfit_lock_ad_id_3);
                        case "ADFIT100_1":
                            return DalriTixApp.string(R.string.s_adfit_lock_ad_id_4);
                        default:
                            return "";
                    }
                case NIMBUS:
                    return "lockscreen";
                case ADMIXER:
                    return DalriTixApp.string(R.string.admixer_lock_unit_id);
                case ADMIXER50:
                    return DalriTixApp.string(R.string.admixer_lock_banner_unit_id);
                case ADMOB_NATIVE:
                    return DalriTixApp.string(R.string.admob_native_lockscreen_bottom);
                case ADMOB_NATIVE_V2:
                    return DalriTixApp.string(R.string.admob_native_v2_lockscreen_bottom);
                case IDLE:
                default:
                    return "";
            }
        }

        /**
         * Each bundle is built from a network label, the current unit ID, a format and a size.
         * Constants that share all four values are told apart by the addPurpose tag, such as
         * "DEFAULT" versus "650" for the Cauly 100-high banners. The unit ID is read through
         * getAdUnitId(), so it reflects whatever selectedAdType was last stored.
         */
        private Bundle getAdInfoBundle() {
            switch (this) {
                case APPLOVIN50:
                    return FirebaseEventUtils.createAdParams("APPLOVIN", getAdUnitId(), "BANNER", "320_50");
                // The unit IDs of these two constants are equal, so "MED" versus "DEFAULT" is the
                // only difference in their tracking data.
                case MOMENTO_MED:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "BANNER", "320_50"), "MED");
                case MOMENTO:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "BANNER", "320_50"), "DEFAULT");
                case MOMENTO100:
                    return FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "BANNER", "320_100");
                case MOMENTO_META:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "BANNER", "320_50"), "META");
                case MOMENTO_NATIVE:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "DEFAULT");
                case MOMENTO_NATIVE_LOW:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "LOW");
                case MOMENTO_NATIVE_BACKFILL:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "BACKFILL");
                case MOMENTO_NOPMP:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "NOPMP");
                case MOMENTO_NATIVE_PERFORMENTO:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "NATIVE"), "TEST_PERFORMENTO");
                case MOMENTO_NATIVE_PA:
                    // Unlike the other Momento native constants, PA reports the size "320_100"
                    // instead of "NATIVE".
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("MOMENTO", getAdUnitId(), "NATIVE", "320_100"), "PA");
                case EXELBID:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("EXELBID", getAdUnitId(), "NATIVE", "NATIVE"), "DEFAULT");
                case EXELBID_O:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("EXELBID", getAdUnitId(), "NATIVE", "NATIVE"), "O");
                case ADPIE_NOPEN:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("ADPIE", getAdUnitId(), "NATIVE", "NATIVE"), "NOPEN");
                case APPLOVIN_MAX50:
                    return FirebaseEventUtils.createAdParams("APPLOVIN_MAX", getAdUnitId(), "BANNER", "320_50");
                case APPLOVIN_MAX:
                    return FirebaseEventUtils.createAdParams("APPLOVIN_MAX", getAdUnitId(), "NATIVE", "NATIVE");
                case ADPIE:
                    return FirebaseEventUtils.createAdParams("ADPIE", getAdUnitId(), "BANNER", "320_50");
                case ADPIE100:
                    return FirebaseEventUtils.createAdParams("ADPIE", getAdUnitId(), "BANNER", "320_100");
                case ADPIE_NATIVE:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("ADPIE", getAdUnitId(), "NATIVE", "NATIVE"), "DEFAULT");
                case COUPANG:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("COUPANG", getAdUnitId(), "BANNER", "320_100"), "DEFAULT");
                case COUPANG_SDK_LB:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("COUPANG", getAdUnitId(), "BANNER", "320_100"), "SDK_LB");
                case CAULY:
                    return FirebaseEventUtils.createAdParams("CAULY", getAdUnitId(), "BANNER", "320_50");
                case CAULY100:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("CAULY", getAdUnitId(), "BANNER", "320_100"), "DEFAULT");
                case CAULY650:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("CAULY", getAdUnitId(), "BANNER", "320_100"), "650");
                case NIMBUS:
                    return FirebaseEventUtils.createAdParams("NIMBUS", getAdUnitId(), "BANNER", "320_50");
                case ADFIT:
                    // The keys pair up by size: "ADFIT" and "ADFIT1" report "320_50", while
                    // "ADFIT100" and "ADFIT100_1" report "320_100". The unit ID inside each bundle
                    // still differs per key. An unknown key gives an empty Bundle, which matches
                    // the "" unit ID.
                    switch (selectedAdType) {
                        case "ADFIT":
                            return FirebaseEventUtils.createAdParams("ADFIT", getAdUnitId(), "BANNER", "320_50");
                        case "ADFIT1":
                            return FirebaseEventUtils.createAdParams("ADFIT", getAdUnitId(), "BANNER", "320_50");
                        case "ADFIT100":
                            return FirebaseEventUtils.createAdParams("ADFIT", getAdUnitId(), "BANNER", "320_100");
                        case "ADFIT100_1":
                            return FirebaseEventUtils.createAdParams("ADFIT", getAdUnitId(), "BANNER", "320_100");
                        default:
                            return new Bundle();
                    }
                case ADMIXER:
                    return FirebaseEventUtils.createAdParams("ADMIXER", getAdUnitId(), "NATIVE", "NATIVE");
                case ADMIXER50:
                    return FirebaseEventUtils.createAdParams("ADMIXER", getAdUnitId(), "BANNER", "320_50");
                case ADMOB_NATIVE:
                    return FirebaseEventUtils.createAdParams("ADMOB", getAdUnitId(), "NATIVE", "320_100");
                case ADMOB_NATIVE_V2:
                    return AdBundleExtensionKt.addPurpose(FirebaseEventUtils.createAdParams("ADMOB", getAdUnitId(), "NATIVE", "320_100"), "V2");
                // Because getAdUnitId has no case for this constant, the bundle carries "" as its
                // unit ID.
                case BACKFILL_BANNER:
                    return FirebaseEventUtils.createAdParams("BACKFILL", getAdUnitId(), "BANNER", "BANNER");
                // IDLE and any unlisted constant get an empty Bundle rather than tracking
                // parameters with an empty unit ID.
                case IDLE:
                default:
                    return new Bundle();
            }
        }
    }
}
