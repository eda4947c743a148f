/*
 * Robolectric tests of MediaStreamProtocol.Companion.guess. A manifest file name in the path, or
 * in a "filename" query, decides the protocol before the scheme is looked at. Other http addresses
 * fall back to PD, and file, content or scheme-less paths give FILE. A null address, an empty
 * address or an unknown scheme gives UNKNOWN.
 */
package com.naver.prismplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's media source choice: which protocol (and so which ExoPlayer media source) an address gets.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaStreamProtocolTest {

    private static MediaStreamProtocol guess(String uri) {
        return MediaStreamProtocol.Companion.guess(uri);
    }

    @Test
    public void manifestTypeComesFromTheFileNameBeforeTheScheme() {
        // A query after the path does not hide the .m3u8 ending.
        assertEquals(MediaStreamProtocol.HLS, guess("https://127.0.0.1:8080/live/playlist.m3u8?token=1"));
        assertEquals(MediaStreamProtocol.DASH, guess("http://127.0.0.1:8080/vod/manifest.mpd"));
        // A path ending in ".ism/Manifest" gives SS.
        assertEquals(MediaStreamProtocol.SS, guess("http://127.0.0.1:8080/vod/stream.ism/Manifest"));
        // A "filename" query names the type even when the path does not.
        assertEquals(MediaStreamProtocol.HLS, guess("https://127.0.0.1:8080/play?filename=index.m3u8"));
        assertTrue(MediaStreamProtocol.HLS.isAdaptive());
    }

    @Test
    public void otherAddressesAreProgressiveOrLocalByScheme() {
        // An http address with no manifest name gives PD.
        assertEquals(MediaStreamProtocol.PD, guess("http://127.0.0.1:8080/clip.mp4"));
        assertEquals(MediaStreamProtocol.FILE, guess("file:///sdcard/clip.mp4"));
        assertEquals(MediaStreamProtocol.FILE, guess("content://media/external/video/1"));
        // A path with no scheme at all counts as FILE.
        assertEquals(MediaStreamProtocol.FILE, guess("/data/local/clip.mp4"));
        assertFalse(MediaStreamProtocol.PD.isAdaptive());
    }

    @Test
    public void missingOrUnknownAddressesAreUnknown() {
        assertEquals(MediaStreamProtocol.UNKNOWN, guess((String) null));
        assertEquals(MediaStreamProtocol.UNKNOWN, guess(""));
        // An unrecognised scheme with no manifest name is UNKNOWN rather than PD.
        assertEquals(MediaStreamProtocol.UNKNOWN, guess("rtmp://127.0.0.1/live"));
    }
}
