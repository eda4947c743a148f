package com.naver.prismplayer.player

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap

/**
 * Extracts a side-loaded subtitle file that no parser supports: it declares one text track in the
 * unknown text format (its codecs naming the file's MIME type) and skips the data, so that the
 * track is listed but not rendered.
 */
internal class UnknownSubtitlesExtractor(private val format: Format) : Extractor {

    override fun sniff(input: ExtractorInput): Boolean = true

    override fun init(output: ExtractorOutput) {
        val trackOutput = output.track(0, C.TRACK_TYPE_TEXT)
        output.seekMap(SeekMap.Unseekable(C.TIME_UNSET))
        output.endTracks()
        trackOutput.format(
            format.buildUpon()
                .setSampleMimeType(MimeTypes.TEXT_UNKNOWN)
                .setCodecs(format.sampleMimeType)
                .build()
        )
    }

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int {
        val skipped = input.skip(Int.MAX_VALUE)
        return if (skipped == C.RESULT_END_OF_INPUT) Extractor.RESULT_END_OF_INPUT else Extractor.RESULT_CONTINUE
    }

    override fun seek(position: Long, timeUs: Long) = Unit

    override fun release() = Unit
}
