/*
 * Stores ad info under a string key and reads it back by that key.
 */
package com.dalritix.dalritix.v2.data.repository.domino.ad.local

import com.dalritix.dalritix.v2.data.model.domino.DominoAdInfo

interface DominoAdLocalDataSource {

    fun saveAdInfo(key: String, adInfo: DominoAdInfo)

    fun getAdInfo(key: String): DominoAdInfo

}
