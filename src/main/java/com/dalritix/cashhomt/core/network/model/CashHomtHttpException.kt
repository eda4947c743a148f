/*
 * Carries the non-2xx code from either checkResponse so callers can read it.
 */
package com.dalritix.cashhomt.core.network.model

internal class CashHomtHttpException(val code: Int) : Exception("HTTP Error: $code")
