/*
 * Pairs the Firebase-style event sender with a CashHomtEvent instance for callers.
 */
package com.dalritix.cashhomt.app.navigation

import com.dalritix.cashhomt.feature.firebase.CashHomtEvent

interface CashHomtEventLogger {
    val firebaseEvent: CashHomtFirebaseEvent
    val cashHomtEvent: CashHomtEvent
}
