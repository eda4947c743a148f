/*
 * Supplies app metadata to the cash-homt module through getters that are re-evaluated on each
 * read: the SDK level and model come from Build, the version name and API mode come from shared
 * utilities, and the rest are constants.
 */
package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import android.os.Build
import com.dalritix.cashhomt.app.navigation.AppMetaProvider
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.util.common.UrlUtils

class DefaultAppMetaProvider : AppMetaProvider {
    override val os: String get() = "android"
    override val osVersion: Int get() = Build.VERSION.SDK_INT
    override val model: String get() = Build.MODEL
    override val applicationId: String get() = "com.dalritix.dalritix"
    override val versionName: String get() = KotlinUtils.getVersionName()
    override val serviceCode: String get() = "dalritix"
    /**
     * Reports the mode's enum position, so reordering that enum changes this number.
     */
    override val apiMode: Int get() = UrlUtils.getMode().ordinal
    override val DEBUG: Boolean get() = false
}
