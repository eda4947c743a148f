/*
 * Groups optional settings for each ad network, where each setting holds only a timeout. The
 * companion objects build a complete default set.
 */
package com.dalritix.dalritix.v2.data.model.everymain

data class EveryMainAdSetting(
    val bizboard: EveryMainAdSettingData?,
    val momentoNative: EveryMainAdSettingData?,
    val adPieNative: EveryMainAdSettingData?,
    val adMobNative: EveryMainAdSettingData?,
    val adMob: EveryMainAdSettingData?,
    val momentoNativePerformento: EveryMainAdSettingData?
) {
    data class EveryMainAdSettingData(
        val timeout: Int
    ) {
        companion object {
            /**
             * This 2000 is the same value that EveryMainAdOrder's default uses for its own
             * timeout.
             */
            const val EVERY_MAIN_AD_DEFAULT_TIMEOUT_COUNT = 2000
            fun getDefaultAdSettingData() = EveryMainAdSettingData(EVERY_MAIN_AD_DEFAULT_TIMEOUT_COUNT)
        }
    }

    companion object {
        /**
         * Each of the six slots gets its own default instance with timeout 2000, so no slot is
         * null in the default.
         */
        fun getDefaultAdSetting() = EveryMainAdSetting(
            EveryMainAdSettingData.getDefaultAdSettingData(),
            EveryMainAdSettingData.getDefaultAdSettingData(),
            EveryMainAdSettingData.getDefaultAdSettingData(),
            EveryMainAdSettingData.getDefaultAdSettingData(),
            EveryMainAdSettingData.getDefaultAdSettingData(),
            EveryMainAdSettingData.getDefaultAdSettingData()
        )
    }
}
