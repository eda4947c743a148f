/*
 * Backs the exercise local data source with two stores. Programs, movements and movement paths go
 * to the Room-style DAO of CashHomtDatabase. Download times and the common voice and effect
 * resources go to shared preferences, the resources as Gson JSON strings. The database, DAO and
 * preferences are all opened lazily on first use, from the application context.
 */
package com.dalritix.cashhomt.data.exercise.datasource.local

import android.content.Context

import com.dalritix.cashhomt.app.CashHomtAppContext
import com.dalritix.cashhomt.core.database.CashHomtDatabase
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtCommonEffectsDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtCommonVoicesDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtMovementWithPathDTO
import com.dalritix.cashhomt.core.database.exercise.model.CashHomtProgramWithMovementsDTO
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtMovementPathEntity
import com.dalritix.cashhomt.core.database.exercise.model.entity.CashHomtProgramEntity
import com.dalritix.cashhomt.core.preference.CashHomtPreference
import com.google.gson.Gson

class DefaultCashHomtExerciseLocalDataSource : CashHomtExerciseLocalDataSource {
    /**
     * Read again on each access, but the lazy fields below use it only once, when they are first
     * touched.
     */
    private val applicationContext: Context
        get() = CashHomtAppContext.applicationContext

    private val cashHomtDatabase: CashHomtDatabase by lazy {
        CashHomtDatabase.getDatabase(applicationContext)
    }

    private val programDao by lazy {
        cashHomtDatabase.cashHomtProgramDao()
    }

    private val preferences by lazy {
        CashHomtPreference.getCashHomtPreferences(applicationContext)
    }

    override fun getDownloadAtCommonResource(zipUrl: String): Long? {
        // The key is the prefix plus the zip URL, so each URL has its own entry. -1 stands for
        // "absent", so a stored download time of exactly -1 also reads back as null.
        val downloadAt = preferences.getLong("CASH_HOMT_DOWNLOAD_AT_PRIFIX" + zipUrl, -1)
        return if (downloadAt == -1L) null else downloadAt
    }

    override fun setDownloadAtCommonResource(zipUrl: String, downloadAt: Long) {
        // apply() commits the edit in memory at once and writes it to disk in the background.
        preferences.edit().putLong("CASH_HOMT_DOWNLOAD_AT_PRIFIX" + zipUrl, downloadAt).apply()
    }

    override fun getCommonVoicesResource(): CashHomtCommonVoicesDTO? {
        val stringPrefs = preferences.getString("CASH_HOMT_DOWNLOAD_COMMON_VOICES", null)
        // A new Gson instance parses the stored JSON on each call; a key that was never set gives
        // null.
        return if (stringPrefs != null) Gson().fromJson(stringPrefs, CashHomtCommonVoicesDTO::class.java) else null
    }

    override fun setCommonVoicesResource(commonVoices: CashHomtCommonVoicesDTO) {
        val json = Gson().toJson(commonVoices)
        preferences.edit().putString("CASH_HOMT_DOWNLOAD_COMMON_VOICES", json).apply()
    }

    override fun getCommonEffectsResource(): CashHomtCommonEffectsDTO? {
        val stringPrefs = preferences.getString("CASH_HOMT_DOWNLOAD_COMMON_EFFECTS", null)
        return if (stringPrefs != null) Gson().fromJson(stringPrefs, CashHomtCommonEffectsDTO::class.java) else null
    }

    override fun setCommonEffectsResource(commonEffects: CashHomtCommonEffectsDTO) {
        val json = Gson().toJson(commonEffects)
        preferences.edit().putString("CASH_HOMT_DOWNLOAD_COMMON_EFFECTS", json).apply()
    }

    /**
     * Writes the program through the DAO's insert method.
     */
    override suspend fun updateProgram(program: CashHomtProgramEntity) {
        programDao.insertProgram(program)
    }

    override suspend fun getProgram(programId: Long): CashHomtProgramEntity? =
        programDao.getProgram(programId)

    /**
     * Sorts movements ascending by their order field, so orders 3, 1, 2 come back as 1, 2, 3. A
     * missing program stays null.
     */
    override suspend fun getProgramWithMovements(programId: Long): CashHomtProgramWithMovementsDTO? =
        programDao.getProgramWithMovements(programId)?.let { it.copy(movements = it.movements.sortedBy { movement -> movement.movement.order }) }

    /**
     * Deletes and then inserts, so the program's whole movement list is replaced. The programId is
     * used only for the delete; the entities are inserted as given.
     */
    override suspend fun updateMovements(programId: Long, entities: List<CashHomtMovementEntity>) {
        programDao.deleteMovementsByProgramId(programId)
        programDao.insertMovements(entities)
    }

    /**
     * filterNotNull drops any null rows that the DAO returns.
     */
    override suspend fun getMovementsWithPath(programId: Long): List<CashHomtMovementWithPathDTO> =
        programDao.getMovementsWithPathByProgramId(programId).filterNotNull()

    override suspend fun insertMovementPaths(entities: List<CashHomtMovementPathEntity>) {
        programDao.insertMovementPaths(entities)
    }

}
