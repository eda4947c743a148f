// Stand-in for ExtractorMediaSource, which ExoPlayer 2.12 removed (2.19.1 is served): its Factory
// hands on to the served ProgressiveMediaSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {
  private ExtractorMediaSource() {
  }

  public static final class Factory {
    private final ProgressiveMediaSource.Factory factory;

    public Factory(DataSource.Factory dataSourceFactory) {
      factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
    }

    public MediaSource createMediaSource(Uri uri) {
      return factory.createMediaSource(MediaItem.fromUri(uri));
    }
  }
}
