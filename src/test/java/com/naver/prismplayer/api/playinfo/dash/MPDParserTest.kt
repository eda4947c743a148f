/*
 * Robolectric tests of MPDParser and mediaOf. A DASH manifest with vendor nvod extensions becomes
 * tracks, segment templates and timelines, and then media with its meta, APIs, subtitles, sprites
 * and stream sets. The tests also cover period durations, an error document turned into an
 * exception, and a Representation template that inherits the fields it leaves unset from its
 * AdaptationSet.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MPDParserTest {
    /**
     * ${'$'} puts a literal dollar sign into the Kotlin raw string, so the templates read
     * $RepresentationID$ and $Number$.
     */
    private val mpdText = """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" xmlns:nvod="urn:naver:vod:2020" type="static" mediaPresentationDuration="PT1M0.5S" nvod:videoId="V123" nvod:expireTime="2030-01-01T00:00:00.000+09:00">
  <BaseURL>https://cdn.example/vod/</BaseURL>
  <Period id="0" start="PT0S">
    <SupplementalProperty schemeIdUri="urn:naver:vod:information:2019">
      <nvod:Summary lang="ko"><nvod:Title>A title</nvod:Title><nvod:Description>desc</nvod:Description><nvod:Cover type="image">https://img.example/c.jpg</nvod:Cover></nvod:Summary>
      <nvod:Thumbnails>
        <nvod:SeekingThumbnail type="sprite"><nvod:Page total="1" row="2" column="3" totalPieceSize="2"/><nvod:Piece width="160" height="90" interval="5"/><nvod:Source patternType="sequence_pattern" type="url">https://img.example/s_#.jpg</nvod:Source></nvod:SeekingThumbnail>
      </nvod:Thumbnails>
      <nvod:Trackings tid="T1">
        <nvod:Tracking type="api" event="count"><nvod:Url>https://api.example/pc</nvod:Url><nvod:TimeTable>5</nvod:TimeTable><nvod:CallbackData><nvod:Param name="k">v</nvod:Param></nvod:CallbackData></nvod:Tracking>
        <nvod:Tracking type="api" event="progress"><nvod:Url>https://api.example/pg</nvod:Url><nvod:TimeTable>10,30</nvod:TimeTable></nvod:Tracking>
      </nvod:Trackings>
      <nvod:SubtitleSet type="caption"><nvod:Subtitle lang="en-US"><nvod:Creator type="fan" name="me"/><nvod:Source type="url">https://sub.example/en.vtt</nvod:Source></nvod:Subtitle></nvod:SubtitleSet>
    </SupplementalProperty>
    <AdaptationSet id="1" contentType="video" mimeType="video/mp4" codecs="avc1.64001f">
      <Role schemeIdUri="urn:naver:vod:loudnessnormalize:2019-0" value="main"><nvod:LoudnessNormalize enable="true" mode="transparent" targetLoudness="-14"/></Role>
      <SegmentTemplate timescale="1000" media="${'$'}RepresentationID${'$'}/seg_${'$'}Number%03d${'$'}.m4s" initialization="${'$'}RepresentationID${'$'}/init.mp4" startNumber="1">
        <SegmentTimeline><S t="0" d="4000" r="1"/><S d="2000"/></SegmentTimeline>
      </SegmentTemplate>
      <Representation id="v720" bandwidth="2000000" width="1280" height="720" frameRate="30000/1001"/>
      <Representation id="v480" bandwidth="900000" width="854" height="480" frameRate="30"/>
    </AdaptationSet>
    <AdaptationSet id="2" contentType="audio" mimeType="audio/mp4" codecs="mp4a.40.2" lang="ko">
      <SegmentTemplate timescale="48000" media="a/${'$'}Number${'$'}.m4s" startNumber="1"><SegmentTimeline><S t="0" d="192000" r="2"/></SegmentTimeline></SegmentTemplate>
      <Representation id="a128" bandwidth="128000" audioSamplingRate="48000"><AudioChannelConfiguration schemeIdUri="urn:mpeg:dash:23003:3:audio_channel_configuration:2011" value="2"/></Representation>
    </AdaptationSet>
  </Period>
</MPD>"""

    @Test
    fun mpdBecomesMediaWithItsStreamsMetaAndApis() {
        val application = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Acquiring a client creates the provider registered under this authority before any
        // parsing; the client is closed at once because only the provider's creation is needed.
        application.contentResolver.acquireContentProviderClient("com.dalritix.dalritix.PrismPlayerInstaller")!!.close()
        val mpd = MPDParser().parse("", mpdText)
        assertEquals("V123", mpd.videoId)
        // PT1M0.5S is 60 s plus 0.5 s, which is 60,500 ms.
        assertEquals(60_500L, mpd.mediaPresentationDurationMs)
        val video = mpd.periods[0].adaptationSets[0]
        val rep = video.representations[0]
        assertTrue(rep.track is VideoTrack)
        assertEquals(720, (rep.track as VideoTrack).resolution)
        // $RepresentationID$ becomes v720 and $Number%03d$ pads 7 to 007; the relative result is
        // then resolved against the BaseURL.
        assertEquals("https://cdn.example/vod/v720/seg_007.m4s", rep.segmentTemplate!!.mediaTemplate!!.buildUri(rep.id, 7, 0, 0))
        // S t=0 d=4000 r=1 gives two segments, at 0 and 4000, since r counts repeats; the next S
        // has no t, so it starts where the previous one ended, at 8000.
        assertEquals(listOf(0L, 4000L, 8000L), rep.segmentTemplate!!.segmentTimeline!!.elements!!.map { it.startTime })
        // The channel count comes from the AudioChannelConfiguration value of 2.
        assertEquals(2, (mpd.periods[0].adaptationSets[1].representations[0].track as AudioTrack).channelCount)

        val media = mediaOf(mpd)!!
        assertEquals("A title", media.mediaMeta.title)
        assertEquals(60_500L, media.durationInMsec)
        assertEquals("https://api.example/pc", media.mediaApi.playCount!!.uri.toString())
        // Each Param's name and text become one entry of the callback map.
        assertEquals(mapOf("k" to "v"), media.mediaApi.playCount!!.callbackData)
        // The progress TimeTable "10,30" is in seconds and becomes offsets of 10,000 and 30,000
        // ms.
        assertEquals(listOf(10_000L, 30_000L), media.mediaApi.trackings!!.map { it.offsetMs })
        assertEquals("https://sub.example/en.vtt", media.mediaTexts!!.single().uri.toString())
        assertEquals(2, media.mediaResource.sprite!!.uris.size)
        // The Role's LoudnessNormalize with enable="true" yields the normalize parameters.
        assertNotNull(media.audioNormalizeParams)
        val dash = media.mediaStreamSets.first()
        assertEquals(MediaStreamProtocol.DASH, dash.protocol)
        // The manifest's stream map holds one key, the address of the first DASH stream.
        assertEquals(dash.mediaStreams.first().uri.toString(), media.manifestResource!!.streamMap!!.keys.single())
    }

    @Test
    fun eachPeriodLastsUntilTheNextPeriodStarts() {
        val mpd = MPDParser().parse("", """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT60S">
  <Period id="0" start="PT0S"/>
  <Period id="1" start="PT20S"/>
</MPD>""")
        // Period 0 lasts until period 1 starts, 20 s; the last period lasts until the 60 s end of
        // the presentation, so 60 minus 20 is 40 s.
        assertEquals(listOf(20_000L, 40_000L), mpd.periods.map { it.range.durationMs })
    }

    @Test
    fun errorDocumentBecomesThePlayApiError() {
        try {
            // A root Error element instead of MPD throws, with a message that starts with its
            // code.
            MPDParser().parse("", """<Error code="NO_VIDEO" message="gone"/>""")
            // Reached only if parse did not throw.
            fail()
        } catch (e: PrismPlayerException) {
            assertTrue(e.message!!.startsWith("NO_VIDEO"))
        }
    }

    @Test
    fun aRepresentationsTemplateKeepsWhatItDoesNotSetOfItsAdaptationSets() {
        val mpd = MPDParser().parse("", """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT8S">
  <Period id="0" start="PT0S">
    <AdaptationSet contentType="video" mimeType="video/mp4">
      <SegmentTemplate timescale="1000" media="a/${'$'}Number${'$'}.m4s" initialization="https://cdn.example/init.mp4" startNumber="5">
        <SegmentTimeline><S t="0" d="4000" r="1"/></SegmentTimeline>
      </SegmentTemplate>
      <Representation id="v1" bandwidth="1000"><SegmentTemplate media="https://cdn.example/v1/${'$'}Number${'$'}.m4s"/></Representation>
    </AdaptationSet>
  </Period>
</MPD>""")
        val template = mpd.periods[0].adaptationSets[0].representations[0].segmentTemplate!!
        // The Representation's own media URL is used together with the startNumber of 5 that it
        // inherits from the AdaptationSet.
        assertEquals("https://cdn.example/v1/5.m4s", template.mediaTemplate!!.buildUri("v1", template.startNumber, 0, 0))
        // The initialization URL, unset on the Representation, is taken from the AdaptationSet's
        // template.
        assertEquals("https://cdn.example/init.mp4", template.getResolvedInitializationUrl("v1", 0)!!.baseUrl)
        // The timeline is inherited as well: t=0 d=4000 r=1 gives starts at 0 and 4000.
        assertEquals(listOf(0L, 4000L), template.segmentTimeline!!.elements!!.map { it.startTime })
    }
}
