/*
 * Wraps an upstream DataSource so that a text response can be rewritten before the player reads
 * it. On open, the URI filter and the Content-Type filter must both pass and at least one
 * interceptor must exist. When they do, the whole upstream body is read, decoded as UTF-8, passed
 * through the interceptors in list order and served from memory, and Content-Length in the
 * response headers is corrected when the size changes. If the first chunk is not text or the
 * rewrite throws, the bytes already consumed are replayed from a buffer and reading continues from
 * upstream. reset() clears the per-open state on both open and close.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import com.naver.prismplayer.logger.Logger;
import com.naver.prismplayer.utils.Extensions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TextDataInterceptorDataSource extends DataSourceWrapper {
    private static final String TAG = "TextDataInterceptorData";

    /**
     * A null filter accepts everything; see isAcceptableUri and isAcceptableMimeType.
     */
    private final Filter<Uri> uriFilter;
    private final Filter<String> mimeTypeFilter;
    private final List<Interceptor<String>> interceptors;

    /**
     * Holds the bytes already read from upstream when prepare() gave up, so read() can replay them
     * before asking upstream for more.
     */
    private InputStream bufferedInput;
    /**
     * Rewritten body for the current open; while set, read() serves only from it and never touches
     * upstream.
     */
    private InputStream in;
    /**
     * Filter results cached per open: null means not yet computed, and reset() sets them back to
     * null.
     */
    private Boolean acceptableUri;
    private Boolean acceptableMimeType;
    private boolean error;
    /**
     * Non-null only when prepare() changed Content-Length; otherwise the upstream headers are
     * returned.
     */
    private Map<String, List<String>> responseHeaders;

    public TextDataInterceptorDataSource(DataSource dataSource, Filter<Uri> uriFilter, Filter<String> mimeTypeFilter,
                                         List<Interceptor<String>> interceptors) {
        super(dataSource);
        this.uriFilter = uriFilter;
        this.mimeTypeFilter = mimeTypeFilter;
        this.interceptors = interceptors;
    }

    /**
     * Clears all per-open state and closes the in-memory streams, so nothing from a previous
     * response carries into the next one.
     */
    private void reset() throws IOException {
        acceptableMimeType = null;
        acceptableUri = null;
        responseHeaders = null;
        error = false;
        if (in != null) {
            in.close();
            in = null;
        }
        if (bufferedInput != null) {
            bufferedInput.close();
            bufferedInput = null;
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        reset();
        // The upstream must be opened first, because the filters read its URI and response headers
        // and prepare() reads its body.
        long result = super.open(dataSpec);
        if (hasInterceptor() && isAcceptable()) {
            in = prepare();
            if (in != null) {
                // The length reported is the size of the rewritten body, since a fresh
                // ByteArrayInputStream reports all its bytes as available.
                return in.available();
            }
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (in != null) {
            return in.read(buffer, offset, readLength);
        }
        // Once the replay buffer is drained, available() is 0 and reads continue from upstream
        // where prepare() stopped.
        if (bufferedInput != null && bufferedInput.available() > 0) {
            return bufferedInput.read(buffer, offset, readLength);
        }
        return super.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        reset();
        super.close();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        if (responseHeaders != null) {
            return responseHeaders;
        }
        return super.getResponseHeaders();
    }

    private boolean isAcceptable() {
        return isAcceptableUri() && isAcceptableMimeType();
    }

    private boolean isAcceptableMimeType() {
        if (acceptableMimeType != null) {
            return acceptableMimeType;
        }

        if (mimeTypeFilter == null) {
            acceptableMimeType = true;
            return acceptableMimeType;
        }

        // Defaults to false, so a missing header map or a missing Content-Type rejects the
        // response; one accepted value among several is enough.
        acceptableMimeType = false;
        Map<String, List<String>> headers = super.getResponseHeaders();
        if (headers == null || headers.isEmpty()) {
            return acceptableMimeType;
        }

        // The lookup uses the exact key Content-Type, so a match depends on how the upstream map
        // treats key case.
        List<String> types = headers.get("Content-Type");
        if (types == null) {
            return acceptableMimeType;
        }

        for (String type : types) {
            if (mimeTypeFilter.accept(type)) {
                acceptableMimeType = true;
                break;
            }
        }
        return acceptableMimeType;
    }

    private boolean isAcceptableUri() {
        if (acceptableUri != null) {
            return acceptableUri;
        }
        if (uriFilter == null) {
            acceptableUri = true;
            return acceptableUri;
        }

        acceptableUri = false;
        // The URI comes from the already opened upstream; a null URI rejects the response.
        Uri uri = getUri();
        if (uri == null) {
            return acceptableUri;
        }
        acceptableUri = uriFilter.accept(uri);
        return acceptableUri;
    }

    private boolean hasInterceptor() {
        return interceptors != null && !interceptors.isEmpty();
    }

    /**
     * Checks the three-byte UTF-8 byte order mark; the caller must pass at least three bytes,
     * which prepare() ensures with readLength > 3.
     */
    private boolean hasBOM(byte[] buffer) {
        return (buffer[0] == (byte) 0xEF) && (buffer[1] == (byte) 0xBB) && (buffer[2] == (byte) 0xBF);
    }

    /** The data with the UTF-8 byte order mark put back in front. */
    private static byte[] withBom(byte[] data) {
        // Example: 10 bytes of data give a 13-byte array with the data at indices 3 to 12.
        byte[] tmp = new byte[data.length + 3];
        System.arraycopy(data, 0, tmp, 3, data.length);
        tmp[0] = (byte) 0xEF;
        tmp[1] = (byte) 0xBB;
        tmp[2] = (byte) 0xBF;
        return tmp;
    }

    /**
     * Reads upstream to end of input into memory and returns the rewritten body, or returns null
     * on any failure after saving the consumed bytes in bufferedInput.
     */
    private InputStream prepare() {
        ByteArrayOutputStream tempOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int sumLength = 0;
        int readLength = 0;
        boolean hasBOM = false;
        try {
            while ((readLength = super.read(buffer, 0, buffer.length)) != -1) {
                int offset = 0;
                // A BOM is only looked for at the start of the first chunk; it is stripped so the
                // interceptors never see it, and remembered so it can be put back.
                if (sumLength == 0 && readLength > 3 && hasBOM(buffer)) {
                    readLength = readLength - 3;
                    offset = 3;
                    hasBOM = true;
                }
                tempOutputStream.write(buffer, offset, readLength);
                // Only the first chunk is checked for text; the exception is caught below, so the
                // chunk already written is still replayed.
                if (sumLength == 0 && !Extensions.canBeText(buffer, readLength)) {
                    throw new Exception("NOT TEXT");
                }
                sumLength += readLength;
            }

            // Interceptors see the body decoded as UTF-8, and their result is encoded back as
            // UTF-8.
            byte[] data = interceptText(tempOutputStream.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            if (hasBOM) {
                data = withBom(data);
            }

            Map<String, List<String>> headers = super.getResponseHeaders();
            if (headers != null) {
                List<String> contentLengthValues = headers.get("Content-Length");
                int contentLength = data.length;
                // Only a single parseable value is compared; a missing, repeated or unparseable
                // value leaves contentLength equal to data.length, so no header rewrite happens.
                if (contentLengthValues != null && contentLengthValues.size() == 1) {
                    try {
                        contentLength = Integer.parseInt(contentLengthValues.get(0));
                    } catch (Exception e1) {
                        Logger.w(TAG, "prepare: ex1 = " + e1, e1);
                    }
                }
                // Example: upstream says 1000 and the interceptors produce 950 bytes, so the
                // headers are copied with Content-Length set to 950.
                if (contentLength != data.length) {
                    responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                    for (Map.Entry<String, List<String>> headerEntry : headers.entrySet()) {
                        final String key = headerEntry.getKey();
                        // Null keys are skipped because String.CASE_INSENSITIVE_ORDER cannot
                        // compare null.
                        if (key == null) {
                            continue;
                        }
                        responseHeaders.put(key, headerEntry.getValue());
                    }
                    List<String> newContentLengthValues = new ArrayList<>();
                    newContentLengthValues.add(Integer.toString(data.length));
                    responseHeaders.put("Content-Length", newContentLengthValues);
                    responseHeaders = Collections.unmodifiableMap(responseHeaders);
                }
            }
            return new ByteArrayInputStream(data);
        } catch (Exception e2) {
            // The consumed bytes are rebuilt, with any stripped BOM restored, so the caller still
            // reads the original bytes in order.
            if (tempOutputStream.size() > 0) {
                byte[] data = tempOutputStream.toByteArray();
                if (hasBOM) {
                    data = withBom(data);
                }
                bufferedInput = new ByteArrayInputStream(data);
            }
            Logger.w(TAG, "prepare: ex2 = " + e2, e2);
        }
        return null;
    }

    /**
     * Applies each interceptor to the output of the one before; an interceptor that returns null
     * leaves the text unchanged. Subclasses may override this.
     */
    protected String interceptText(String text) {
        if (interceptors != null) {
            for (Interceptor<String> interceptor : interceptors) {
                String newText;
                if ((newText = interceptor.intercept(text)) != null) {
                    text = newText;
                }
            }
        }
        return text;
    }

    /**
     * Creates one TextDataInterceptorDataSource per upstream source, all sharing the same filters
     * and interceptor list.
     */
    public static final class Factory extends DataSourceWrapper.Factory {
        private final Filter<Uri> uriFilter;
        private final Filter<String> mimeTypeFilter;
        private final List<Interceptor<String>> interceptors;

        public Factory(DataSource.Factory dataSourceFactory, Interceptor<String>... interceptors) {
            this(dataSourceFactory, Arrays.asList(interceptors));
        }

        /**
         * Null filters mean every URI and content type is accepted.
         */
        public Factory(DataSource.Factory dataSourceFactory, List<Interceptor<String>> interceptors) {
            this(dataSourceFactory, null, null, interceptors);
        }

        public Factory(DataSource.Factory dataSourceFactory, Filter<Uri> uriFilter, Filter<String> mimeTypeFilter, Interceptor<String>... interceptors) {
            this(dataSourceFactory, uriFilter, mimeTypeFilter, Arrays.asList(interceptors));
        }

        public Factory(DataSource.Factory dataSourceFactory, Filter<Uri> uriFilter, Filter<String> mimeTypeFilter, List<Interceptor<String>> interceptors) {
            super(dataSourceFactory);
            this.uriFilter = uriFilter;
            this.mimeTypeFilter = mimeTypeFilter;
            this.interceptors = interceptors;
        }

        @Override
        protected DataSource createDataSource(DataSource upstream) {
            return new TextDataInterceptorDataSource(upstream, uriFilter, mimeTypeFilter, interceptors);
        }
    }
}
