/*
 * Groups the two cash-homt logging hooks. Each is created lazily on first access and then reused
 * by this logger.
 */
package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import com.dalritix.cashhomt.app.navigation.CashHomtEventLogger
import com.dalritix.cashhomt.app.navigation.CashHomtFirebaseEvent
import com.dalritix.cashhomt.feature.firebase.CashHomtEvent

class DefaultCashHomtEventLogger : CashHomtEventLogger {

    override val cashHomtEvent: CashHomtEvent by lazy { DefaultCashHomtEvent() }

    override val firebaseEvent: CashHomtFirebaseEvent by lazy { DefaultCashHomtFirebaseEvent() }
}
