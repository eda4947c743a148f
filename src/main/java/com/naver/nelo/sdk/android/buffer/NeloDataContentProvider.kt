/*
 * A ContentProvider that stores buffered log events in an SQLite "events" table through
 * NeloDBHelper, and serves a few single values (cache size, install id, per-token project version)
 * through the same authority. onCreate registers four paths, creates the helper and loads the
 * persisted cache size. Each public CRUD method checks isDbWritable first. An SQLiteException
 * while opening the database clears that flag. Insert and query calls on paths other than events
 * go to the private overloads, which read or write files or the persistent cache instead of
 * SQLite.
 */
package com.naver.nelo.sdk.android.buffer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.persistent.PersistentCacheSize
import com.naver.nelo.sdk.android.persistent.PersistentLoader
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import com.naver.nelo.sdk.android.utils.StringUtils
import java.util.UUID

class NeloDataContentProvider : ContentProvider() {
    /**
     * Assigned in onCreate; if loading fails there, the cache-size paths throw on access, and the
     * public insert and query catch-all handlers log it.
     */
    lateinit var persistentCacheSize: PersistentCacheSize
    /**
     * Starts true and only the SQLiteException handlers set it false, with nothing resetting it,
     * so one failed open disables delete, insert, bulkInsert, query and update for this instance.
     */
    var isDbWritable = true
    /**
     * Holds no paths until onCreate adds them; before that every uri matches NO_MATCH.
     */
    var uriMatcher= UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Null until onCreate runs with a context; the !! uses below then throw NullPointerException,
     * which each method's outer Exception handler logs.
     */
    var dbHelper: NeloDBHelper? = null

    /**
     * Values returned by uriMatcher.match: CODE_EVENTS goes to SQLite, and the other codes go to
     * the private query and insert overloads.
     */
    companion object {
        const val CODE_EVENTS = 1
        const val CODE_CACHE_SIZE = 2
        const val CODE_INSTALL_ID = 3
        const val CODE_PROJECT_VERSION = 4
    }

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        super.attachInfo(context, info)
        // attachInfo runs before onCreate, so AppLogger gets the context before the provider sets
        // up its storage; a null context throws here.
        AppLogger.internalInit(context!!)
    }

    override fun onCreate(): Boolean {
        try {
            context?.let {
                val authorityPackageName = try {
                    it.applicationContext.packageName
                } catch (e: UnsupportedOperationException) {
                    // fallback package name when the application context is unavailable
                    "com.naver.nelo.sdk.android.test"
                }
                val authority = authorityPackageName + ".NeloDataContentProvider"
                uriMatcher.addURI(authority, "events", CODE_EVENTS)
                uriMatcher.addURI(authority, "events_cache_size", CODE_CACHE_SIZE)
                uriMatcher.addURI(authority, "project_version", CODE_PROJECT_VERSION)
                uriMatcher.addURI(authority, "install_id", CODE_INSTALL_ID)
                dbHelper = NeloDBHelper(it)
            }

            // PersistentLoader needs the context before loadPersistent below can read
            // "logs_cache_size".
            context?.apply {
                PersistentLoader.init(this)
            }
            // Any exception here, a failed cast included, is logged, and onCreate still returns
            // true with persistentCacheSize left unset.
            persistentCacheSize = PersistentLoader.loadPersistent("logs_cache_size") as PersistentCacheSize
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().e("NeloDataContentProvider, onCreate error", e)
        }

        return true
    }

    /**
     * Only the events path deletes rows; any other uri, or a failure, returns 0.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        if (!isDbWritable) {
            RuntimeUtils.getInnerLogger().w("delete: The current DB is not writable! ")
            return 0
        }

        var count = 0
        try {
            val match = uriMatcher.match(uri)
            if (CODE_EVENTS == match) {
                try {
                    count = dbHelper!!.writableDatabase.delete("events", selection, selectionArgs)
                } catch (e: SQLiteException) {
                    isDbWritable = false
                    RuntimeUtils.getInnerLogger().w("db for delete turn not writable", e)
                }
            }
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("db delete error", e)
        }

        return count
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Returns the given uri unchanged whenever nothing was stored; only an events insert returns
     * it with the row id appended.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {

        if (!isDbWritable) {
            RuntimeUtils.getInnerLogger().w("insert: The current DB is not writable! ")
            return uri
        }

        if (values == null || values.size() == 0) {
            RuntimeUtils.getInnerLogger().w("insert: ContentValues error!")
            return uri
        }

        var returnUri: Uri? = null
        try {
            val match = uriMatcher.match(uri)
            if (match == CODE_EVENTS) {
                val db = try {
                    dbHelper!!.writableDatabase
                } catch (e: SQLiteException) {
                    isDbWritable = false
                    RuntimeUtils.getInnerLogger().w("db for insert turn not writable", e)
                    return uri
                }

                // All five columns must be present; extra keys in values are passed to SQLite as
                // well. SQLiteDatabase.insert returns -1 on failure, so that uri would end in /-1.
                if (values.containsKey("data") && values.containsKey("upload_mark")
                    && values.containsKey("created_at") && values.containsKey("url") && values.containsKey("log_type")
                ) {
                    val insertId = db.insert("events", "_id", values)
                    returnUri = ContentUris.withAppendedId(uri, insertId)
                } else {
                    RuntimeUtils.getInnerLogger().w("insert: ContentValues missing necessary key! ")
                }
            } else {
                // Other codes, unmatched ones included, go to the private insert, which ignores
                // unknown codes; returnUri stays null, so the caller gets uri back.
                insert(match, uri, values)
            }

        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("db insert error", e)
        }

        return returnUri ?: uri

    }

    /**
     * Runs each row through insert inside one transaction; insert catches its own errors, so a
     * rejected row does not stop the loop.
     */
    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        if (!isDbWritable) {
            RuntimeUtils.getInnerLogger().w("bulkInsert: The current DB is not writable! ")
            return 0
        }

        var bulkInsertCount = 0
        var database: SQLiteDatabase? = null

        try {
            database = try {
                dbHelper!!.writableDatabase
            } catch (e: SQLiteException) {
                isDbWritable = false
                RuntimeUtils.getInnerLogger().w("db for bulk insert turn not writable", e)
                return 0
            }
            database.beginTransaction()
            // Set before the loop, so the result is the number of rows submitted, including rows
            // that insert rejected.
            bulkInsertCount = values.size
            for (i in values.indices) {
                insert(uri, values[i])
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("db bulk insert error", e)
        } finally {
            // Runs even after an exception; if setTransactionSuccessful was not reached, the
            // transaction is rolled back.
            database?.endTransaction()
        }
        return bulkInsertCount
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Returns null when the flag is cleared or the query fails.
        if (!isDbWritable) {
            RuntimeUtils.getInnerLogger().w("query: The current DB is not available! ")
            return null
        }

        var cursor: Cursor? = null

        try {
            val match = uriMatcher.match(uri)
            if (match == CODE_EVENTS) {
                try {
                    cursor = dbHelper!!.writableDatabase.query(
                        "events",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                    )
                } catch (e: SQLiteException) {
                    isDbWritable = false
                    RuntimeUtils.getInnerLogger().w("db for query turn not writable", e)
                }
            } else {
                // Non-events paths return a one-row MatrixCursor built from files or the
                // persistent cache.
                cursor = query(match, selection)
            }
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("db query error", e)
        }

        return cursor
    }

    /**
     * The uri is not matched here; every call updates the events table with the given selection.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        if (!isDbWritable) {
            RuntimeUtils.getInnerLogger().w("update: The current DB is not writable! ")
            return 0
        }

        var count = 0

        try {
            val db = try {
                dbHelper!!.writableDatabase
            } catch (e: SQLiteException) {
                isDbWritable = false
                RuntimeUtils.getInnerLogger().w("db for update turn not writable", e)
                return 0
            }

            count = db.update("events", values, selection, selectionArgs)
        } catch (e: Exception) {
            RuntimeUtils.getInnerLogger().w("db update error", e)
        }

        return count
    }

    /**
     * Builds a one-column, one-row cursor whose column name is the same key the private insert
     * reads, so callers use one key both ways.
     */
    private fun query(code: Int, selection: String?): Cursor {
        var columnName: String? = null
        var value: Any? = null
        when (code) {
            CODE_CACHE_SIZE -> {
                columnName = "events_cache_size"
                value = persistentCacheSize.get()
            }
            CODE_INSTALL_ID -> {
                // Locking on the companion object means concurrent first reads cannot each
                // generate and save a different id.
                synchronized(NeloDataContentProvider) {
                    columnName = "install_id"
                    val installIdFile = RuntimeUtils.getDeviceIdFile(context!!)
                    if (installIdFile.exists()) {
                        value = NeloSecurity.readFileWithDefault(
                            installIdFile,
                            "-"
                        )
                    } else {
                        // A missing file is treated as a first install: the provider flags it,
                        // creates a random UUID, saves it and returns it.
                        AppLogger.setFirstInstalled(true)
                        val deviceId = StringUtils.defaultIsNull(UUID.randomUUID(), "-")
                        if (!TextUtils.isEmpty(deviceId)) {
                            NeloSecurity.saveDataToFile(deviceId, RuntimeUtils.getDeviceIdFile(context!!))
                        }
                        value = deviceId
                    }
                }
            }
            CODE_PROJECT_VERSION -> {
                columnName = "project_version"
                // Here selection holds the project token, not SQL; the encoded token picks the
                // version file. "NoSavedVersion" is returned when none was saved, and a null
                // selection throws, which the public query logs.
                value = NeloSecurity.readFileWithDefault(
                    RuntimeUtils.getVersionFile(context!!, NeloSecurity.encodeString(selection!!)),
                    "NoSavedVersion"
                )
            }
            else -> {
                // do nothing
            }
        }
        return MatrixCursor(arrayOf(columnName)).apply {
            addRow(arrayOf(value))
        }
    }

    /**
     * Mirror of the private query: the cache size is committed to persistent storage, the install
     * id overwrites the device id file, and the version is saved to the file chosen by the encoded
     * project_token.
     */
    private fun insert(code: Int, uri: Uri, values: ContentValues) {
        when (code) {
            CODE_CACHE_SIZE -> {
                persistentCacheSize.commit(values.getAsLong("events_cache_size"))
            }
            CODE_INSTALL_ID -> {
                val deviceId = values.getAsString("install_id")
                NeloSecurity.saveDataToFile(deviceId, RuntimeUtils.getDeviceIdFile(context!!))
            }
            CODE_PROJECT_VERSION -> {
                val projectVersion = values.getAsString("project_version")
                val projectToken = values.getAsString("project_token")
                NeloSecurity.saveDataToFile(
                    projectVersion, RuntimeUtils.getVersionFile(context!!, NeloSecurity.encodeString(projectToken))
                )

            }
            else -> {
                // do nothing
            }
        }
    }

}
