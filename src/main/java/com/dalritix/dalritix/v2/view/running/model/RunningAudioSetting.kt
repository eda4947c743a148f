/*
 * Models the rows of a running audio settings list as a sealed set: a Header with a title, a
 * description and an optional lottie file name, or a Data group holding a category, an integer
 * type and its entries. Entries are also sealed, either a typed setting or a feedback item with an
 * optional target.
 */
package com.dalritix.dalritix.v2.view.running.model

import java.util.ArrayList

sealed interface RunningAudioSetting {

    enum class SettingType {
        TOTAL,
        TIME,
        DISTANCE,
        PACE,
        CHEER,
        FREQUENCY;

        companion object {
            /**
             * Matches only the exact, case-sensitive enum name; any other text, including
             * lowercase, gives null rather than throwing as valueOf would.
             */
            fun textToSettingType(text: String): SettingType? {
                return when(text) {
                    TOTAL.name -> TOTAL
                    TIME.name -> TIME
                    DISTANCE.name -> DISTANCE
                    PACE.name -> PACE
                    CHEER.name -> CHEER
                    FREQUENCY.name -> FREQUENCY

                    else -> null
                }
            }
        }
    }

    data class Header (
        var title: String,
        var description: String,
        var lottieFileName: String = ""
    ) : RunningAudioSetting

    data class Data (
        var category: String,
        var type: Int,
        var data: ArrayList<AudioSetting> = arrayListOf()
    ) : RunningAudioSetting {

        sealed interface AudioSetting {

            data class Data (
                var type: SettingType,
                var name: String,
                var description: String
            ) : AudioSetting {}

            data class FeedBack (
                var title: String,
                var description: String,
                var target: String = "",
            ) : AudioSetting {}
        }
    }


}
