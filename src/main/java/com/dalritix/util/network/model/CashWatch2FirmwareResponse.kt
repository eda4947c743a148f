/*
 * Maps a firmware lookup response holding two firmware entries, and picks the entry that matches a
 * device's FOTA type.
 */
package com.dalritix.util.network.model

data class CashWatch2FirmwareResponse(
        var result: Result? = null
) {
    data class Result(
            var nordic: CashWatch2Firmware? = null,
            var goodix5515: CashWatch2Firmware? = null) {

        /**
         * Only the value 6 selects goodix5515; every other fotaType, including 0 or negatives,
         * falls back to nordic.
         */
        private val GOODIX_FOTATYPE = 6

        /**
         * Returns null when the selected entry is absent. For example, fotaType 6 with goodix5515
         * null gives null even if nordic is set.
         */
        fun getFirmwareUrl(fotaType: Int): String? {
            return if (fotaType == GOODIX_FOTATYPE)
                goodix5515?.url
            else
                nordic?.url
        }

        fun getFrimwareVersion(fotaType: Int): String? {
            return if (fotaType == GOODIX_FOTATYPE)
                goodix5515?.version
            else
                nordic?.version
        }

        fun getFrimwareUpdatedDt(fotaType: Int): String? {
            return if (fotaType == GOODIX_FOTATYPE)
                goodix5515?.updated
            else
                nordic?.updated
        }

        data class CashWatch2Firmware(
                var url: String,
                var version: String,
                var updated: String
        )
    }
}
