/*
 * Holds one recorded crash (time, breadcrumbs, stack trace, and an optional cause and message) and
 * moves it between forms. It can become indented JSON for display, a map of strings, or a Parcel.
 * It can also be rebuilt from a stored JSON log. load reads that log by file name and returns null
 * on any failure. writeToParcel and CREATOR must read and write the fields in the same order.
 */
package ai.telnonix.moment.inspector.crashevent

import ai.telnonix.moment.storage.readLog

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import java.io.File

import org.json.JSONObject

data class CrashEvent internal constructor(
    val timestampMillis: Long,
    private val breadcrumbs: String,
    private val stackTrace: String,
    private val crashCause: String?,
    val crashMessage: String?
) : Parcelable {

    /**
     * Uses whole seconds, so timestampMillis 12345 gives "crash_event_log_12.json", and two
     * crashes within the same second share one name.
     */
    internal val fileName = "crash_event_log_${timestampMillis / 1000L}.json"

    /**
     * Any JSON error is caught, and a fixed text is returned instead.
     */
    override fun toString() = runCatching {
        JSONObject().apply {
            put("breadcrumbs", breadcrumbs)
            put("stack_trace", stackTrace)
            put("crash_cause", crashCause)
            put("crash_message", crashMessage)
            put("timestamp_millis", timestampMillis)
        }.toString(2)
    }.getOrElse { "Error forming toString output." }

    /**
     * A null cause or message becomes "", and the timestamp becomes decimal text, so every value
     * is a String.
     */
    internal fun toStringMap() = hashMapOf(
        "breadcrumbs" to breadcrumbs,
        "stack_trace" to stackTrace,
        "crash_cause" to crashCause.orEmpty(),
        "crash_message" to crashMessage.orEmpty(),
        "timestamp_millis" to timestampMillis.toString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // This order must match createFromParcel exactly, or the fields are read back shifted.
        writeLong(timestampMillis)
        writeString(breadcrumbs)
        writeString(stackTrace)
        writeString(crashCause)
        writeString(crashMessage)
    }

    companion object {

        @JvmStatic
        internal fun load(context: Context, file: File) = runCatching {
            // A missing log gives null, and a missing timestamp, breadcrumbs or stack trace throws
            // inside runCatching, which also gives null; a missing cause or message comes back as
            // "" rather than null.
            readLog(context, file.name)?.run {
                CrashEvent(
                    timestampMillis = getLong("timestamp_millis"),
                    breadcrumbs = getString("breadcrumbs"),
                    stackTrace = getString("stack_trace"),
                    crashCause = optString("crash_cause"),
                    crashMessage = optString("crash_message")
                )
            }
        }.getOrNull()

        @JvmField
        val CREATOR = object : Parcelable.Creator<CrashEvent> {

            override fun createFromParcel(parcel: Parcel) = CrashEvent(
                timestampMillis = parcel.readLong(),
                breadcrumbs = parcel.readString()!!,
                stackTrace = parcel.readString()!!,
                crashCause = parcel.readString(),
                crashMessage = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CrashEvent>(size)
        }
    }
}
