/*
 * Copies the four tile fields from the core TileData into the app's StepTileData, field for field,
 * with no conversion.
 */
package com.dalritix.dalritix.mapper

import com.dalritix.dalritix.model.StepTileData
import com.dalritix.wear_core.domain.model.TileData

object TileServiceMapper {
    /**
     * Declared inside an object, so callers must import TileServiceMapper.toMapper or call it
     * within the object's scope.
     */
    fun TileData.toMapper(): StepTileData {
        return StepTileData(
            step = this.step,
            box = this.box,
            isPermissionDenied = this.isPermissionDenied,
            isDisConnect = this.isDisConnect
        )
    }
}
