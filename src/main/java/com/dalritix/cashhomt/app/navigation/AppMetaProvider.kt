/*
 * Declares read-only application, device and build values that an implementing class must supply.
 */
package com.dalritix.cashhomt.app.navigation

interface AppMetaProvider {
    val applicationId: String

    val DEBUG: Boolean

    val os: String

    val osVersion: Int

    val model: String

    val versionName: String

    val serviceCode: String

    val apiMode: Int
}
