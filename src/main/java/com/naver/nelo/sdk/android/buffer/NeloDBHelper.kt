package com.naver.nelo.sdk.android.buffer

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The log database ("nelologdata"): one row per stored event, with its encrypted data, the url it
 * goes to, its type and when it was made.
 */
class NeloDBHelper(context: Context) : SQLiteOpenHelper(context, "nelologdata", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL, " +
                "upload_mark INTEGER NOT NULL DEFAULT 0, created_at INTEGER NOT NULL, url TEXT NOT NULL, " +
                "log_type INTEGER NOT NULL DEFAULT 0)"
        )
        db.execSQL("CREATE INDEX events_created_at ON events (created_at)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS events")
        onCreate(db)
    }
}
