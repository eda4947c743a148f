// Stand-in for CacheDataSourceFactory, which ExoPlayer 2.12 removed (2.19.1 is served): makes the
// served CacheDataSource over the given cache and upstream.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSourceFactory implements DataSource.Factory {
  private final Cache cache;
  private final DataSource.Factory upstreamFactory;
  private final int flags;

  public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory, int flags) {
    this.cache = cache;
    this.upstreamFactory = upstreamFactory;
    this.flags = flags;
  }

  @Override public CacheDataSource createDataSource() {
    return new CacheDataSource(cache, upstreamFactory.createDataSource(), flags);
  }
}
