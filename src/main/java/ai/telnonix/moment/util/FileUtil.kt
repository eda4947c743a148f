/*
 * Keeps app data as files in a subfolder of the app's internal files directory. It writes raw
 * bytes, strings and Java-serialized objects, and reads them back as bytes with their modification
 * time, as JSON objects or as deserialized objects. Every path goes through baseDir, which creates
 * the subfolder when needed. Reads go through getFile, which gives null for a missing file or a
 * directory. Read methods catch failures and return null or false, while write methods throw, and
 * most public methods are synchronized on this object, so their file access from different threads
 * doesn't interleave.
 */
package ai.telnonix.moment.util

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.regex.Pattern
import org.json.JSONObject

object FileUtil {

    /**
     * Creates the subfolder when it is missing; gives null when filesDir is null or mkdirs fails,
     * which the write methods turn into FileNotFoundException.
     */
    @JvmStatic
    private fun baseDir(context: Context): File? {
        val dir = context.filesDir?.run {
            File(this, "ai.telnonix.moment")
        }
        return dir?.takeIf { it.exists() || it.mkdirs() }
    }

    /**
     * The return null inside the inline lambda leaves getFile itself, so a missing file or a
     * directory yields null rather than a caught failure.
     */
    @JvmStatic
    private fun getFile(context: Context, fileName: String): File? {
        return runCatching {
            val file = File(baseDir(context), fileName)
            if (!file.exists() || file.isDirectory) return null
            file
        }.onFailure {
            Exception("Failed to get file(fileName: $fileName): $it").message
        }.getOrNull()
    }

    /**
     * FileOutputStream creates the file or truncates an existing one, so the bytes replace any
     * earlier content rather than being appended.
     */
    @JvmStatic
    @Synchronized
    @Throws(FileNotFoundException::class, NullPointerException::class, SecurityException::class, IOException::class)
    fun writeByteArrayToFile(context: Context, fileName: String, bytes: ByteArray) {
        val dir = baseDir(context)
        if (dir == null) throw FileNotFoundException("Directory is null")

        val file = File(dir, fileName)

        FileOutputStream(file).use { fileOutputStream ->
            fileOutputStream.write(bytes)
        }
    }

    /**
     * The file is named by the class's simple name, so classes with equal simple names in
     * different packages share one file; readFileAsSerializable with the same Class reads it back.
     */
    @JvmStatic
    @Synchronized
    @Throws(FileNotFoundException::class, NullPointerException::class, SecurityException::class, IOException::class)
    fun <T : Serializable> writeSerializableToFile(context: Context, serializable: T, c: Class<T>) {
        val filesDir = baseDir(context)
        if (filesDir != null) {
            val file = File(filesDir, c.getSimpleName())
            FileOutputStream(file).use { fileOutputStream ->
                ObjectOutputStream(fileOutputStream).use { oos ->
                    oos.writeObject(serializable)
                }
            }
        } else {
            throw java.io.FileNotFoundException("filesDir is null")
        }
    }

    /**
     * The buffer is sized from file.length() converted to Int; a missing file or any exception
     * gives null.
     */
    @JvmStatic
    @Synchronized
    fun readFileAsByteArrayAndModifiedTimestampMillis(context: Context, fileName: String): Pair<ByteArray, Long>? {
        return runCatching {
            val file = getFile(context, fileName) ?: return null
            val bytes = ByteArray(file.length().toInt()).also { byteArray ->
                FileInputStream(file).use { it.read(byteArray) }
            }
            Pair(bytes, file.lastModified())
        }.onFailure {
            Exception("Failed readFileAsByteArrayAndModifiedTimestampMillis(fileName: $fileName): $it").message
        }.getOrNull()
    }

    /**
     * The cast to T is unchecked because of erasure, so a stored object of another type may only
     * fail where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Synchronized
    fun <T : Serializable> readFileAsSerializable(context: Context, c: Class<T>): T? {
        return runCatching {
            val file = getFile(context, c.getSimpleName()) ?: return null
            FileInputStream(file).use { fileInputStream ->
                ObjectInputStream(fileInputStream).use { ois ->
                    (ois.readObject() as T)
                }
            }
        }.onFailure {
            Exception("Failed readFileAsSerializable(clazz: $c): $it").message
        }.getOrNull()
    }

    /**
     * A file that doesn't exist counts as deleted: getFile gives null and the elvis yields true.
     * False comes from a failed delete or an exception.
     */
    @JvmStatic
    @Synchronized
    fun deleteFile(context: Context, fileName: String): Boolean {
        return runCatching {
            getFile(context, fileName)?.delete() ?: true
        }.onFailure {
            Exception("Failed deleteFile(fileName: $fileName): $it").message
        }.getOrDefault(false)
    }

    @JvmStatic
    @Synchronized
    @Throws(FileNotFoundException::class, NullPointerException::class, SecurityException::class, IOException::class)
    fun writeStringToFile(context: Context, fileName: String, content: String) {
        val dir = baseDir(context)

        if (dir == null) throw FileNotFoundException("Directory is null")

        val file = File(dir, fileName)

        FileOutputStream(file).use { fileOutputStream ->
            fileOutputStream.write(content.toByteArray())    // UTF-8
        }
    }

    /**
     * Null when the file is missing or unreadable; readFileText does the reading.
     */
    @JvmStatic
    @Synchronized
    private fun readFileAsString(context: Context, fileName: String): String? {
        return runCatching {
            getFile(context, fileName)?.let {
                readFileText(it)
            }
        }.onFailure {
            Exception("Failed readFileAsString(fileName: $fileName): $it").message
        }.getOrNull()
    }

    /**
     * Text that is not a valid JSON object throws JSONException, which runCatching turns into
     * null.
     */
    @JvmStatic
    @Synchronized
    fun readFileAsJSONObject(context: Context, fileName: String): JSONObject? {
        return runCatching {
            readFileAsString(context, fileName)?.let {
                JSONObject(it)
            }
        }.onFailure {
            Exception("Failed readFileAsJSONObject(fileName: $fileName): $it").message
        }.getOrNull()
    }

    /**
     * Keeps files named prefix plus epoch seconds plus json that are under 7 days (604,800
     * seconds) old. The filter deletes stale ones as a side effect, through the synchronized
     * deleteFile, which this thread can re-enter because it already holds the lock. An unavailable
     * directory gives an empty array.
     */
    @JvmStatic
    @Synchronized
    fun getWithTimestampJsonFilesByPrefix(context: Context, prefix: String): Array<File> {
        val files: Array<File>? = baseDir(context)?.listFiles { parent, fileName ->
            isFreshFile(prefix, 60 * 60 * 24 * 7, context, parent, fileName)
        }

        return files ?: run {
            Exception("Failed getWithTimestampJsonFilesByPrefix(prefix: $prefix): Directory is null").message ?: ""
            emptyArray()
        }
    }

    // Accepts "<prefix><epochSeconds>.json" files that are still within remainedTimeSeconds; stale or unparsable ones are deleted.
    private fun isFreshFile(prefix: String, remainedTimeSeconds: Int, context: Context, parent: File, fileName: String): Boolean {
        val regexString = "^${prefix}(\\d+).json"
        val pattern = Pattern.compile(regexString)
        val matcher = pattern.matcher(fileName)

        if (matcher.find()) {
            val groups: String = matcher.group(1) ?: run {
                deleteFile(context, fileName)
                return false
            }
            // Digit runs beyond Int range (above 2,147,483,647) fail toIntOrNull, so those files
            // are deleted too.
            val timestamp: Int = groups.toIntOrNull() ?: run {
                deleteFile(context, fileName)
                return false
            }

            // With remainedTimeSeconds 604,800 and a current time of 605,000 seconds, the cutoff
            // is 200, so log_1000.json is fresh and log_100.json is deleted.
            val isFresh: Boolean = timestamp > System.currentTimeMillis() / 1000 - remainedTimeSeconds

            if (!isFresh) {
                deleteFile(context, fileName)
            }
            return isFresh
        } else {
            return false
        }
    }

    @JvmStatic
    @Synchronized
    private fun readFileText(file: File): String? {
        // Joining readLines with "\n" turns every line ending into \n and drops a final trailing
        // newline.
        return if (file.exists() && file.isFile && file.canRead()) {
            file
                .readLines()
                .joinToString(separator = "\n")
        } else {
            null
        }
    }

    /**
     * Not synchronized; an unavailable directory also counts as empty.
     */
    @JvmStatic
    fun isBaseDirEmpty(context: Context): Boolean {
        return baseDir(context)?.listFiles()?.isEmpty() ?: run {
            true
        }
    }

    /**
     * Reads an object stored under the class's simple name from the matching subfolder of the
     * cache directory; null when absent or unreadable.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Synchronized
    fun <T : Serializable> readFileAsSerializableFromCacheDir(context: Context, c: Class<T>): T? {
        return runCatching {
            val file = getFileFromCache(context, c.getSimpleName()) ?: return null
            FileInputStream(file).use { fileInputStream ->
                ObjectInputStream(fileInputStream).use { ois ->
                    (ois.readObject() as T)
                }
            }
        }.onFailure {
            Exception("Failed readFileAsSerializableFromCacheDir(clazz: $c): $it").message
        }.getOrNull()
    }

    /**
     * Follows getFile, but in cacheDir, creating the subfolder there when needed.
     */
    @JvmStatic
    private fun getFileFromCache(context: Context, fileName: String): File? {
        return runCatching {
            val dir = context.cacheDir?.run { File(this, "ai.telnonix.moment")}?.takeIf { it.exists() || it.mkdirs() }
            val file = File(dir, fileName)
            if (!file.exists() || file.isDirectory) return null
            file
        }.onFailure {
            Exception("Failed to get file(fileName: $fileName): $it").message
        }.getOrNull()
    }
}
