/*
 * Builds the download record for running voice files from a network response, turning each raw
 * section into a RunningPlan.Section.
 */
package com.dalritix.dalritix.v2.data.model.runningCrew

import com.dalritix.dalritix.v2.data.api.runningCrew.response.RunningVoiceInfoResponse

data class DownloadInfo(
    var updatedAt: String,
    var downloadUrl: String,
    var sections: List<RunningPlan.Section>
) {
    companion object {
        fun toDownloadInfo(
            typeDetail: String,
            response: RunningVoiceInfoResponse?
        ): DownloadInfo? {
            // A null response or a null result skips this block and falls through to the null
            // returned at the end.
            response?.result?.let {
                // A missing target becomes "0.0", null sections become an empty list, and each
                // section's mute comes from typeDetail together with that section's data.
                return DownloadInfo(
                    it.updatedAt,
                    it.downloadUrl,
                    it.sections?.map { data ->
                        RunningPlan.Section(
                            data.type,
                            data.target ?: "0.0",
                            data.fileName,
                            mute = RunningPlan.Section.Mute.toMuteFromPlanData(typeDetail, data)
                        )
                    } ?: emptyList()
                )
            }

            return null
        }
    }
}
