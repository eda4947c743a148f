/*
 * Provides a singleton CashHomtEvent with an empty body, so only the interface's own default
 * members apply.
 */
package com.dalritix.cashhomt.app.navigation

import com.dalritix.cashhomt.feature.firebase.CashHomtEvent

object DefaultCashHomtEvent: CashHomtEvent {}
