/*
 * Contract that reports whether backward navigation is possible and performs it.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

interface HealthCareWebInfo {
    fun canGoBack() : Boolean
    fun goBack()
}
