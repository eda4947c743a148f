/*
 * Serves a media request from an in-memory string instead of the wrapped source when the URI
 * filter accepts the URI and interceptors are configured. open() turns the URI into a key through
 * the DataKeyGenerator and asks the interceptors in order for a response. On a non-null answer it
 * opens a ByteArrayDataSource over the response's UTF-8 bytes and builds headers for it. Otherwise
 * every call goes to the wrapped source. The fields byteArrayDataSource, uri and responseHeaders
 * carry the path that the current open chose into read(), getUri(), getResponseHeaders() and
 * close(), so calls must follow the open, read, close order.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ByteArrayInterceptorDataSource extends DataSourceWrapper {

    private final DataKeyGenerator<Uri, String> dataKeyGenerator;
    private final List<Interceptor<String>> interceptors;

    private final Filter<Uri> uriFilter;

    /**
     * Set only when open() served the request from memory; reset() clears it on every open and
     * close.
     */
    private Uri uri;
    /**
     * Headers built by prepare() for an in-memory response; while this is null,
     * getResponseHeaders() falls through to the wrapped source.
     */
    private Map<String, List<String>> responseHeaders;

    /**
     * Non-null while an in-memory response is open; read() and close() check it to decide which
     * source to talk to.
     */
    private ByteArrayDataSource byteArrayDataSource;

    public ByteArrayInterceptorDataSource(
            DataSource wrapped,
            Filter<Uri> uriFilter,
            DataKeyGenerator<Uri, String> dataKeyGenerator,
            List<Interceptor<String>> interceptors) {
        super(wrapped);
        this.dataKeyGenerator = dataKeyGenerator;
        this.uriFilter = uriFilter;
        this.interceptors = interceptors;
    }

    private void reset() {
        uri = null;
        responseHeaders = null;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Clearing state first keeps the headers and URI of an earlier in-memory response from
        // leaking into a request that falls through to the wrapped source.
        reset();
        Uri uri = dataSpec.uri;
        if (shouldOverride(uri)) {
            // A null result, meaning no interceptor answered or preparation threw, drops through
            // to the wrapped source below, which is then the only source opened.
            byteArrayDataSource = prepare(uri);
            if (byteArrayDataSource != null) {
                this.uri = dataSpec.uri;
                return byteArrayDataSource.open(dataSpec);
            }
        }
        return super.open(dataSpec);
    }

    @Nullable
    @Override
    public Uri getUri() {
        if (shouldOverride(uri) && null != byteArrayDataSource) {
            return byteArrayDataSource.getUri();
        }
        return super.getUri();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (byteArrayDataSource != null) {
            return byteArrayDataSource.read(buffer, offset, readLength);
        }
        return super.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        reset();
        // Only one of the two sources was opened, so only that one is closed; the wrapped source
        // is left alone when the in-memory path served the request.
        if (byteArrayDataSource != null) {
            byteArrayDataSource.close();
            byteArrayDataSource = null;
        } else {
            super.close();
        }
    }

    @NonNull
    @Override
    public Map<String, List<String>> getResponseHeaders() {
        if (responseHeaders != null) {
            return responseHeaders;
        }
        return super.getResponseHeaders();
    }

    private boolean shouldOverride(@Nullable Uri uri) {
        return isAcceptableUri(uri) && hasInterceptor();
    }

    private boolean isAcceptableUri(@Nullable Uri uri) {
        // A null URI or a null filter rejects the URI, so no override happens without a filter.
        return uri != null && uriFilter != null ? uriFilter.accept(uri) : false;
    }

    private boolean hasInterceptor() {
        return interceptors != null && !interceptors.isEmpty() && dataKeyGenerator != null;
    }

    private ByteArrayDataSource prepare(Uri uri) {
        if (uri == null || dataKeyGenerator == null) {
            return null;
        }

        try {
            // The interceptors receive the generated key, not response data; a null return means
            // nothing overrides this URI.
            final String response = interceptResponse(dataKeyGenerator.generateKey(uri));
            if (response == null) {
                return null;
            }
            // Content-Length counts UTF-8 bytes, not characters: a response of "abc" gives 3,
            // while "é" alone gives 2.
            final byte[] resultData = response.getBytes(StandardCharsets.UTF_8);
            if (responseHeaders == null) {
                // A case-insensitive map lets callers look up "content-length" or "Content-Length"
                // alike.
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                headers.put("Content-Length", new ArrayList<String>() {
                    {
                        add(Integer.toString(resultData.length));
                    }
                });
                // The path is lowercased before the suffix check, so /live/index.M3U8 also gets
                // the HLS playlist content type.
                if (uri.getEncodedPath() != null && uri.getEncodedPath().toLowerCase().endsWith("m3u8")) {
                    headers.put("Content-Type", new ArrayList<String>() {
                        {
                            add("application/x-mpegURL");
                        }
                    });
                }
                responseHeaders = Collections.unmodifiableMap(headers);
            }
            return new ByteArrayDataSource(resultData);
        } catch (Exception ignore) {
            // no op
        }
        // An exception from the key generator or an interceptor ends up here as null, so the
        // request quietly falls back to the wrapped source.
        return null;
    }

    // The first interceptor that returns a non-null value supplies the response.
    @Nullable
    private String interceptResponse(@Nullable String response) {
        if (interceptors == null) {
            return null;
        }
        // hasInterceptor() also requires a key generator, so without one no interceptor is asked.
        if (hasInterceptor()) {
            for (Interceptor<String> interceptor : interceptors) {
                String overridden = interceptor.intercept(response);
                if (overridden != null) {
                    return overridden;
                }
            }
        }
        return null;
    }

    public static final class Factory extends DataSourceWrapper.Factory {

        private final DataKeyGenerator<Uri, String> dataKeyGenerator;
        private final List<Interceptor<String>> interceptors;
        private final Filter<Uri> uriFilter;

        @SafeVarargs
        public Factory(DataSource.Factory factory, DataKeyGenerator<Uri, String> dataKeyGenerator,
                       Interceptor<String>... interceptors) {
            // Arrays.asList gives a fixed-size list view over the varargs array.
            this(factory, null, dataKeyGenerator, Arrays.asList(interceptors));
        }

        public Factory(DataSource.Factory factory, DataKeyGenerator<Uri, String> dataKeyGenerator, List<Interceptor<String>> interceptors) {
            this(factory, null, dataKeyGenerator, interceptors);
        }

        @SafeVarargs
        public Factory(DataSource.Factory factory, @Nullable Filter<Uri> uriFilter, DataKeyGenerator<Uri, String> dataKeyGenerator,
                       Interceptor<String>... interceptors) {
            this(factory, uriFilter, dataKeyGenerator, Arrays.asList(interceptors));
        }

        public Factory(DataSource.Factory factory, @Nullable Filter<Uri> uriFilter, DataKeyGenerator<Uri, String> dataKeyGenerator,
                       List<Interceptor<String>> interceptors) {
            super(factory);
            this.uriFilter = uriFilter;
            this.dataKeyGenerator = dataKeyGenerator;
            this.interceptors = interceptors;
        }

        @Override
        protected DataSource createDataSource(@Nullable DataSource wrapped) {
            // Each created source gets the same filter, generator and interceptor list, so all
            // sources from one factory share those objects.
            return new ByteArrayInterceptorDataSource(wrapped, uriFilter, dataKeyGenerator, interceptors);
        }
    }
}
