/*
 * Lets an implementer be called like a function with an event name and JSON parameter string.
 */
package com.dalritix.cashhomt.app.navigation

interface CashHomtFirebaseEvent {

    operator fun invoke(name: String, jsonParams: String)

}
