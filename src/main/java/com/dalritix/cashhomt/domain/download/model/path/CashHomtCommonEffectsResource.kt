/*
 * Maps each sound effect to an mp3 file in the common_effects folder inside the common resource
 * folder, and reports whether that file is present.
 */
package com.dalritix.cashhomt.domain.download.model.path

import java.io.File

/**
 * 클라이언트용 효과음 리소스 파일 명
 */
enum class CashHomtCommonEffectsResource(
    override val fileName: String
) : CashHomtResource {
    CLOCK(
        fileName = "clock.mp3"
    ),
    COUNTDOWN(
        fileName = "countdown.mp3"
    ),
    REST(
        fileName = "rest.mp3"
    ),
    COMPLETE(
        fileName = "complete.mp3"
    );

    /**
     * Null when nothing exists at the path or it is a directory; the path is rebuilt and checked
     * on every read.
     */
    val fileOrNull: File?
        get() {
            return file.run { if (exists() && isFile) this else null }
        }

    private val file: File
        get() {
            return File("$commonEffectDir/${fileName}")
        }

    companion object {
        const val COMMON_EFFECT_DIR_NAME = "common_effects"

        val commonEffectDir: String
            get() = "${CashHomtResource.commonFolderDir}/${COMMON_EFFECT_DIR_NAME}"
    }
}
