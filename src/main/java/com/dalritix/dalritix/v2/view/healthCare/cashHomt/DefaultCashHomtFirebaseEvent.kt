/*
 * Forwards cash-homt analytics calls to the app's Firebase logging. Each call is first logged
 * through CLog, then its JSON parameter string is turned into a Bundle and sent under the given
 * name.
 */
package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import com.dalritix.cashhomt.app.navigation.CashHomtFirebaseEvent
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.util.CLog

internal class DefaultCashHomtFirebaseEvent : CashHomtFirebaseEvent {

    override fun invoke(name: String, jsonParams: String) {
        CLog.i("fireBaseEvent = $name / $jsonParams")
        DalriTixApp.firebase(name, KotlinUtils.bundleFromJson(jsonParams))
    }
}
