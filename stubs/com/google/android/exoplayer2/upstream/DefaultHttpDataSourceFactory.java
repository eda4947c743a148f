// Stand-in for DefaultHttpDataSourceFactory, which ExoPlayer 2.12 removed (2.19.1 is served):
// hands on to the served DefaultHttpDataSource.Factory.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
  private final DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();

  public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
    factory.setUserAgent(userAgent).setTransferListener(listener);
  }

  @Override public HttpDataSource createDataSource() {
    return factory.createDataSource();
  }

  @Override public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
    factory.setDefaultRequestProperties(defaultRequestProperties);
    return this;
  }
}
