/*
 * Parses a PRIV frame whose JSON body holds current, initial and ingest timestamps, each as a pts
 * and a utc value. It scales the pts values down and derives three durations from them.
 * Construction never throws, because any parse failure only marks the frame invalid. Equality and
 * hashing use the six stored times.
 */
package com.naver.prismplayer.metadata

import org.json.JSONObject

internal class NmssTimestamp(data: ByteArray) : PrivFrame(OWNER, data) {

    /**
     * The type is the owner string, so upsert keeps at most one such timestamp in a list.
     */
    override val type: String = OWNER

    val presentationTime: Long
    val time: Long

    val initialPresentationTime: Long
    val initialTime: Long

    val ingestPresentationTime: Long
    val ingestTime: Long

    val valid: Boolean

    val duration: Long
    val wallclockDuration: Long
    val serverBufferedDuration: Long

    /**
     * Built once on the first toString call, and later calls reuse it.
     */
    private val description: String by lazy {
        StringBuilder()
            .apply {
                append("$owner: \n")
                append("\tpts=${getTimeString(presentationTime)}, utc=${getUtcString(time)}\n")
                append("\tinit-pts=${getTimeString(initialPresentationTime)}, utc=${getUtcString(initialTime)}\n")
                append("\tingest-pts=${getTimeString(ingestPresentationTime)}, utc=${getUtcString(ingestTime)}\n")
                append("\tduration=${getTimeString(duration)}, wallclock=${getTimeString(wallclockDuration)}, server-buffer=${getTimeString(serverBufferedDuration)}\n")
            }.toString()
    }

    init {
        var pts = -1L
        var utc = -1L
        var initialPts = -1L
        var initialUtc = -1L
        var ingestPts = -1L
        var ingestUtc = -1L

        // valid is true only when all six keys parse and none is negative. A missing key or
        // malformed JSON throws inside runCatching and yields false, and any locals not yet
        // assigned stay at -1.
        valid = runCatching {
            JSONObject(data.toString(charset = Charsets.UTF_8)).run {
                pts = getLong("current-pts")
                utc = getLong("current-utc")
                initialPts = getLong("initial-pts")
                initialUtc = getLong("initial-utc")
                ingestPts = getLong("ingest-pts")
                ingestUtc = getLong("ingest-utc")
                pts >= 0 && utc >= 0 && initialPts >= 0 && initialUtc >= 0 && ingestPts >= 0 && ingestUtc >= 0
            }
        }.getOrDefault(false)

        // Integer division by one million: current-pts 7,500,000,000 gives 7500, and a leftover -1
        // truncates to 0, not -1.
        presentationTime = pts / 1000 / 1000
        time = utc

        initialPresentationTime = initialPts / 1000 / 1000
        initialTime = initialUtc

        ingestPresentationTime = ingestPts / 1000 / 1000
        ingestTime = ingestUtc

        // All three durations are -1 when invalid. For example, pts 7500 with initial pts 2500
        // gives a duration of 5000, and ingest pts 8000 gives a server buffer of 500.
        duration = if (valid) presentationTime - initialPresentationTime else -1
        wallclockDuration = if (valid) time - initialTime else -1
        serverBufferedDuration = if (valid) ingestPresentationTime - presentationTime else -1
    }

    /**
     * Compares only the derived times, not the owner, the raw bytes or validity; hashCode mixes
     * the same six fields.
     */
    override fun equals(other: Any?): Boolean =
        other is NmssTimestamp &&
            this.presentationTime == other.presentationTime &&
            this.time == other.time &&
            this.initialPresentationTime == other.initialPresentationTime &&
            this.initialTime == other.initialTime &&
            this.ingestPresentationTime == other.ingestPresentationTime &&
            this.ingestTime == other.ingestTime

    override fun hashCode(): Int {
        var result = presentationTime.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + initialPresentationTime.hashCode()
        result = 31 * result + initialTime.hashCode()
        result = 31 * result + ingestPresentationTime.hashCode()
        result = 31 * result + ingestTime.hashCode()
        return result
    }

    override fun toString(): String = description

    companion object {
        const val OWNER = "com.navercorp.nmss.timestamp"
    }
}
