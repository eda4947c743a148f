/*
 * Extension functions read a possibly null local agreement record to decide whether the external
 * policy was accepted, whether the record needs refreshing, whether a dialog should show, and
 * which policy link to use. Acceptance and link lookup use the first entry whose type is
 * ADNETWORK_OPERATE_POLICY or LIVESOLUTION_OPERATE_POLICY, chosen by the SDK config.
 */
@file:JvmName("ShoppingLiveViewerAgreementResultKt")

package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil

/**
 * A null record or empty list gives true; otherwise only a matching entry with accepted true gives
 * true, so a missing entry or a null flag gives false.
 */
internal fun ShoppingLiveViewerAgreementLocalInfo?.isExternalUserAgreementAccepted(): Boolean {
    if (this == null) {
        return true
    }

    val list = this.list.orEmpty()

    if (list.isEmpty()) {
        return true
    }

    if (ShoppingLiveViewerSdkConfigsManager.isExternalServiceTypeAdNetwork()) {
        return list.find {
            it.type == "ADNETWORK_OPERATE_POLICY"
        }?.accepted == true
    } else {
        return list.find {
            it.type == "LIVESOLUTION_OPERATE_POLICY"
        }?.accepted == true
    }
}

/**
 * True for a null record or when getDayDifference from writeTime to now is negative; otherwise
 * false.
 */
internal fun ShoppingLiveViewerAgreementLocalInfo?.isNeedUpdate(): Boolean {
    if (this == null) {
        return true
    }
    val dayDifference =
        ShoppingLiveViewerDateUtil.getDayDifference(this.writeTime, System.currentTimeMillis())
    if (dayDifference < 0) {
        return true
    }
    return false
}

/**
 * Only an explicit accepted == false triggers true here; entries with a null flag are ignored, so
 * a list of all-null flags gives false.
 */
internal fun ShoppingLiveViewerAgreementLocalInfo?.isShowDialog(): Boolean {
    if (this == null) {
        return true
    }
    val list = this.list.orEmpty()

    if (list.isEmpty()) {
        return true
    }

    val explicitAccepted =
        list.find { it.accepted == false }

    if (explicitAccepted != null) {
        return true
    }
    return false
}

/**
 * Returns an empty string when the record, the list, the matching entry or its link is absent.
 */
internal fun ShoppingLiveViewerAgreementLocalInfo?.getExternalPolicyLinkUrl(): String {
    if (this == null) {
        return ""
    }

    val list = this.list.orEmpty()

    if (list.isEmpty()) {
        return ""
    }

    if (ShoppingLiveViewerSdkConfigsManager.isExternalServiceTypeAdNetwork()) {
        return list.find {
            it.type == "ADNETWORK_OPERATE_POLICY"
        }?.policyLinkUrl ?: ""
    } else {
        return list.find {
            it.type == "LIVESOLUTION_OPERATE_POLICY"
        }?.policyLinkUrl ?: ""
    }
}
