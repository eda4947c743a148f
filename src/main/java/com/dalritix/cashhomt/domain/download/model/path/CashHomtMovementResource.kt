/*
 * Resolves a movement's gif and mp3 files inside a subfolder named by the id passed in; movement
 * folders sit directly under the cashhomt parent folder, not under common.
 */
package com.dalritix.cashhomt.domain.download.model.path

import java.io.File

enum class CashHomtMovementResource(
    override val fileName: String
) : CashHomtResource {
    ACTION_IMG(
        fileName = "action_img.gif"
    ),
    NAME(
        fileName = "name.mp3"
    ),
    DESCRIPTION(
        fileName = "description.mp3"
    );

    fun getFileOrNull(movementId: Long): File? {
        return getFile(movementId).run { if (exists() && isFile) this else null }
    }

    private fun getFile(movementId: Long): File {
        // For example, movement 7 with NAME resolves to .../cashhomt/movement/7/name.mp3.
        return File("$movementDir/${movementId}/${fileName}")
    }

    companion object {
        private const val MOVEMENT_DIR_NAME = "movement"

        val movementDir: String
            get() = "${CashHomtResource.parentDir}/$MOVEMENT_DIR_NAME"

    }
}
