package com.dalritix.dalritix.view.lockscreen.main;
import android.view.View;
import android.widget.TextView;
import com.dalritix.dalritix.view.lockscreen.LockScreenFragment;
import com.dalritix.preference.SSP;
import java.util.Arrays;

/**
 * Lock screen main fragment. The shown part tracks which bottom ad is on screen and keeps only
 * that ad's view alive, destroying the views of every other ad type.
 */
public class LockScreenMainFragment extends LockScreenFragment implements View.OnClickListener, LockScreenMainContract.View {
    private TextView tvSspName;
    /**
     * This holds the type last passed to destroyOtherAdView, with every type containing "ADFIT"
     * recorded as "ADFIT". It starts as null.
     */
    private String nowImpressionAd;

    /*
     * Records the bottom ad that is now on screen, updates its impression time,
     * shows the SSP name and tears down every other ad view for the given ad type.
     */
    private void destroyOtherAdView(String adType) {
        // Any type whose text contains "ADFIT" collapses to "ADFIT". For example, "ADFIT100",
        // "ADFIT1" and "ADFIT100_1" all record as "ADFIT", and every other type is kept as given.
        // A null adType throws here, before any later step runs.
        nowImpressionAd = adType.contains(ADState.ADFIT.name()) ? ADState.ADFIT.name() : adType;
        updateBottomAdImpressionTimestamp();
        // This is an exact match by equals, not a substring test. Only ADPIE_NOPEN and
        // ADPIE_NATIVE skip impressionTacker, while ADPIE and ADPIE100 are still passed to it. The
        // two skipped types still get the timestamp writes, the label and the teardown below.
        if (!Arrays.asList(new String[]{ADState.ADPIE_NOPEN.name(), ADState.ADPIE_NATIVE.name()}).contains(adType))
            impressionTacker(adType);
        // This writes wall-clock time from System.currentTimeMillis on every call, whatever the
        // type. That includes the two types that skip impressionTacker, and a change to the device
        // clock shifts the stored value.
        SSP.edit().putLong("PREF_BOTTOM_AD_IMPRESSION_MILLIS", System.currentTimeMillis()).apply();
        // The label shows the raw adType, not nowImpressionAd. For example, "ADFIT100_1" is shown
        // as is, though it is recorded as "ADFIT".
        tvSspName.setText(adType);
        // The button visibility is also decided from the raw adType, so the four ADFIT spellings
        // reach it as distinct strings.
        handleAdDataButtonVisibility(adType);
        // Each case destroys every ad view except the one for its own type, so the view for adType
        // is the only one left alive. Adding a new ad type means adding its own case and a destroy
        // call for it in every other case; a case that lacks the new call leaves that view alive
        // beside the new ad. An adType that matches no label has no default branch, so no view is
        // destroyed, but the tracking, timestamp, label and backfill steps around the switch still
        // run.
        switch (adType) {
            case "MOMENTO_NATIVE_PERFORMENTO":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // This case keeps only the MOMENTONATIVEBACKFILL view. hideBackfillBanner after the
            // switch still runs for this type, as it does for every other.
            case "MOMENTO_NATIVE_BACKFILL":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // The five Momento native types (plain, LOW, BACKFILL, PERFORMENTO, PA) each have
            // their own view. Each case keeps only its own and destroys the other four.
            case "MOMENTO_NATIVE":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "MOMENTO_NATIVE_LOW":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "MOMENTO_META":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // MOMENTO100 and MOMENTO are separate views, and each case destroys the other's.
            case "MOMENTO100":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // This case keeps only the MOMENTO view. MOMENTO100, MEDMOMENTO, MOMENTOMETA and all
            // five Momento native views are destroyed.
            case "MOMENTO":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "MOMENTO_NOPMP":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // The MOMENTO_MED label pairs with destroyMEDMOMENTO, which is the call left out of
            // this case. View method names do not always follow the label spelling: EXELBID_O
            // pairs with destroyEXELBIDO, COUPANG_SDK_LB with destroyCOUPANGSDKLB, and
            // APPLOVIN_MAX with destroyAPPLOVINMAX.
            case "MOMENTO_MED":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "MOMENTO_NATIVE_PA":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "ADPIE_NATIVE":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "ADPIE100":
                destroyADPIE();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // This case keeps only ADPIE_NOPEN's view and, like ADPIE_NATIVE, is not passed to
            // impressionTacker.
            case "ADPIE_NOPEN":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // This case keeps only the ADPIE view. ADPIE100, ADPIENATIVE and ADPIENOPEN are
            // separate views and are all destroyed here.
            case "ADPIE":
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();

                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // The three Cauly types each keep only their own view and destroy the other two.
            case "CAULY100":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY650();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "CAULY650":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();

                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "CAULY":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCAULY100();
                destroyCAULY650();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // The three AppLovin types are distinct. Each keeps only its own view and destroys the
            // other two, for example APPLOVIN_MAX destroys APPLOVINMAX50 and APPLOVIN50.
            case "APPLOVIN_MAX":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyCOUPANGSDKLB();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "APPLOVIN_MAX50":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyAPPLOVINMAX();
                destroyAPPLOVIN50();
                destroyCOUPANGSDKLB();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "APPLOVIN50":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyCOUPANGSDKLB();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // This case keeps only the EXELBIDO view and destroys the plain EXELBID view. The
            // EXELBID case does the reverse.
            case "EXELBID_O":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBID();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();

                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "EXELBID":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyEXELBIDO();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // ADMIXER and ADMIXER50 are separate views, and each case destroys the other.
            case "ADMIXER":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "ADMIXER50":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // ADMOB_NATIVE_V2 and ADMOB_NATIVE are separate views, and each case destroys the
            // other.
            case "ADMOB_NATIVE_V2":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                break;

            case "ADMOB_NATIVE":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVEV2();
                break;

            case "ADFIT100":
            case "ADFIT":
            case "ADFIT1":
            case "ADFIT100_1":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // COUPANG_SDK_LB and COUPANG are separate views, and each case destroys the other.
            case "COUPANG_SDK_LB":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            case "COUPANG":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyNIMBUS();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;

            // This case keeps only the NIMBUS view and destroys all the rest.
            case "NIMBUS":
                destroyADPIE();
                destroyADPIE100();
                destroyADPIENATIVE();
                destroyADPIENOPEN();
                destroyCAULY();
                destroyCAULY100();
                destroyCAULY650();
                destroyEXELBID();
                destroyEXELBIDO();
                destroyADFIT();
                destroyCOUPANG();
                destroyCOUPANGSDKLB();
                destroyAPPLOVINMAX();
                destroyAPPLOVINMAX50();
                destroyAPPLOVIN50();
                destroyMOMENTO();
                destroyMOMENTO100();
                destroyMEDMOMENTO();
                destroyMOMENTOMETA();
                destroyMOMENTONATIVE();
                destroyMOMENTONATIVELOW();
                destroyMOMENTONATIVEBACKFILL();
                destroyMOMENTONOPMP();
                destroyMOMENTONATIVEPERFORMENTO();
                destroyMOMENTONATIVEPA();
                destroyADMIXER();
                destroyADMIXER50();
                destroyADMOBNATIVE();
                destroyADMOBNATIVEV2();
                break;
        }
        // This runs after the switch for every adType, whether or not a case matched.
        hideBackfillBanner();
    }

}
