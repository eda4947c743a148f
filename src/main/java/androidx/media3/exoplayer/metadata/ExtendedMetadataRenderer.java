/*
 * Decodes timed metadata samples, expands wrapped entries and hands each result to a
 * MetadataOutput once playback reaches its time. Each render call reads at most one sample,
 * decodes it with the decoder built in onStreamChanged, and files the entries in a
 * timestamp-ordered priority queue. PRIV frames with the NMSS track owner are split off as
 * NmssTrack metadata queued 100 ms early. The same call then delivers every queued holder due at
 * the current position, through a Handler on the given looper or directly. Holders are recycled
 * through a small pool, and position resets or disabling empty the queue.
 */
package androidx.media3.exoplayer.metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.id3.PrivFrame;

import com.naver.prismplayer.utils.Extensions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

import org.json.JSONObject;

public final class ExtendedMetadataRenderer extends BaseRenderer implements Handler.Callback {
    private static final boolean DEBUG = false;

    private static final int MAX_PENDING_METADATA_COUNT = 5;

    private static final int MSG_INVOKE_RENDERER = 0;

    private static final String TAG = "MetadataRenderer";

    /**
     * Built in onStreamChanged from the stream's first format and cleared in onDisabled;
     * readMetadata expects it to be set when it decodes a sample.
     */
    private MetadataDecoder decoder;

    /**
     * Set when an end-of-stream buffer is read; it stops further reads until onPositionReset
     * clears it.
     */
    private boolean inputStreamEnded;

    /**
     * Stream offset from onStreamChanged; it is subtracted from sample times only when positive,
     * and only for NmssTrack presentation times.
     */
    private long outputStreamOffsetUs;

    /**
     * Taken from the latest format read and copied into each buffer before it is decoded.
     */
    private long subsampleOffsetUs;

    /**
     * Shared by sample reads and by decodeWrappedMetadata, which clears and refills it for each
     * wrapped payload.
     */
    private final MetadataInputBuffer buffer;

    /**
     * Recycled holders; releaseHolder stops adding once more than ten are pooled, so the pool
     * holds at most eleven.
     */
    private final Queue<MetadataHolder> holderPool;

    /**
     * Pending metadata waiting for playback to reach its timestamp; readMetadata stops reading new
     * samples while five are pending.
     */
    private final PriorityQueue<MetadataHolder> metadataQueue;

    private final MetadataOutput output;

    /**
     * Null when no looper is given, in which case delivery happens synchronously on the calling
     * thread.
     */
    private final Handler outputHandler;

    private final MetadataDecoderFactory decoderFactory;

    public ExtendedMetadataRenderer(MetadataOutput output, Looper looper, MetadataDecoderFactory factory) {
        super(5);
        this.nextSequence = 0;
        this.holderPool = new LinkedList<>();
        // Ordered by timestamp, then by insertion sequence for equal timestamps.
        this.metadataQueue = new PriorityQueue<>(5, (first, second) -> {
            // Example: timestamps 900000 and 1000000 compare as -100000, so the earlier holder is
            // polled first.
            int result = (int) (first.timestamp - second.timestamp);
            if (result == 0) {
                result = first.sequence - second.sequence;
            }

            return result;
        });
        this.output = Assertions.checkNotNull(output);
        this.outputHandler = looper == null ? null : Util.createHandler(looper, this);
        this.decoderFactory = Assertions.checkNotNull(factory);
        this.buffer = new MetadataInputBuffer();
        // Starts at the same sentinel that onDisabled restores; it is negative, so no offset is
        // subtracted until a stream sets one.
        this.outputStreamOffsetUs = -9223372036854775807L;
    }

    /**
     * Incremented for each obtained holder, so entries with equal timestamps come out in the order
     * they were queued.
     */
    private int nextSequence;

    public ExtendedMetadataRenderer(MetadataOutput output, Looper looper) {
        this(output, looper, MetadataDecoderFactory.DEFAULT);
    }

    public String getName() {
        return "MetadataRenderer";
    }

    /**
     * Formats the factory can decode get one support level when unencrypted (cryptoType 0) and a
     * lower one otherwise; all other formats get zero.
     */
    public int supportsFormat(Format format) {
        if (this.decoderFactory.supportsFormat(format)) {
            int support;
            if (format.cryptoType == 0) {
                support = 4;
            } else {
                support = 2;
            }

            return RendererCapabilities.create(support);
        } else {
            return RendererCapabilities.create(0);
        }
    }

    protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) throws ExoPlaybackException {
        if (this.outputStreamOffsetUs != offsetUs) {
            this.outputStreamOffsetUs = offsetUs;
        }

        this.decoder = this.decoderFactory.createDecoder(formats[0]);
    }

    /**
     * Seeking returns every pending holder to the pool and lets reading resume even after an
     * earlier end of stream.
     */
    protected void onPositionReset(long positionUs, boolean joining) {
        this.flushPendingMetadata();
        this.inputStreamEnded = false;
    }

    /**
     * Each call reads at most one sample, then delivers whatever is due.
     */
    public void render(long positionUs, long elapsedRealtimeUs) {
        readMetadata(positionUs);
    }

    /**
     * Logs the metadata, then logs each line of the text Extensions.dump builds from the backing
     * array up to the buffer's limit; the IOException declared by readLine is ignored.
     */
    private void dump(Metadata metadata, ByteBuffer byteBuffer) {
        byte[] arr = byteBuffer.array();
        int limit = byteBuffer.limit();
        Log.i("@metadata", metadata.toString());
        String dumpText = Extensions.dump(arr, limit, 16);
        BufferedReader bufferedReader = new BufferedReader(new StringReader(dumpText));
        try {
            String readLine = bufferedReader.readLine();
            while (readLine != null) {
                Log.v("@metadata", readLine);
                readLine = bufferedReader.readLine();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Flattens metadata into list. Entries without a wrapped format, or whose format the factory
     * cannot decode, are added unchanged. Supported wrapped payloads are decoded and expanded
     * recursively, so nested wrappers unwrap to any depth. A payload that decodes to null adds
     * nothing.
     */
    private void decodeWrappedMetadata(Metadata metadata, List<Metadata.Entry> list) {
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 < metadata.length()) {
                Format wrappedMetadataFormat = metadata.get(i2).getWrappedMetadataFormat();
                if (wrappedMetadataFormat == null || !this.decoderFactory.supportsFormat(wrappedMetadataFormat)) {
                    list.add(metadata.get(i2));
                } else {
                    MetadataDecoder wrappedDecoder = this.decoderFactory.createDecoder(wrappedMetadataFormat);
                    byte[] wrappedBytes = Assertions.checkNotNull(metadata.get(i2).getWrappedMetadataBytes());
                    // The payload is copied into the shared buffer and flipped for reading, then
                    // decoded by a decoder made just for its format.
                    this.buffer.clear();
                    this.buffer.ensureSpaceForWrite(wrappedBytes.length);
                    Util.castNonNull(this.buffer.data).put(wrappedBytes);
                    this.buffer.flip();
                    Metadata decodedMetadata = wrappedDecoder.decode(this.buffer);
                    if (decodedMetadata != null) {
                        decodeWrappedMetadata(decodedMetadata, list);
                    }
                }
                i = i2 + 1;
            } else {
                return;
            }
        }
    }

    /**
     * Drops pending holders and the decoder and restores the offset sentinel, so the next
     * onStreamChanged starts fresh.
     */
    protected void onDisabled() {
        flushPendingMetadata();
        this.decoder = null;
        this.outputStreamOffsetUs = -9223372036854775807L;
    }

    /**
     * Reflects only the end-of-stream flag set in readMetadata.
     */
    public boolean isEnded() {
        return this.inputStreamEnded;
    }

    /**
     * With a handler, the metadata is posted as message 0 and delivered on the looper's thread
     * through handleMessage; otherwise the output is called at once on the current thread.
     */
    private void invokeRenderer(Metadata metadata) {
        if (this.outputHandler != null) {
            this.outputHandler.obtainMessage(0, metadata).sendToTarget();
        } else {
            invokeRendererInternal(metadata);
        }
    }

    private void flushPendingMetadata() {
        while (!this.metadataQueue.isEmpty()) {
            releaseHolder(this.metadataQueue.poll());
        }
    }

    /**
     * Only message 0, which invokeRenderer posts, is expected; any other code throws.
     */
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            throw new IllegalStateException();
        }

        invokeRendererInternal((Metadata) message.obj);
        return true;
    }

    private void invokeRendererInternal(Metadata metadata) {
        this.output.onMetadata(metadata);
    }

    /**
     * Reports ready regardless of queue or stream state.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Reuses a pooled holder when one exists and stamps it with the next sequence number, so ties
     * keep insertion order.
     */
    private MetadataHolder obtainHolder(Metadata metadata, long timestamp) {
        MetadataHolder metadataHolder = this.holderPool.isEmpty() ? new MetadataHolder() : this.holderPool.poll();
        metadataHolder.metadata = metadata;
        metadataHolder.timestamp = timestamp;
        metadataHolder.sequence = nextSequence++;
        return metadataHolder;
    }

    private void readMetadata(long positionUs) {
        FormatHolder formatHolder;
        if (!this.inputStreamEnded) {
            // Reading pauses while five holders are pending, but due holders are still delivered
            // below.
            if (this.metadataQueue.size() < 5) {
                this.buffer.clear();
                formatHolder = getFormatHolder();
                // Results other than a buffer or a format read nothing new.
                int readResult = readSource(formatHolder, this.buffer, 0);
                if (readResult != C.RESULT_BUFFER_READ) {
                    if (readResult == C.RESULT_FORMAT_READ) {
                        // A format read only updates the subsample offset; no sample is decoded on
                        // this call.
                        this.subsampleOffsetUs = Assertions.checkNotNull(formatHolder.format).subsampleOffsetUs;
                    }
                } else if (this.buffer.isEndOfStream()) {
                    this.inputStreamEnded = true;
                } else {
                    // Samples before the last reset position are read but neither decoded nor
                    // queued.
                    if (this.buffer.timeUs >= getLastResetPositionUs()) {
                        this.buffer.subsampleOffsetUs = this.subsampleOffsetUs;
                        this.buffer.flip();
                        Metadata decodedMetadata = Util.castNonNull(this.decoder).decode(this.buffer);
                        if (decodedMetadata != null) {
                            List<Metadata.Entry> entries = new ArrayList<>(decodedMetadata.length());
                            decodeWrappedMetadata(decodedMetadata, entries);
                            // Example: a buffer time of 1000000 with a stream offset of 200000
                            // gives an NmssTrack time of 800000. The queue timestamps still use
                            // the raw buffer time: 900000 for track entries and 1000000 for the
                            // rest.
                            long timeUs = this.buffer.timeUs;
                            long offsetUs = this.outputStreamOffsetUs;
                            if (offsetUs > 0) {
                                timeUs -= offsetUs;
                            }

                            // Must run before the isEmpty check below, because it removes the
                            // track frames from entries.
                            List<Metadata.Entry> nmssTrackEntries = extractNmssTrackEntries(entries, timeUs);
                            if (nmssTrackEntries != null) {
                                // Track entries are delivered 100 ms ahead of the sample time.
                                Metadata metadata = new Metadata(nmssTrackEntries);
                                metadataQueue.add(obtainHolder(metadata, buffer.timeUs - 100000L));
                            }

                            if (!entries.isEmpty()) {
                                Metadata metadata = new Metadata(entries);
                                metadataQueue.add(obtainHolder(metadata, buffer.timeUs));
                            }
                        }
                    }
                }
            }
        }

        // Drains every holder due at or before positionUs, earliest first, and returns each to the
        // pool after delivery.
        while (!this.metadataQueue.isEmpty() && this.metadataQueue.peek().timestamp <= positionUs) {
            MetadataHolder holder = this.metadataQueue.poll();
            this.invokeRenderer(holder.metadata);
            this.releaseHolder(holder);
        }
    }

    // Moves NMSS track PRIV frames out of the list and returns them as NmssTrack entries, or null if none.
    private List<Metadata.Entry> extractNmssTrackEntries(List<Metadata.Entry> list, long timeUs) {
        List<Metadata.Entry> nmssFrames = null;
        List<Metadata.Entry> nmssTracks = null;
        for (Metadata.Entry entry : list) {
            if (entry instanceof PrivFrame) {
                PrivFrame frame = (PrivFrame) entry;
                if ("com.navercorp.nmss.track".equals(frame.owner)) {
                    try {
                        // The private data is read as JSON using the platform default charset; if
                        // parsing throws, the catch leaves that frame in the list.
                        JSONObject root = new JSONObject(new String(frame.privateData));
                        // optString returns an empty string, not null, for a missing key, so such
                        // frames are still moved out with an empty trackId.
                        String trackId = root.optString("trackId");
                        if (trackId != null) {
                            if (nmssTracks == null) {
                                nmssTracks = new ArrayList<>();
                            }
                            if (nmssFrames == null) {
                                nmssFrames = new ArrayList<>();
                            }
                            nmssFrames.add(entry);
                            // Every track from one sample shares the time passed in; pts-offset
                            // defaults to 0 when absent.
                            nmssTracks.add(new NmssTrack(trackId, timeUs, root.optLong("pts-offset", 0)));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Removal runs after the loop so the list is not changed while it is being iterated.
        if (nmssFrames != null) {
            for (Metadata.Entry item : nmssFrames) {
                list.remove(item);
            }
        }
        return nmssTracks;
    }

    /**
     * Once more than ten holders are pooled, extra ones are not kept; obtainHolder overwrites
     * every field before a holder is reused.
     */
    private void releaseHolder(MetadataHolder metadataHolder) {
        if (this.holderPool.size() > 10) {
            return;
        }
        this.holderPool.add(metadataHolder);
    }

    /**
     * Pairs decoded metadata with its queue timestamp and the sequence number that breaks
     * timestamp ties.
     */
    private static class MetadataHolder {
        public Metadata metadata;

        int sequence;

        long timestamp;

        private MetadataHolder() {
        }
    }
}
