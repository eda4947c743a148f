/*
 * Stores SDK log events in a content provider registered under the app's own package, and reads
 * them back in batches for sending. It also keeps three small tables for cache size, install id
 * and per-project version. Before adding events, the code measures how far the database file plus
 * the new logs would go over the cache limit. It then deletes the oldest rows in batches whose
 * size adapts to how much each round frees, until the new data fits. Each log is written as an
 * encrypted string that carries its own hash, and generateDataString checks that hash when
 * building a batch. The batch comes back with its last id, which cleanupEventsBeforeId can use to
 * delete rows up to and including it; the event methods share this object's monitor, so within one
 * process they run one at a time.
 */
package com.naver.nelo.sdk.android.buffer

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.config.NeloConfig
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogGenerator
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.formatJSON
import com.naver.nelo.sdk.android.utils.innerLogger
import java.io.File
import java.util.Objects

internal object StorageAdapter {
    /**
     * Read once when the object is first initialized, so AppLogger.context must already be set by
     * then.
     */
    private val mContext: Context = AppLogger.context

    /**
     * -1 means the limit is not yet known. Only the non-main-process branch of maxCacheSize stores
     * a value here, and only after a successful provider query.
     */
    internal var mCacheSize: Long = -1

    /**
     * The on-disk size of this database file is what the threshold checks compare with the cache
     * limit.
     */
    private val mDatabaseFile: File
    private val mEventsUri: Uri
    private val mCacheSizeUri : Uri
    private val mInstallIdUri : Uri
    private val mProjectVersionUri : Uri
    internal var contentResolver: ContentResolver
    init {
        // The provider authority is the package name plus ".NeloDataContentProvider"; all four
        // URIs below address different paths on that one provider.
        val authority = mContext.applicationContext.packageName
        contentResolver = mContext.contentResolver
        mDatabaseFile = mContext.getDatabasePath("nelologdata")
        mEventsUri = Uri.parse("content://$authority.NeloDataContentProvider/" + "events")
        mCacheSizeUri = Uri.parse("content://$authority.NeloDataContentProvider/" + "events_cache_size")
        mInstallIdUri = Uri.parse("content://$authority.NeloDataContentProvider/" + "install_id")
        mProjectVersionUri = Uri.parse("content://$authority.NeloDataContentProvider/" + "project_version")
    }
    /**
     * Batch sizing for the cleanup loops: the batch starts at 1 row and is doubled or halved by 2.
     * Doubling only happens while the batch is below 32, so it tops out at 32 rows.
     */
    const val MAX_DELETE_OLD_DATA = 32
    const val INIT_DELETE_OLD_DATA = 1
    const val DELETE_DATA_SCALE = 2
    const val DELETE_DATA_INCREASE_THRESHOLD = 20
    const val DELETE_DATA_DECREASE_THRESHOLD = 4

    /**
     * A positive result is the number of bytes by which the file plus this log would go over the
     * limit; zero or below means it fits. With no database file the result is 0, so no cleanup
     * runs. Example: a 16,777,000-byte file, a 1,000-byte log and a 16,777,216 limit give 784.
     */
    internal fun belowMemThreshold(log: Log = LogGenerator.generateEmptyLog()): Long {
        var belowThreshold: Long = 0
        if (mDatabaseFile.exists()) {
            belowThreshold = mDatabaseFile.length() + log.lengthApproximate - maxCacheSize
        }
        return belowThreshold
    }

    /**
     * Same measure as the single-log version, but it adds the approximate length of every log in
     * the list. An empty list therefore compares the file size alone with the limit.
     */
    internal fun belowMemThreshold(logList: List<Log>): Long {

        var belowThreshold: Long = 0
        if (mDatabaseFile.exists()) {
            val deleteSize = logList.let {
                var sum = 0L
                for (log in it) {
                    sum += log.lengthApproximate
                }
                sum
            }
            belowThreshold = mDatabaseFile.length() + deleteSize - maxCacheSize
        }
        return belowThreshold
    }

    /**
     * The limit comes from, in order: the stored mCacheSize, NeloConfig in the main process, the
     * provider's stored value, or the fixed default.
     */
    internal val maxCacheSize: Long
        get() {
            return if(mCacheSize != -1L) mCacheSize
            else {
                // In the main process the configured value is returned on every call and never
                // copied into mCacheSize.
                if(AppInfoUtils.isMainProcess(mContext)) NeloConfig.cacheSize
                else {
                    // Other processes ask the provider. A found value is kept in mCacheSize so
                    // later calls skip the query; a miss falls through to the default and is
                    // retried next time.
                    val queried = queryCacheSize()
                    if (queried != -1L) {
                        mCacheSize = queried
                        queried
                    }
                    // default cache size of 16 MiB
                    else 16777216L
                }
            }
        }

    /**
     * Returns the total number of rows in the events table after the insert, -2 if old rows had to
     * be freed but a cleanup round deleted nothing, and -1 if the insert path failed.
     */
    @Synchronized
    internal fun addJSON(log: Log) : Int{

        val json = log.getJsonObject()
        val projectUrl = log.projectUrl
        var eventCount: Int = -1
        var cursor: Cursor? = null
        try {
            val size = belowMemThreshold(log)
            var deleteNumbers = INIT_DELETE_OLD_DATA
            var result = size
            // Each round deletes deleteNumbers of the oldest rows and then re-measures. The loop
            // ends when the shortfall drops to zero or below, or returns -2 when nothing could be
            // deleted.
            while (result > 0) {
                innerLogger.w("Not enough space will delete some old events to free $result bytes")
                eventCount = cleanupEventsByNum(deleteNumbers)
                innerLogger.i("cleanupEvents result: " + eventCount)
                if (eventCount <= 0) {
                    innerLogger.w("Delete old events failed")
                    return -2
                } else {
                    val newResult = belowMemThreshold(log)
                    // The batch grows when a round freed less than 1/20 of the shortfall and
                    // shrinks when it freed more than 1/4. Example: with a shortfall of 1000,
                    // freeing 20 bytes gives 400 < 1000, so the batch doubles. Freeing 300 with a
                    // batch of 4 gives 1200 > 1000, so the batch halves to 2.
                    deleteNumbers = if (deleteNumbers < MAX_DELETE_OLD_DATA && newResult > 0
                        && DELETE_DATA_INCREASE_THRESHOLD * (result - newResult) < result
                    ) {
                        deleteNumbers * DELETE_DATA_SCALE
                    } else if (deleteNumbers > INIT_DELETE_OLD_DATA && newResult > 0
                        && DELETE_DATA_DECREASE_THRESHOLD * (result - newResult) > result
                    ) {
                        deleteNumbers / DELETE_DATA_SCALE
                    } else {
                        deleteNumbers
                    }
                    result = newResult
                }
            }

            val cv = ContentValues()
            val str = json.toString()
            innerLogger.i("addJSON: Log(projectUrl='" + log.projectUrl + "', logType=" + log.logType +
                    ", time=" + log.time + ", attributes=" + str.formatJSON() + ")"
            )

            // The tab and String.hashCode suffix are what generateDataString splits off to detect
            // a damaged record after decryption.
            val encrypted = NeloSecurity.encrypt((str + "\t" + str.hashCode()))
            cv.put("data", encrypted)
            // New rows start with upload_mark 0.
            cv.put("upload_mark", 0)
            cv.put("created_at", log.time)
            cv.put("url", projectUrl)
            cv.put("log_type", log.logType.value)
            contentResolver.insert(mEventsUri, cv)
            val columns = arrayOf("_id")
            // The count covers every row in the table, not just rows for this log's url or type.
            cursor = contentResolver.query(
                mEventsUri,
                columns,
                null,
                null,
                null
            )
            if (cursor != null) {
                eventCount = cursor.count
            }
        } catch (e: Exception) {
            innerLogger.w("addJSON error", e)
        }
        finally {
            cursor?.close()
        }
        return eventCount
    }

    @Synchronized
    internal fun addJSON(logList: List<Log>) :Int{
        var eventCount : Int = -1
        var cursor: Cursor? = null
        try {
            val size = belowMemThreshold(logList)
            var deleteNumbers = INIT_DELETE_OLD_DATA
            var result = size
            while (result > 0) {
                innerLogger.w("Not enough space will delete some old events to free $result bytes")
                eventCount = cleanupEventsByNum(deleteNumbers)
                innerLogger.i("cleanupEvents result: " + eventCount)
                if (eventCount <= 0) {
                    innerLogger.w("Delete old events failed")
                    return -2
                } else {
                    val newResult = belowMemThreshold(logList)
                    deleteNumbers = if (deleteNumbers < MAX_DELETE_OLD_DATA && newResult > 0
                        && DELETE_DATA_INCREASE_THRESHOLD * (result - newResult) < result
                    ) {
                        deleteNumbers * DELETE_DATA_SCALE
                    } else if (deleteNumbers > INIT_DELETE_OLD_DATA && newResult > 0
                        && DELETE_DATA_DECREASE_THRESHOLD * (result - newResult) > result
                    ) {
                        deleteNumbers / DELETE_DATA_SCALE
                    } else {
                        deleteNumbers
                    }
                    result = newResult
                }
            }

            // One slot per log, filled in list order; the index i tracks the next free slot.
            var cvs = arrayOfNulls<ContentValues>(logList.size)
            var i = 0
            for (log in logList) {

                val json = log.getJsonObject()
                val cv = ContentValues()
                val str = json.toString()
                innerLogger.i("addJSONList: Log(projectUrl='" + log.projectUrl + "', logType=" + log.logType +
                        ", time=" + log.time + ", attributes=" + str.formatJSON() + ")"
                )
                val encrypted = NeloSecurity.encrypt((str + "\t" + str.hashCode()))
                cv.put("data", encrypted)
                cv.put("upload_mark", 0)
                cv.put("created_at", log.time)
                cv.put("url", log.projectUrl)
                cv.put("log_type", log.logType.value)

                cvs[i] = cv
                i += 1
            }
            // A single bulkInsert is made for the whole list.
            contentResolver.bulkInsert(mEventsUri, cvs)
            val columns = arrayOf("_id")
            cursor = contentResolver.query(
                mEventsUri,
                columns,
                null,
                null,
                null
            )
            if (cursor != null) {
                eventCount = cursor.count
            }
        } catch (e: Exception) {
            innerLogger.w("addJSONList error", e)
        }
        finally {
            cursor?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                    innerLogger.w("addJSONList close error", e)
                }
            }
        }
        return eventCount
    }

    @Synchronized
    internal fun deleteAllEvents() {
        try {
            contentResolver.delete(mEventsUri, null, null)
        } catch (e: Exception) {
            innerLogger.w("deleteAllEvents error", e)
        }
    }

    @Synchronized
    internal fun cleanupEventsBeforeId(lastId: String?, url: String? = null, type: Int? = null): Int {
        var eventCount : Int = -1
        var cursor: Cursor? = null
        try {
            val columns = arrayOf("_id")
            var selection: String
            var selectionArgs: Array<String?>
            var selectionNum: Array<String>
            var queryConditions: String
            // Without a url the type argument is not used: all rows up to lastId are deleted and
            // the whole table is counted.
            if (url == null) {
                selection = "_id" + " <= ?"
                selectionArgs = arrayOf(lastId)
                contentResolver.delete(mEventsUri, selection, selectionArgs)
                cursor = contentResolver.query(
                    mEventsUri,
                    columns,
                    null,
                    null,
                    null
                )
            } else {
                selection =
                    "_id" + " <= ? and " + "url" + " = ?"
                selectionArgs = arrayOf(lastId, url)
                selectionNum = arrayOf(url)
                queryConditions = "url" + " = ?"
                if(type != null){
                    selection += " and " + "log_type" + " = ?"
                    // Arguments are appended in the same order as their placeholders, so _id, url
                    // and log_type line up with the three question marks.
                    selectionArgs += arrayOf(type.toString())
                    selectionNum += arrayOf(type.toString())
                    queryConditions += " and " + "log_type" + " = ?"
                }
                contentResolver.delete(mEventsUri, selection, selectionArgs)
                // The count uses the same url/type filter as the delete but without the _id bound,
                // so it reports what is left for that url and type.
                cursor = contentResolver.query(
                    mEventsUri,
                    columns,
                    queryConditions,
                    selectionNum,
                    null
                )
            }
            if (cursor != null) {
                eventCount = cursor.count
            }
        } catch (e: Exception) {
            innerLogger.w("cleanupEventsBeforeId error", e)
        }
        finally {
            cursor?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                    innerLogger.w("cleanupEventsBeforeId close error", e)
                }
            }
        }
        return eventCount
    }

    @Synchronized
    internal fun cleanupEventsBeforeTime(logType: Int, createdTime: Long) {
        try {
            val selection =
                "log_type" + " = ? and " + "created_at" + " <= ?"
            val selectionArgs = arrayOf(logType.toString(), createdTime.toString())
            contentResolver.delete(mEventsUri, selection, selectionArgs)
        } catch (e: Exception) {
            innerLogger.w("cleanupEventsBeforeTime error, logType = $logType, createTime = $createdTime", e)
        }
    }

    @Synchronized
    internal fun cleanupEventsByNum(num: Int): Int {
        var cursor: Cursor? = null
        try {
            val columns = arrayOf("_id")
            // The row limit is passed inside the sort-order argument, so the provider has to place
            // it at the end of its SQL for the limit to apply.
            val order: String =
                "_id ASC LIMIT $num"
            cursor = contentResolver.query(
                mEventsUri,
                columns,
                null,
                null,
                order
            )
            if (cursor == null) {
                innerLogger.w("No event to release")
                return 0
            } else {
                val eventIds: MutableList<String> = ArrayList(num)
                // Builds one "?" per fetched id, comma-separated. For example, three rows give
                // "?,?,?" with the ids as bind arguments.
                val oneLine = StringBuilder(num * 2)
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                    eventIds.add(id.toString())
                    oneLine.append("?")
                    if (!cursor.isLast) {
                        oneLine.append(",")
                    }
                }
                return contentResolver.delete(
                    mEventsUri,
                    "_id" + " IN (" + oneLine + ")",
                    eventIds.toTypedArray()
                )
            }
        } catch (e: Exception) {
            innerLogger.w("cleanupEventsByNum error", e)
        }
        finally {
            cursor?.close()
        }
        return -1
    }

    @Synchronized
    internal fun generateDataString(
        limit: Int,
        url: String? = null,
        type: Int? = null,
        limitSize: Long = 524288L): Array<String?>? {
        var cursor: Cursor? = null
        var lastId: String? = null
        var queryResults: String? = null
        try {
            cursor = if(url != null){
                var columns: String = "url" + "=?"
                var args = arrayOf(url)
                if(type != null){
                    columns += " and " + "log_type" + "=?"
                    args += type.toString()
                }

                contentResolver.query(
                    mEventsUri,
                    null,
                    columns,
                    args,
                    "_id ASC LIMIT $limit"
                )
            } else contentResolver.query(
                mEventsUri,
                null,
                null,
                null,
                "_id ASC LIMIT $limit"
            )

            if (cursor != null) {
                val builder = StringBuilder()
                builder.append("[")

                var done = false
                // moveToNext is evaluated before done, so the loop stops right after the row that
                // set done, without handling another row.
                while (cursor.moveToNext() && !done) {
                    var delimiter = ","
                    // The last row sets lastId before its integrity check. A final row that is
                    // then skipped still moves lastId past it.
                    if (cursor.isLast) {
                        delimiter = "]"
                        lastId = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                    }

                    // Pull out the data.
                    try {
                        val unencrypted =
                            NeloSecurity.decrypt(cursor.getString(cursor.getColumnIndexOrThrow("data")))
                        // check data integrity; a record whose hash does not match is skipped
                        var data = unencrypted
                        if (!TextUtils.isEmpty(data)) {
                            // Splits on the last tab: the part before it is the JSON and the part
                            // after it must equal its hashCode string. A record with no tab is
                            // used whole, without any check.
                            val index = data.lastIndexOf("\t")
                            if (index > -1) {
                                data = unencrypted.substring(0, index)
                                val hash =
                                    unencrypted.substring(index).replaceFirst("\t".toRegex(), "")
                                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(hash) || hash != data.hashCode()
                                        .toString()
                                ) {
                                    // Records with an empty side or a mismatched hash are left out
                                    // of the batch but are still within the id range ending at
                                    // lastId.
                                    continue
                                }
                            }

                            // check size
                            if ((builder.length + data.length) > limitSize) {
                                delimiter = "]"
                                lastId = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                                done = true
                            }
                            // Drops the record's final character and appends a sendTime field with
                            // the current time plus a closing brace. A JSON object string ending
                            // in "}" thus gains sendTime as its last key.
                            builder.append(data, 0, data.length - 1)
                                .append(",\"sendTime\":").append(System.currentTimeMillis())
                                .append("}")
                                .append(delimiter)
                        }
                    } catch (e: Exception) {
                        innerLogger.w("generateDataString error", e)
                    }
                }
                // Repairs the ending when the last row was skipped or failed. A trailing comma is
                // removed and "]" is added, so a batch with no usable rows becomes "[]".
                if (!builder.endsWith("]")) {
                    if (builder.endsWith(",")) builder.setLength(builder.length - 1)
                    builder.append("]")
                }
                queryResults = builder.toString()
            }
            return if (lastId != null) arrayOf(lastId, queryResults) else null
        } catch (e: Exception) {
            innerLogger.i("Could not pull records for Nelo Data out of database. Waiting to send.", e)
            return null
        } finally {
            cursor?.close()
        }
    }

    @Synchronized
    internal fun getCount(url: String? = null, type : Int? = null): Int {
        var cursor: Cursor? = null
        var count = -1
        try {
            val columns = arrayOf("_id")

            cursor = if(url == null)contentResolver.query(
                mEventsUri,
                columns,
                null,
                null,
                null
            )
            else{
                var selection = "url" + "=?"
                var selectionNum = arrayOf(url)
                if(type != null){
                    selection += " and " + "log_type" + "=?"
                    selectionNum += type.toString()
                }
                contentResolver.query(
                    mEventsUri,
                    columns,
                    selection,
                    selectionNum,
                    null
                )
            }
            count = Objects.requireNonNull(cursor)!!.count
        } catch (e: Exception) {
            innerLogger.w("getCount error", e)
        }
        finally {
            cursor?.close()
        }
        return count
    }


    @Synchronized
    internal fun getUrls(type : Int? = null): List<String> {
        val urlList = mutableListOf<String>()
        var cursor: Cursor? = null
        try {
            val columns = arrayOf("distinct url")
            // The GROUP BY is placed inside the selection text, so it only works if the provider
            // places the selection directly into its SQL.
            var selection = "url IS NOT NULL GROUP BY url"
            var selectionNum: Array<String>? = null
            type?.let {
                // The type condition is put first, so it ends up before the GROUP BY clause.
                selection = "log_type = ?" + " and " + selection
                selectionNum = arrayOf(type.toString())
            }
            // Sorting groups by their earliest creation time puts the url with the oldest pending
            // event first.
            val order = "MIN(" + "created_at" + ") ASC"
            cursor = contentResolver.query(mEventsUri, columns, selection, selectionNum, order)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {

                        val url = cursor.getString(cursor.getColumnIndexOrThrow("url"))
                        urlList.add(url)
                    } catch (e: Exception) {
                        innerLogger.w("generateDataString error", e)
                    }
                }
            }
        } catch (e: Exception) {
            innerLogger.w("getURLs error", e)
        }
        finally {
            cursor?.close()
        }
        return urlList
    }

    /**
     * Saves the cache limit through the provider so that non-main processes can read it via
     * queryCacheSize. Unlike the event methods, this is not synchronized.
     */
    fun commitCacheSize(cacheSize : Long) {
        try {
            val cv = ContentValues()
            cv.put("events_cache_size", cacheSize)
            contentResolver.insert(mCacheSizeUri, cv)
        } catch (e: Exception) {
            innerLogger.w("commitCacheSize error", e)
        }
    }

    /**
     * Returns the stored cache limit, or -1 when the provider has none or the query fails.
     */
    internal fun queryCacheSize(): Long {
        var cacheSize: Long = -1
            var cursor: Cursor? = null
            try {
                cursor = contentResolver.query(mCacheSizeUri, null, null, null, null)
                if (cursor != null && cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        // If several rows come back, the value from the last row is kept.
                        cacheSize = cursor.getLong(0)
                    }
                }
            } catch (e: Exception) {
                innerLogger.w("getCacheSize error", e)
            }
            finally {
                cursor?.close()
            }


        return cacheSize
    }

    /**
     * Writes the install id into its own provider table; failures are only logged.
     */
    fun commitInstallId(installId : String){
        try {
            val cv = ContentValues()
            cv.put("install_id", installId)
            contentResolver.insert(mInstallIdUri, cv)
        } catch (e: Exception) {
            innerLogger.w("commitInstallId error", e)
        }
    }

    /**
     * Returns the stored install id, or an empty string when none is found or the query fails;
     * with several rows, the last one wins.
     */
    fun loadInstallId(): String {
        var installId = ""
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(mInstallIdUri, null, null, null, null)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    installId = cursor.getString(0)
                }
            }
        } catch (e: Exception) {
            innerLogger.w("getInstallId error", e)
        }
        finally {
            cursor?.close()
        }
        return installId
    }

    /**
     * Stores version together with the project token it belongs to, so getProjectVersion can look
     * it up by that token.
     */
    fun commitProjectVersion(version: String, project: String) {
        try {
            val cv = ContentValues()
            cv.put("project_version", version)
            cv.put("project_token", project)
            contentResolver.insert(mProjectVersionUri, cv)
        } catch (e: Exception) {
            innerLogger.w("commitProjectVersion error", e)
        }
    }

    /**
     * Returns the saved version for this project, or "NoSavedVersion" when nothing is found or the
     * query fails.
     */
    fun getProjectVersion(project: String): String {
        var version = "NoSavedVersion"
        var cursor: Cursor? = null
        try {
            // the project token is handed to the provider as the selection
            cursor = contentResolver.query(mProjectVersionUri, null, project, null, null)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    // Column 0 is read from each row, so with several matches the last row's value
                    // is returned.
                    version = cursor.getString(0)
                }
            }
        } catch (e: Exception) {
            innerLogger.w("getProjectVersion error", e)
        }
        finally {
            cursor?.close()
        }
        return version
    }

    // Calling this forces the object to be initialized.
    fun init() {}
}
