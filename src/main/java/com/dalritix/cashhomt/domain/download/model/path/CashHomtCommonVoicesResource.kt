/*
 * Maps each voice prompt to an mp3 in the common_voices folder beside common_effects, so names
 * such as rest.mp3 and complete.mp3 repeat without clashing between the two enums.
 */
package com.dalritix.cashhomt.domain.download.model.path

import java.io.File

/**
 * 클라이언트용 음성 리소스 파일 명
 */
enum class CashHomtCommonVoicesResource(
    override val fileName: String
) : CashHomtResource {
    PROGRAM_START(
        fileName = "program_start.mp3"
    ),
    COUNT_DOWN(
        fileName = "countdown.mp3",
    ),
    ACTION_START(
        fileName = "action_start.mp3",
    ),
    OPPOSITE(
        fileName = "opposite.mp3",
    ),
    REST(
        fileName = "rest.mp3",
    ),
    GOOD(
        fileName = "good.mp3",
    ),
    COMPLETE(
        fileName = "complete.mp3",
    );

    /**
     * Checks the disk on each access and returns null if the file is absent or not a regular file.
     */
    val fileOrNull: File?
        get() {
            return file.run { if (exists() && isFile) this else null }
        }

    private val file: File
        get() {
            return File("$commonVoicesDir/${fileName}")
        }

    companion object {
        const val COMMON_VOICES_DIR_NAME = "common_voices"

        val commonVoicesDir: String
            get() = "${CashHomtResource.commonFolderDir}/${COMMON_VOICES_DIR_NAME}"
    }
}
