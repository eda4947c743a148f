/*
 * Keeps the chapter list for the current media and reports which chapter a playback or seek
 * position falls in. bind registers it with both the UI context and that context's player.
 * Metadata changes rebuild the list from a chapter JSON payload and then append untitled gap
 * chapters, while the idle, loading and stopped states empty it. Position updates write the
 * matching chapter to the context's currentChapter, but player updates are ignored while the user
 * drags the seek bar.
 */
package com.naver.prismplayer.ui.chapter

import com.naver.prismplayer.metadata.Metadata
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.Null
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.listener.UiEventListener

import org.json.JSONObject

open class ChapterProvider : UiEventListener, EventListener {

    private val mutableChapters = mutableListOf<Chapter>()

    /**
     * Falls back to 0 when no context or player is bound.
     */
    private val duration: Long
        get() = player?.duration ?: 0

    val chapters: List<Chapter>
        get() = mutableChapters

    /**
     * True during a user drag, so onUpdateSeekBar does not overwrite the dragged position that
     * onProgressChanged set.
     */
    private var isSeeking: Boolean = false

    private var uiContext: PrismUiContext? = null

    private val player: PrismPlayer?
        get() = uiContext?.player

    open fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.addEventListener(this)
        player?.addEventListener(this)
    }

    open fun unbind(uiContext: PrismUiContext) {
        uiContext.removeEventListener(this)
        // Must run before uiContext is cleared, because player is read through uiContext.
        player?.removeEventListener(this)
        this.uiContext = null
    }

    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, isInitial: Boolean) {
        uiContext?.currentChapter?.value = findCurrentChapter(position.toLong())
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        if (isSeeking) {
            return
        }
        uiContext?.currentChapter?.value = findCurrentChapter(currentPosition)
    }

    override fun onStartTrackingSeekBar() {
        isSeeking = true
    }

    override fun onStopTrackingSeekBar() {
        isSeeking = false
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        when (state) {
            PrismPlayer.State.IDLE, PrismPlayer.State.LOADING, PrismPlayer.State.STOPPED -> {
                mutableChapters.clear()
            }
            else -> {
            }
        }
    }

    override fun onMetadataChanged(metadata: List<Metadata>) {
        mutableChapters.clear()
        // Parsed chapters must already be in the list, because findEmptyChapters computes its gaps
        // from the current list contents.
        mutableChapters.addAll(chapterMetaOf(metadata))
        mutableChapters.addAll(findEmptyChapters())
    }

    open fun chapterMetaOf(metadata: List<Metadata>): List<Chapter> {
        // Takes the first metadata entry whose type contains "chapter", parses its customData
        // string as JSON and reads the data array; if any step is missing, the result is an empty
        // list.
        val chapterMeta = (metadata.firstOrNull { it.type.contains("chapter") }
            ?.data as? JSONObject)
            ?.optString("customData")
            .takeIf { !it.isNullOrEmpty() }
            ?.let { JSONObject(it) }
            ?.optJSONArray("data") ?: return emptyList()

        return (0 until chapterMeta.length())
            .map { chapterMeta.get(it) }
            .mapNotNull {
                if (it is JSONObject) {
                    val startTime = it.optLong("startTime", 0).coerceAtLeast(0)
                    val title = it.optString("title")
                    // Clamped into startTime..duration: startTime 5000, endTime 9000 and duration
                    // 7000 give 7000. Array entries that are not objects are dropped.
                    val endTime = it.optLong("endTime", 0).coerceAtLeast(startTime).coerceAtMost(duration)
                    val description = it.optString("description")
                    val image = it.optString("image")
                    Chapter(title, startTime, endTime, description, image)
                } else {
                    null
                }
            }
    }

    open fun findCurrentChapter(position: Long): Chapter {
        // Ranges are inclusive and parsed chapters come before gaps, so a position on a shared
        // boundary matches the earlier entry.
        return mutableChapters
            .find { position in it.startTime..it.endTime }
            ?: Null.chapter
    }

    // Untitled chapters covering the gaps before, between and after the known chapters
    open fun findEmptyChapters(): List<Chapter> {
        val emptyChapters = mutableListOf<Chapter>()
        mutableChapters.forEachIndexed { index, chapter ->
            if (index == 0 && chapter.startTime > 0) {
                emptyChapters.add(Chapter("", 0, chapter.startTime))
            }

            if (index == mutableChapters.size - 1 && chapter.endTime < duration) {
                emptyChapters.add(Chapter("", chapter.endTime, duration))
            }

            // Gaps are found between neighbours in list order: duration 100 with chapters 10..40
            // and 50..100 yields 0..10 and 40..50.
            if (index in 0..mutableChapters.size - 2) {
                val nextChapter = mutableChapters[index + 1]
                if (chapter.endTime < nextChapter.startTime) {
                    emptyChapters.add(Chapter("", chapter.endTime, nextChapter.startTime))
                }
            }
        }
        return emptyChapters
    }
}
