package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import android.os.Build
import com.dalritix.cashhomt.app.navigation.AppMetaProvider
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.util.common.UrlUtils

class DefaultAppMetaProvider : AppMetaProvider {
    override fun getOs(): String = "android"
    override fun getOsVersion(): Int = Build.VERSION.SDK_INT
    override fun getModel(): String = Build.MODEL
    override fun getApplicationId(): String = "com.dalritix.dalritix"
    override fun getVersionName(): String = KotlinUtils.getVersionName()
    override fun getServiceCode(): String = "dalritix"
    /**
     * Sends the enum position of the current URL mode, so reordering that enum's constants changes
     * the value reported.
     */
    override fun getApiMode(): Int = UrlUtils.getMode().ordinal
    override fun getDEBUG(): Boolean = false
}
