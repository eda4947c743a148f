/*
 * Per-ad-type settings, which at present hold only a timeout for momentoNative24, with factory
 * defaults.
 */
package com.dalritix.dalritix.v2.data.model.unpa

data class UnpaAdSetting(
    val momentoNative24: UnpaAdSettingData
) {
    data class UnpaAdSettingData(val timeout: Int) {
        companion object {
            /**
             * 2 * 1000 = 2000, the same value that UnpaAdInfo's default placement uses.
             */
            const val UNPA_AD_DEFAULT_TIMEOUT = 2 * 1000

            fun getDefaultUnpaAdSettingData(): UnpaAdSettingData =
                UnpaAdSettingData(timeout = UNPA_AD_DEFAULT_TIMEOUT)
        }
    }

    companion object {
        fun getDefaultUnpaAdSetting(): UnpaAdSetting = UnpaAdSetting(
            momentoNative24 = UnpaAdSettingData.getDefaultUnpaAdSettingData()
        )
    }
}
