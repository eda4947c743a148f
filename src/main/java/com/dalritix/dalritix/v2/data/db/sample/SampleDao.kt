/*
 * Declares a Room DAO interface that has no queries or operations yet.
 */
package com.dalritix.dalritix.v2.data.db.sample

import androidx.room.Dao

@Dao
interface SampleDao
