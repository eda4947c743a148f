/*
 * Passes every DataSource call through to a wrapped source and reports each stage to an optional
 * Callback: onOpen before opening, onOpened or onError after it, onRead after each read and
 * onClose after closing. The factory wraps each created source with the same callback, so one
 * callback can observe every source that factory makes.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class DebugDataSource extends DataSourceWrapper {

    public interface Callback {

        void onOpen(@NonNull DataSpec dataSpec);

        void onOpened(@NonNull DataSpec dataSpec, long open, @NonNull Map<String, List<String>> headers);

        void onRead(byte[] buffer, int offset, int readLength, int read);

        void onClose(@Nullable Uri uri);

        void onError(IOException exception);
    }

    private final Callback callback;

    public DebugDataSource(@NonNull DataSource source, @Nullable Callback callback) {
        super(source);
        this.callback = callback;
    }

    @Override
    public long open(@NonNull DataSpec dataSpec) throws IOException {
        if (callback != null) {
            callback.onOpen(dataSpec);
        }
        try {
            long open = super.open(dataSpec);
            if (callback != null) {
                // Headers are read only after a successful open, once the wrapped source has its
                // response.
                callback.onOpened(dataSpec, open, getResponseHeaders());
            }
            return open;
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
            // The exception is rethrown after it is reported, so callers see the same failure as
            // they would without the wrapper.
            throw e;
        }

    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = super.read(buffer, offset, readLength);
        if (callback != null) {
            // The reported count is whatever the wrapped source returned, which can be the
            // end-of-input marker rather than a byte count; read failures are not passed to
            // onError.
            callback.onRead(buffer, offset, readLength, read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        // The URI is read before closing because a closed source may no longer report it; if close
        // throws, onClose is skipped.
        Uri uri = getUri();
        super.close();
        if (callback != null) {
            callback.onClose(uri);
        }
    }

    public static class Factory extends DataSourceWrapper.Factory {

        private final Callback callback;

        public Factory(final DataSource.Factory factory, final Callback callback) {
            super(factory);
            this.callback = callback;
        }

        @Nullable
        @Override
        protected DataSource createDataSource(@Nullable DataSource wrapped) {
            return new DebugDataSource(wrapped, callback);
        }
    }
}
