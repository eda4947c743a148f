/*
 * Delegates every DataSource call unchanged to a wrapped source, giving subclasses a base on which
 * they can override single steps such as open or read. Its Factory gets a source from another
 * factory and hands it to a subclass to wrap. ConcatenatedFactory gathers one source from each of
 * several factories for a subclass to combine.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSourceWrapper implements DataSource {

    @NonNull
    protected final DataSource source;

    public DataSourceWrapper(@NonNull DataSource source) {
        this.source = source;
    }

    @Override
    public void addTransferListener(@NonNull TransferListener transferListener) {
        source.addTransferListener(transferListener);
    }

    @Override
    public long open(@NonNull DataSpec dataSpec) throws IOException {
        return source.open(dataSpec);
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int readLength) throws IOException {
        return source.read(buffer, offset, readLength);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return source.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return source.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    public abstract static class Factory implements DataSource.Factory {

        private final DataSource.Factory factory;

        public Factory(DataSource.Factory factory) {
            this.factory = factory;
        }

        @Nullable
        @Override
        public final DataSource createDataSource() {
            // A missing base factory, or a null source from it, makes this return null, so this
            // path never hands a subclass a null source.
            if (factory == null) {
                return null;
            }
            DataSource wrapped = factory.createDataSource();
            if (wrapped == null) {
                return null;
            }

            return createDataSource(wrapped);
        }

        @Nullable
        protected abstract DataSource createDataSource(@Nullable DataSource wrapped);
    }

    /**
     * {@link DataSource.Factory} that builds one {@link DataSource} from the data sources of several factories.
     */
    public abstract static class ConcatenatedFactory implements DataSource.Factory {

        private final List<DataSource.Factory> factories;

        public ConcatenatedFactory(List<DataSource.Factory> factories) {
            this.factories = factories;
        }

        @Nullable
        @Override
        public final DataSource createDataSource() {
            // A null list yields null, while an empty list still reaches the subclass as an empty
            // list.
            if (factories == null) {
                return null;
            }
            List<DataSource> wraps = new ArrayList<>();
            // Sources are created one per factory in list order, so each source's index matches
            // the position of the factory that made it.
            for (DataSource.Factory factory : factories) {
                wraps.add(factory.createDataSource());
            }

            return createDataSource(wraps);
        }

        @Nullable
        protected abstract DataSource createDataSource(List<DataSource> wraps);
    }
}
