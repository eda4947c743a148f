/*
 * Turns a running step and its time, distance and pace figures into an ordered list of voice clip
 * names, and then into ExoPlayer media sources that play those clips in sequence. getVoiceOrders
 * picks the FreeVoiceOrder whose topic matches the step and combines its file names with spoken
 * numbers built by getTimeSounds and getDistanceSounds. Those two rely on getNumberSounds and
 * getBigNumberSounds to split a number into digit clips such as "number_40" and "number_5".
 * convertVoicePaths or the path overload of buildMediaSource maps the names to files under
 * filesDir, and buildMediaSource wraps them for playback on the IO dispatcher. The object holds no
 * state, so its calls can come in any order.
 */
package com.dalritix.dalritix.v2.view.running.view

import android.content.Context
import android.net.Uri
import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.running.model.RunningStep
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the list of voice file names for a running step and turns them into playable media sources.
 * */
object RunningAudioUtils {
    /**
     * Every name becomes filesDir/folderName/targetFolder/name, with ".mp3" added when the name
     * lacks it, so "hour_1" under targetFolder "x" gives ".../COMMON/x/hour_1.mp3". Input order is
     * kept, which is what sets the playback order.
     */
    fun convertVoicePaths(
        context: Context,
        voiceOrder: List<String>,
        targetFolder: String,
        folderName: String = "COMMON"
    ): List<String> {
        val localPath = "${context.filesDir.absolutePath}/$folderName/$targetFolder"
        return voiceOrder.map { fileName ->
            "$localPath/$fileName${checkFileExtension(fileName)}"
        }
    }

    /**
     * The check looks for ".mp3" anywhere in the name, not only at the end, and is case-sensitive.
     */
    private fun checkFileExtension(fileName: String): String {
        return if (fileName.contains(".mp3")) {
            ""
        } else {
            ".mp3"
        }
    }

    /**
     * The result is empty when no FreeVoiceOrder matches the step. Null time, distance or pace
     * values leave out that part of the announcement. In the mixable branches, the order's file
     * names mostly pick which clip comes first, where a "cheer" clip goes and whether pace is
     * read, rather than being copied as they are.
     */
    fun getVoiceOrders(
        step: RunningStep,
        freeVoiceOrder: ArrayList<FreeVoiceOrder>,
        totalTimeMillis: Long? = null,
        distance: Double? = null,
        paceTimeMillis: Long? = null
    ): List<String> {
        val result = arrayListOf<String>()
        // Only the first order whose topic equals the step's toString() is used, so later
        // duplicates are ignored.
        val order = freeVoiceOrder.firstOrNull {
            it.topic == step.toString()
        }
        order?.let {
            when (step) {
                RunningStep.RUNNING_START -> {
                    // No prefix + no postfix
                    result.addAll(it.fileNames)
                }
                // The first file name sets the order: if it contains "distance", distance is read
                // first, using that name as its lead-in, and time follows, using the second name.
                // Otherwise time comes first. Missing names fall back to the defaults above.
                RunningStep.RUNNING_MIDDLE -> {
                    val prefix = "running_time_previous"
                    val postfix = "running_distance_previous"
                    if (it.fileNames.firstOrNull()?.contains("distance") == true) {
                        // 앞부분 거리 + 뒷부분 시간
                        result.addAll(getDistanceSounds(it.fileNames.firstOrNull() ?: postfix, distance))
                        result.addAll(getTimeSounds(it.fileNames.getOrNull(1) ?: prefix, totalTimeMillis))
                    } else {
                        // 앞부분 시간 + 뒷부분 거리
                        result.addAll(getTimeSounds(it.fileNames.firstOrNull() ?: prefix, totalTimeMillis))
                        result.addAll(getDistanceSounds(it.fileNames.getOrNull(1) ?: postfix, distance))
                    }

                    // Pace is read last, and only when some file name contains "pace_previous".
                    // The clip name is then always the fixed "pace_previous".
                    if (it.fileNames.firstOrNull { it.contains("pace_previous")} != null) {
                        result.addAll(getTimeSounds("pace_previous", paceTimeMillis))
                    }
                }
                // A non-mixable order plays its file names unchanged. A mixable one starting with
                // a "cheer" clip plays that clip, then time with the second name, then distance
                // with the third.
                RunningStep.TIME_RUNNING_MIDDLE -> {
                    val prefix = "turning_point_running_time_previous"
                    if (!it.mixable) {
                        result.addAll(it.fileNames)
                    } else {
                        // 앞부분 시간 + 뒷부분 거리
                        if (it.fileNames.firstOrNull()?.contains("cheer") == true) {
                            it.fileNames.firstOrNull()?.let { firstStepFileName ->
                                result.add(firstStepFileName)
                            }
                            result.addAll(getTimeSounds(it.fileNames.getOrNull(1) ?: "running_time_previous",  totalTimeMillis))
                            result.addAll(getDistanceSounds(it.fileNames.getOrNull(2) ?: "running_distance_previous",  distance))
                        } else {
                            // When totalTimeMillis is null, getTimeSounds adds only
                            // "turning_point", so the distance part still follows.
                            result.addAll(getTimeSounds(it.fileNames.firstOrNull() ?: prefix, totalTimeMillis, "turning_point"))
                            result.addAll(getDistanceSounds(it.fileNames.getOrNull(1) ?: "running_distance_previous", distance))
                        }

                        if (it.fileNames.firstOrNull { it.contains("pace_previous")} != null) {
                            result.addAll(getTimeSounds("pace_previous", paceTimeMillis))
                        }
                    }
                }
                RunningStep.DISTANCE_RUNNING_MIDDLE -> {
                    val prefix = "turning_point_running_distance_previous"
                    if (!it.mixable) {
                        result.addAll(it.fileNames)
                    } else {
                        // 앞부분 거리 + 뒷부분 시간
                        if (it.fileNames.firstOrNull()?.contains("cheer") == true) {
                            it.fileNames.firstOrNull()?.let { firstStepFileName ->
                                result.add(firstStepFileName)
                            }
                            // The mirror of the time case: after the cheer clip, distance uses the
                            // second name and time uses the third.
                            result.addAll(getDistanceSounds(it.fileNames.getOrNull(1) ?: "running_distance_previous", distance))
                            result.addAll(getTimeSounds(it.fileNames.getOrNull(2) ?: "turning_point_running_time_previous", totalTimeMillis))

                        } else {
                            // With no distance, only "turning_point" is added before the time
                            // part.
                            result.addAll(getDistanceSounds(it.fileNames.firstOrNull() ?: prefix, distance, "turning_point"))
                            result.addAll(getTimeSounds(it.fileNames.getOrNull(1) ?: "running_time_previous", totalTimeMillis))
                        }

                        if (it.fileNames.firstOrNull { it.contains("pace_previous")} != null) {
                            result.addAll(getTimeSounds("pace_previous", paceTimeMillis))
                        }
                    }
                }
                // The lead clip depends on two flags. Cheer and distance give
                // "..._total_distance_cheer_previous". Distance alone gives
                // "running_finished_total_distance_previous". Cheer alone gives
                // "running_finished_cheer". Neither gives "running_finished". An empty mixable
                // list adds nothing.
                RunningStep.DISTANCE_RUNNING_FINISHED -> {
                    if (!it.mixable) {
                        result.addAll(it.fileNames)
                    } else {
                        if (it.fileNames.isNotEmpty()) {
                            // 앞부분 거리 + 뒷부분 시간
                            val freeVoiceCanBePlayedWithContent = it.fileNames.firstOrNull()?.contains("cheer") == true
                            val finishLongRunning = distance != null
                            val nameOfFileToBePlayedFirst = if (!freeVoiceCanBePlayedWithContent && finishLongRunning) {
                                "running_finished_total_distance_previous"
                            } else if (freeVoiceCanBePlayedWithContent || finishLongRunning) {
                                if (freeVoiceCanBePlayedWithContent && finishLongRunning) {
                                    "running_finished_total_distance_cheer_previous"
                                } else {
                                    "running_finished_cheer"
                                }
                            } else {
                                "running_finished"
                            }
                            // The same name is passed as the lead-in and as the no-data fallback,
                            // so with a null distance the chosen clip is still played alone,
                            // without any digits.
                            result.addAll(getDistanceSounds(nameOfFileToBePlayedFirst, distance, nameOfFileToBePlayedFirst))
                            result.addAll(getTimeSounds("running_total_time_previous", totalTimeMillis))
                            if (it.fileNames.firstOrNull { it.contains("pace_previous")} != null) {
                                result.addAll(getTimeSounds("pace_previous", paceTimeMillis))
                            }
                        }
                    }
                }
                // The same four-way choice as the distance finish, keyed on totalTimeMillis and a
                // cheer first name. Time is read first, then the total distance.
                RunningStep.TIME_RUNNING_FINISHED -> {
                    if (!it.mixable) {
                        result.addAll(it.fileNames)
                    } else {
                        // 앞부분 시간 - 뒷부분 거리
                        if (it.fileNames.isNotEmpty()) {
                            val freeVoiceCanBePlayedWithContent = it.fileNames.firstOrNull()?.contains("cheer") == true
                            val finishLongRunning = totalTimeMillis != null
                            val nameOfFileToBePlayedFirst = if (!freeVoiceCanBePlayedWithContent && finishLongRunning) {
                                "running_finished_total_time_previous"
                            } else if (freeVoiceCanBePlayedWithContent || finishLongRunning) {
                                if (freeVoiceCanBePlayedWithContent && finishLongRunning) {
                                    "running_finished_total_time_cheer_previous"
                                } else {
                                    "running_finished_cheer"
                                }
                            } else {
                                "running_finished"
                            }
                            result.addAll(getTimeSounds(nameOfFileToBePlayedFirst, totalTimeMillis, nameOfFileToBePlayedFirst))
                            result.addAll(getDistanceSounds("running_total_distance_previous", distance))
                            if (it.fileNames.firstOrNull { it.contains("pace_previous")} != null) {
                                result.addAll(getTimeSounds("pace_previous", paceTimeMillis))
                            }
                        }
                    }
                }
                // These steps play the order's file names as they are, with no numbers added.
                RunningStep.RUNNING_STOP,
                RunningStep.RUNNING_PAUSE,
                RunningStep.RUNNING_ALMOST -> {
                    // No postfix + no..prefix
                    result.addAll(it.fileNames)
                }
            }
        }
        CLog.i("$step - $result")
        return result
    }

    /**
     * Hours, minutes and seconds come from RunningUtils.getTotalTimeInfo as the first, second and
     * third values. For 1 h 23 min 5 s the result is prefix, hour_1, hour_latter, number_20,
     * number_3, min_latter, number_5, sec_latter. With no time, the result is just
     * prefixWhenNoData, or empty.
     */
    private fun getTimeSounds(prefix: String, totalTimeMillis: Long?, prefixWhenNoData: String? = null): ArrayList<String> {
        val result = arrayListOf<String>()
        totalTimeMillis?.let {
            val totalTimeInfo = RunningUtils.getTotalTimeInfo(it)
            val hour = totalTimeInfo.first
            val min = totalTimeInfo.second
            val sec = totalTimeInfo.third
            result.add(prefix)
            // The hour clips are skipped at zero hours, but minutes and seconds are always read,
            // so 0 minutes gives number_0 then min_latter.
            if (hour > 0) {
                // Hours above 5 are capped, so 7 hours is still read as "hour_5".
                val hourExpression = if (hour <= 5) {
                    "hour_${hour}"
                } else {
                    "hour_5"
                }
                result.add(hourExpression)
                result.add("hour_latter")
            }
            result.addAll(getNumberSounds(min.toString()))
            result.add("min_latter")
            result.addAll(getNumberSounds(sec.toString()))
            result.add("sec_latter")
        } ?: run {
            prefixWhenNoData?.let {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Distance is read as lead-in, number clips, then "km_latter". A null distance gives only
     * prefixWhenNoData, or an empty list.
     */
    private fun getDistanceSounds(prefix: String, distance: Double?, prefixWhenNoData: String? = null): ArrayList<String> {
        val result = arrayListOf<String>()
        distance?.let {
            result.add(prefix)
            result.addAll(getBigNumberSounds(it.toString()))
            result.add("km_latter")
        } ?: run {
            prefixWhenNoData?.let {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Tens and units use single clips, so 45 gives number_40, number_5 and 7 gives number_7. Above
     * 99 one "number_100" is added whatever the hundreds digit is. Text that won't parse as a Long
     * is logged and gives an empty list.
     */
    private fun getNumberSounds(value: String): ArrayList<String> {
        val result = arrayListOf<String>()
        try {
            val numberValue = value.toLong()
            val hundred = numberValue / 100
            val remainingHundred = hundred * 100
            val ten = (numberValue - remainingHundred) / 10
            val remainingTen = numberValue - (remainingHundred + ten * 10)
            if (hundred > 0) {
                result.add("number_100")
            }
            if (ten > 0) {
                result.add("number_${ten}0")
            }
            if (remainingTen > 0) {
                result.add("number_${remainingTen}")
            }
            // "number_0" is added when tens and units are both zero, so 0 reads as number_0.
            if (ten == 0L && remainingTen == 0L) {
                result.add("number_0")
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    /**
     * Whole numbers are read as digit clips plus place-word clips, so 305 gives number_3,
     * number_100, number_5. Text with a dot goes to the decimal branch, which calls this method
     * again on the whole part.
     */
    private fun getBigNumberSounds(value: String): ArrayList<String> {
        val result = arrayListOf<String>()
        try {
            if (!value.contains(".")) {
                val numberValue = value.toLong()
                val hundred = numberValue / 100
                val remainingHundred = hundred * 100
                val ten = (numberValue - remainingHundred) / 10
                val remainingTen = numberValue - (remainingHundred + ten * 10)
                // Anything from 1000 up is read as nine hundred ninety-nine, so the spoken value
                // is capped at 999.
                if (hundred > 9) { // above 999
                    result.add("number_9")
                    result.add("number_100")
                    result.add("number_9")
                    result.add("number_10")
                    result.add("number_9")
                } else {
                    if (hundred > 0) {
                        result.add("number_${hundred}")
                        result.add("number_100")
                    }
                    if (ten > 0) {
                        result.add("number_${ten}")
                        result.add("number_10")
                    }
                    if (remainingTen > 0) {
                        result.add("number_${remainingTen}")
                    }
                    // Only an exact zero gives number_0. For other values, zero digits are just
                    // skipped.
                    if (ten == 0L && hundred == 0L && remainingTen == 0L) {
                        result.add("number_0")
                    }
                }
            } else {
                // The value is rounded to two decimals, so 3.14159 becomes "3.14" and 2.999
                // becomes "3.00". A finite Double's text always contains a dot, so distances from
                // getDistanceSounds take this branch.
                val formatValue = String.format(Locale.US, "%.2f", value.toDouble())
                // The whole part is parsed as an Int and read by the integer branch, so 3.14
                // starts with number_3.
                val integerValue = formatValue.split(".").map { it.toInt() }[0]
                // Fraction digits are read one by one, keeping leading zeros
                val floatValue = formatValue.split(".").also { parts -> parts.map { it.toInt() } }[1]
                val frontValue = StringBuilder()
                frontValue.append(integerValue.toString())
                val frontValueResult = getBigNumberSounds(frontValue.toString())
                result.addAll(frontValueResult)
                result.add("dot_sound")
                // Each fraction character becomes its own clip, so ".14" gives number_1, number_4
                // after dot_sound, and ".00" gives number_0, number_0.
                floatValue.forEach {
                    result.add("number_${it}")
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return result
    }

    /**
     * An empty list returns null at once without switching dispatchers. Otherwise each path is
     * opened as a local file URI on Dispatchers.IO, and any exception while building the sources
     * is logged and turns the whole result into null.
     */
    suspend fun buildMediaSource(context: Context, filePath: List<String>): ConcatenatingMediaSource? {
        return if (filePath.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                val progressionFactory = DefaultDataSource.Factory(context)
                val mediaSourceFactory = ProgressiveMediaSource.Factory(progressionFactory)
                try {
                    val files = filePath.map { File(it) }
                    val fileUris = files.map { Uri.fromFile(it) }
                    val mediaItems = fileUris.map { MediaItem.fromUri(it) }
                    // The sources are joined in list order, so playback follows the sequence built
                    // by getVoiceOrders and convertVoicePaths.
                    val mediaSources = mediaItems.map { mediaSourceFactory.createMediaSource(it) }.toTypedArray()
                    ConcatenatingMediaSource(*mediaSources)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * The path is built by the same rule as convertVoicePaths and then handed to the single-path
     * overload below.
     */
    suspend fun buildMediaSource(context: Context, fileName: String, targetFolder: String, folderName: String = "COMMON"): ProgressiveMediaSource? {
        val localPath = "${context.filesDir.absolutePath}/$folderName/$targetFolder"
        return buildMediaSource(context, "$localPath/$fileName${checkFileExtension(fileName)}")
    }

    /**
     * A single file gets one progressive source on the IO dispatcher. If building the source
     * throws, the error is logged and null is returned.
     */
    suspend fun buildMediaSource(context: Context, filePath: String): ProgressiveMediaSource? {
        return withContext(Dispatchers.IO) {
            val progressionFactory = DefaultDataSource.Factory(context)
            val mediaSourceFactory = ProgressiveMediaSource.Factory(progressionFactory)
            try {
                val mediaItem = MediaItem.fromUri(Uri.fromFile(File(filePath)))
                mediaSourceFactory.createMediaSource(mediaItem)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
