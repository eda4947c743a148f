/*
 * Handles each event by writing its name and JSON parameters to Logcat at info level; no other
 * call is made.
 */
package com.dalritix.cashhomt.app.navigation

import android.util.Log

object  DefaultCashHomtFirebaseEvent : CashHomtFirebaseEvent {

    override fun invoke(name: String, jsonParams: String) {
        Log.i("CashHomtFirebaseEvent", "fireBaseEvent = $name / $jsonParams")
    }
}
