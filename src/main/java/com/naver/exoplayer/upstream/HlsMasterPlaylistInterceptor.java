/*
 * Rewrites HLS master playlist text by parsing each #EXT-X-STREAM-INF tag and the URI line after
 * it into a Stream, passing that list to a list interceptor that may sort, filter, pick or edit
 * entries, then rebuilding the text with the returned streams placed into the stream-tag slots in
 * order. Stream parses bandwidth and resolution from its tag line on demand and caches them.
 * findStream, used by the pick and bring-to-top policies, chooses the stream nearest a target
 * height and then a target bandwidth. Two text-level interceptors insert lines before the first
 * stream tag instead. When parsing throws IOException, the input text is returned unchanged.
 */
package com.naver.exoplayer.upstream;

import android.media.MediaCodecInfo.VideoCapabilities;
import android.media.MediaFormat;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.naver.prismplayer.MediaText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HlsMasterPlaylistInterceptor implements Interceptor<String> {

    private static final String STREAM_INF = "#EXT-X-STREAM-INF";
    /**
     * The single required non-dash character before BANDWIDTH keeps AVERAGE-BANDWIDTH from
     * matching, and a colon or comma before the attribute satisfies it.
     */
    private static final Pattern REGEX_BANDWIDTH = Pattern.compile("[^-]BANDWIDTH=(\\d+)\\b");
    private static final String KEY_RESOLUTION = "RESOLUTION=";

    /**
     * One variant entry: the trimmed tag line and the trimmed URI line that followed it, with
     * attributes parsed lazily from the tag line.
     */
    public static class Stream {
        private String inf;
        private String url;

        /**
         * -1 marks bandwidth as not yet parsed, and MIN_VALUE marks each resolution field as not
         * yet parsed.
         */
        private long bandwidth = -1;
        private int videoWidth = Integer.MIN_VALUE;
        private int videoHeight = Integer.MIN_VALUE;

        private Stream() {
        }

        public String getInf() {
            return inf;
        }

        public String getUrl() {
            return url;
        }

        /**
         * A failed number parse, such as an overflowing value, caches 0, while a tag with no
         * BANDWIDTH leaves -1 in place, so it is searched again on each call and -1 is returned;
         * "BANDWIDTH=1280000" yields 1280000.
         */
        public long getBandwidth() {
            if (bandwidth != -1) {
                return bandwidth;
            }
            Matcher matcher = REGEX_BANDWIDTH.matcher(inf);
            if (matcher.find() && matcher.groupCount() == 1) {
                String bw = matcher.group(1);
                if (bw == null) {
                    return (bandwidth = 0);
                }
                try {
                    return (bandwidth = Long.parseLong(bw));
                } catch (Exception e) {
                    return (bandwidth = 0);
                }
            }
            return bandwidth;
        }

        /**
         * parseResolution returns true on every path, so this yields the cached width, or -1 when
         * the attribute is missing or unparsable.
         */
        public int getVideoWidth() {
            return parseResolution() ? videoWidth : -1;
        }

        public int getVideoHeight() {
            return parseResolution() ? videoHeight : -1;
        }

        /**
         * The value runs to the next comma or to the end of the line;
         * "RESOLUTION=1280x720,CODECS=..." gives 1280 and 720, and a value with no "x" leaves the
         * height at -1 through the caught index error. Once set, even to -1, the fields are not
         * parsed again.
         */
        private boolean parseResolution() {
            if (videoWidth == Integer.MIN_VALUE || videoHeight == Integer.MIN_VALUE) {
                int resIndex = inf.indexOf(KEY_RESOLUTION);
                if (resIndex < 0) {
                    videoWidth = videoHeight = -1;
                    return true;
                }
                String resolution = inf.substring(resIndex + KEY_RESOLUTION.length());
                int eol = resolution.indexOf(',');
                if (eol > 0) {
                    resolution = resolution.substring(0, eol);
                }
                String[] splited = resolution.split("x");
                try {
                    videoWidth = Integer.parseInt(splited[0]);
                } catch (Exception e) {
                    videoWidth = -1;
                }
                try {
                    videoHeight = Integer.parseInt(splited[1]);
                } catch (Exception e) {
                    videoHeight = -1;
                }
            }
            return true;
        }
    }

    /**
     * The list policy; when it is null, intercept leaves every text unchanged.
     */
    private final Interceptor<List<Stream>> interceptor;

    public HlsMasterPlaylistInterceptor(Interceptor<List<Stream>> interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public String intercept(String text) {
        // Texts without any stream tag, such as media playlists, pass through untouched.
        if (interceptor == null || !text.contains(STREAM_INF)) {
            return text;
        }
        try {
            return process(text);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return text;
    }

    /**
     * Makes two passes over the lines after the header: the first collects streams, and the second
     * writes the output with each stream-tag slot filled by the next stream the policy returned.
     * Slots left over after the returned streams run out are dropped together with their URI
     * lines, and extra returned streams beyond the slot count are never written.
     */
    protected String process(String text) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(text));
        StringBuilder sb = new StringBuilder();

        LinkedList<String> lines = null;
        String line;
        while ((line = reader.readLine()) != null) {
            if (lines == null) {
                lines = new LinkedList<>();
            }
            lines.add(line);
        }
        if (lines == null) {
            throw new IOException("Empty response");
        }
        line = lines.poll();
        // The header is compared after trimming and is written back as read.
        if (line == null || !"#EXTM3U".equals(line.trim())) {
            throw new IOException("Text does not start with #EXTM3U");
        }
        sb.append(line).append('\n');
        LinkedList<Stream> streams = null;
        Stream stream = null;
        for (String l : lines) {
            line = l.trim();
            // The line after a stream tag must be a URI; a comment or blank line there aborts the
            // rewrite, while a tag on the last line is silently dropped.
            if (stream != null) {
                if (line.startsWith("#") || line.isEmpty()) {
                    throw new IOException("Syntax error");
                }
                stream.url = line;
                if (streams == null) {
                    streams = new LinkedList<>();
                }
                streams.add(stream);
                stream = null;
                continue;
            }
            if (line.startsWith(STREAM_INF)) {
                stream = new Stream();
                stream.inf = line;
            }
        }
        // A playlist with fewer than two variants is left as is, since there is nothing to choose
        // between.
        if (streams == null || streams.size() == 1) {
            throw new IOException("Not re-orderable!");
        }
        List<Stream> reordered = interceptor.intercept(streams);
        if (reordered == null) {
            throw new IOException("Not re-orderable!");
        }
        // Policies may mutate the given list in place or return a new one; a new list is copied
        // in, so polling follows its order.
        if (reordered != streams) {
            streams.clear();
            streams.addAll(reordered);
        }

        // Marks a dropped slot so that its URI line is skipped without writing anything; with four
        // tags and two kept streams, the last two tags and their URIs vanish.
        Stream streamPlaceholder = new Stream();
        stream = null;
        for (String l : lines) {
            // the line after a stream tag is its original URL, which has already been written or dropped
            if (stream != null) {
                stream = null;
                continue;
            }
            line = l.trim();
            if (line.isEmpty()) {
                sb.append('\n');
                continue;
            }
            if (line.startsWith(STREAM_INF)) {
                stream = streams.poll();
                if (stream == null) {
                    stream = streamPlaceholder;
                    continue;
                }
                sb.append(stream.inf)
                        .append('\n')
                        .append(stream.url)
                        .append('\n');
                continue;
            }
            // Lines other than stream tags are written untrimmed, unlike the stream lines.
            sb.append(l).append('\n');
        }

        return sb.toString();
    }

    public static HlsMasterPlaylistInterceptor ascending() {
        return new HlsMasterPlaylistInterceptor((streams) -> {
            // Sorts in place by parsed bandwidth, so streams without BANDWIDTH (-1) sort first.
            Collections.sort(streams, (a, b) -> (int) (a.getBandwidth() - b.getBandwidth()));
            return streams;
        });
    }

    public static HlsMasterPlaylistInterceptor descending() {
        return new HlsMasterPlaylistInterceptor((streams) -> {
            Collections.sort(streams, (a, b) -> (int) (b.getBandwidth() - a.getBandwidth()));
            return streams;
        });
    }

    /**
     * The smaller side counts as the height, so 720x1280 counts as 720. Streams without a usable
     * resolution are always kept, and if nothing falls within [minHeight, maxHeight] the full list
     * is returned unchanged.
     */
    public static HlsMasterPlaylistInterceptor resolutionFilter(int minHeight, int maxHeight) {
        return new HlsMasterPlaylistInterceptor((streams) -> {
            List<Stream> filtered = new ArrayList<>(streams.size());
            for (Stream stream : streams) {
                int height = Math.min(stream.getVideoWidth(), stream.getVideoHeight());
                if (height < 0 || (minHeight <= height && height <= maxHeight)) {
                    filtered.add(stream);
                }
            }
            return filtered.isEmpty() ? streams : filtered;
        });
    }

    /**
     * Moves the stream whose bandwidth is nearest defaultBandwidth to the first slot and keeps the
     * others in their order.
     */
    public static HlsMasterPlaylistInterceptor pickFirst(long defaultBandwidth) {
        return new HlsMasterPlaylistInterceptor(new BringToTopReorderer(defaultBandwidth));
    }

    public static HlsMasterPlaylistInterceptor bringToTop(long defaultBandwidth) {
        return bringToTop(-1, defaultBandwidth);
    }

    /**
     * minCapability is passed as the target video height, and -1 skips the height search.
     */
    public static HlsMasterPlaylistInterceptor bringToTop(int minCapability, long defaultBandwidth) {
        return new HlsMasterPlaylistInterceptor(new BringToTopReorderer(minCapability, defaultBandwidth));
    }

    public static HlsMasterPlaylistInterceptor pick(int videoHeight) {
        return pick(videoHeight, -1);
    }

    public static HlsMasterPlaylistInterceptor pick(int videoHeight, long defaultBandwidth) {
        return new HlsMasterPlaylistInterceptor(new PickInterceptor(videoHeight, defaultBandwidth));
    }

    public static HlsMasterPlaylistInterceptor insertCodecs(CodecHint... codecHints) {
        return new HlsMasterPlaylistInterceptor(new CodecsInserter(codecHints));
    }

    /**
     * This and independentSegments return text-level interceptors that work on the raw playlist,
     * not through process.
     */
    public static Interceptor<String> insertSubtitles(List<MediaText> subtitles) {
        return new EmbeddedSubtitles(subtitles);
    }

    public static Interceptor<String> independentSegments() {
        return new IndependentSegments();
    }

    public static HlsMasterPlaylistInterceptor trickAudioIntoVideo() {
        return new HlsMasterPlaylistInterceptor(new TrickAudioIntoVideoInterceptor());
    }

    /**
     * find specific HLS stream
     *
     * @param streams       list of streams (contains audio, video, and audio+video)
     * @param videoHeight   target video height
     * @param bandwidth     target bandwidth
     * @return specific stream
     */
    private static Stream findStream(List<Stream> streams, int videoHeight, long bandwidth) {
        Stream first = null;
        List<Stream> bestHeights = null;
        //
        // if streams contain video data. first find best video height
        //
        if (videoHeight > 0) {
            // Nearness is measured on min(width, height); streams tied at the best delta are
            // collected, and a unique best is returned without looking at bandwidth.
            int bestDelta = Integer.MAX_VALUE;

            for (Stream stream : streams) {
                int w = stream.getVideoWidth();
                int h = stream.getVideoHeight();
                if (w > 0 && h > 0) {
                    int v = Math.min(w, h);
                    int delta = Math.abs(v - videoHeight);
                    if (delta < bestDelta) {
                        bestDelta = delta;
                        first = stream;
                        // A strictly closer stream discards the ties gathered for the previous
                        // best.
                        if (bestHeights != null) {
                            bestHeights.clear();
                        }
                    } else if (delta == bestDelta) {
                        if (bestHeights == null) {
                            bestHeights = new ArrayList<>();
                        }
                        // The first tie also records the earlier best, so a target of 720 with two
                        // 1280x720 variants puts both in the list.
                        if (bestHeights.isEmpty()) {
                            bestHeights.add(first);
                        }
                        bestHeights.add(stream);
                    }
                }
            }

            if (first != null && (bestHeights == null || bestHeights.isEmpty())) {
                return first;
            }
        }

        // Searches the tied streams, or every stream when no height match applies; on equal
        // bandwidth distance the earlier stream wins, and an empty list yields null.
        long firstBandwidth = Long.MAX_VALUE;

        List<Stream> listForSearchBitrate;
        if (bestHeights != null && !bestHeights.isEmpty()) {
            listForSearchBitrate = bestHeights;
        } else {
            listForSearchBitrate = streams;
        }

        //
        // find best bandwidth
        //
        for (Stream stream : listForSearchBitrate) {
            long delta = Math.abs(stream.getBandwidth() - bandwidth);
            if (delta < firstBandwidth) {
                firstBandwidth = delta;
                first = stream;
            }
        }
        return first;
    }

    /**
     * Appends a CODECS attribute to each tag that lacks one, using the first hint whose range
     * contains the parsed height, and adds a comma when needed. "...RESOLUTION=1280x720" with a
     * hint for 720 gains ",CODECS=\"<codec>\"", and a tag matched by no hint is left unchanged.
     */
    public static final class CodecsInserter implements Interceptor<List<Stream>> {
        private final CodecHint[] codecHints;

        public CodecsInserter(CodecHint... codecHints) {
            this.codecHints = codecHints;
        }

        @Override
        public List<Stream> intercept(List<Stream> streams) {
            for (Stream stream : streams) {
                if (stream.inf.contains("CODECS=")) {
                    continue;
                }
                String inf = stream.getInf();
                for (CodecHint codecHint : codecHints) {
                    if (codecHint.match(stream.getVideoHeight())) {
                        if (!inf.endsWith(",")) {
                            inf += ",";
                        }
                        inf += "CODECS=\"" + codecHint.codec + "\"";
                        break;
                    }
                }
                stream.inf = inf;
            }
            return streams;
        }
    }

    public static final class CodecHint {
        public final int minHeight;
        public final int maxHeight;
        public final String codec;

        CodecHint(int minHeight, int maxHeight, String codec) {
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
            this.codec = codec;
        }

        public static CodecHint create(int height, String codec) {
            return new CodecHint(height, height, codec);
        }

        /**
         * The range is inclusive on both ends, so height 720 with delta 40 matches 680 through
         * 760.
         */
        public static CodecHint create(int height, int delta, String codec) {
            return new CodecHint(height - delta, height + delta, codec);
        }

        public boolean match(int height) {
            return minHeight <= height && maxHeight >= height;
        }
    }

    /**
     * Reduces the list to the single best stream, so the rebuilt playlist keeps only the first
     * stream slot, now holding that stream.
     */
    public static final class PickInterceptor implements Interceptor<List<Stream>> {

        private final int videoHeight;
        private final long bandwidth;

        public PickInterceptor(long bandwidth) {
            this(-1, bandwidth);
        }

        public PickInterceptor(int videoHeight, long bandwidth) {
            this.videoHeight = videoHeight;
            this.bandwidth = bandwidth;
        }

        @Override
        public List<Stream> intercept(List<Stream> streams) {
            Stream bestMatch = findStream(streams, videoHeight, bandwidth);
            if (bestMatch == null) {
                return streams;
            }
            streams.clear();
            streams.add(bestMatch);
            return streams;
        }
    }

    /**
     * Stream has no equals override, so remove finds this exact object before it is reinserted at
     * the front.
     */
    public static final class BringToTopReorderer implements Interceptor<List<Stream>> {

        private final int videoHeight;
        private final long bandwidth;

        public BringToTopReorderer(long bandwidth) {
            this(-1, bandwidth);
        }

        public BringToTopReorderer(int videoHeight, long bandwidth) {
            this.videoHeight = videoHeight;
            this.bandwidth = bandwidth;
        }

        @Override
        public List<Stream> intercept(List<Stream> streams) {
            Stream bestMatch = findStream(streams, videoHeight, bandwidth);
            if (bestMatch == null) {
                return streams;
            }
            streams.remove(bestMatch);
            streams.add(0, bestMatch);
            return streams;
        }
    }

    /**
     * Writes one SUBTITLES media line per entry immediately before the first stream tag and trims
     * every line of the output; a playlist without stream tags is returned as given, and a null
     * list behaves like an empty one.
     */
    public static final class EmbeddedSubtitles implements Interceptor<String> {

        private final List<MediaText> subtitles;

        public EmbeddedSubtitles(List<MediaText> subtitles) {
            if (subtitles == null) {
                this.subtitles = Collections.emptyList();
            } else {
                this.subtitles = subtitles;
            }
        }

        @Override
        public String intercept(String text) {
            try {
                return insertSubtitles(text);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return text;
        }

        private String insertSubtitles(String text) throws IOException {
            BufferedReader reader = new BufferedReader(new StringReader(text));
            StringBuilder sb = new StringBuilder(text.length() + 30);
            boolean inserted = false;
            for (String line; (line = reader.readLine()) != null; ) {
                String trimmed = line.trim();
                if (!inserted && trimmed.startsWith(STREAM_INF)) {
                    for (MediaText subtitle : subtitles) {
                        sb.append(toString(subtitle)).append('\n');
                    }
                    inserted = true;
                }
                sb.append(trimmed).append('\n');
            }
            if (!inserted) {
                return text;
            }
            return sb.toString();
        }

        /**
         * Display name, language and URI are placed verbatim between quotes under the fixed group
         * id "webvtt".
         */
        private static String toString(MediaText subtitle) {
            //#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="webvtt",NAME="한국어",LANGUAGE="ko-KR",URI="https://some?url"
            return "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"webvtt\"," +
                    "NAME=\"" + subtitle.getDisplayName() + "\"," +
                    "LANGUAGE=\"" + subtitle.getLanguage() + "\"," +
                    "URI=\"" + subtitle.getUri() + "\"";
        }
    }

    /**
     * Adds the independent-segments tag before the first stream tag, returning the original text
     * if any line already starts with that tag or no stream tag exists.
     */
    public static final class IndependentSegments implements Interceptor<String> {

        private static final String INDEPENDENT_SEGMENTS = "#EXT-X-INDEPENDENT-SEGMENTS";

        @Override
        public String intercept(String text) {
            try {
                return insertIndependentSegments(text);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return text;
        }

        private String insertIndependentSegments(String text) throws IOException {
            BufferedReader reader = new BufferedReader(new StringReader(text));
            StringBuilder sb = new StringBuilder(text.length() + 30);
            boolean inserted = false;

            for (String line; (line = reader.readLine()) != null; ) {
                String trimmed = line.trim();
                if (!inserted && trimmed.startsWith(STREAM_INF)) {
                    sb.append(INDEPENDENT_SEGMENTS).append('\n');
                    inserted = true;
                } else if (trimmed.startsWith(INDEPENDENT_SEGMENTS)) {
                    return text;
                }
                sb.append(trimmed).append('\n');
            }
            if (!inserted) {
                return text;
            }
            return sb.toString();
        }
    }

    /**
     * Gives the first variant that has no RESOLUTION attribute a resolution, so that it looks like
     * a video variant. Returning null, when no such variant or no variant with a positive
     * resolution exists, makes process keep the original text.
     */
    public static final class TrickAudioIntoVideoInterceptor implements Interceptor<List<Stream>> {
        @Override
        public List<Stream> intercept(List<Stream> streams) {
            int index = 0;
            int audioIndex = -1;
            int muxedStreams = 0;
            for (Stream stream : streams) {
                int w = stream.getVideoWidth();
                int h = stream.getVideoHeight();
                if (w > 0 && h > 0) {
                    muxedStreams++;
                } else if (w < 0 && h < 0 && audioIndex < 0 && !stream.inf.contains(KEY_RESOLUTION)) {
                    audioIndex = index;
                }
                index++;
            }
            if (audioIndex == -1) {
                return null;
            }
            // no muxed stream exists!!
            if (muxedStreams == 0) {
                return null;
            }
            // Fallback size, used when the decoder query fails or reports no video capabilities.
            int videoWidth = 96;
            int videoHeight = 54;
            try {
                // Asks for a non-secure, non-tunneling AVC decoder, and its smallest supported
                // width and height become the added resolution.
                MediaCodecInfo decoderInfo = MediaCodecUtil.getDecoderInfo(MediaFormat.MIMETYPE_VIDEO_AVC, false, false);
                if (decoderInfo != null && decoderInfo.capabilities != null) {
                    VideoCapabilities videoCaps = decoderInfo.capabilities.getVideoCapabilities();
                    if (videoCaps != null) {
                        videoWidth = videoCaps.getSupportedWidths().getLower();
                        videoHeight = videoCaps.getSupportedHeights().getLower();
                    }
                }
            } catch (Exception ignored) {
            }
            Stream audioStream = streams.get(audioIndex);
            // Only the tag text changes: this object has already cached -1 for both dimensions, so
            // its getters still report -1 afterwards.
            audioStream.inf += "," + KEY_RESOLUTION + videoWidth + "x" + videoHeight;

            ArrayList<Stream> newStreams = new ArrayList<>(streams);
            newStreams.set(audioIndex, audioStream);
            return newStreams;
        }
    }
}
